/*
 * Three-page guide screen with a skip button, a login button and a row of indicator dots. onCreate
 * wires the skip button to open MainActivity and finish this screen, and the login button to open
 * LoginActivity while this screen stays underneath. A ViewPager is fed by GuidePagerAdapter from
 * two parallel resource arrays. One dot is built per guide image, and the page-change listener
 * moves a "checked" tag between the dots. onResume forwards to MainActivity whenever a userID is
 * stored, which LoginActivity writes on a successful login.
 */
package com.elvorio.find.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;

import unnamed.StatusBarHelper;
import unnamed.PrefsHelper;

/**
 * 引导页面
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Makes one page per entry of imageIds. thumbIds is read at the same position, so it must be
     * at least as long as imageIds.
     */
    public static class GuidePagerAdapter extends PagerAdapter {
        public final Context context;

        public final int[] imageIds;
        public final int[] thumbIds;

        public GuidePagerAdapter(Context context, int[] imageIds, int[] thumbIds) {
            this.context = context;
            this.imageIds = imageIds;
            this.thumbIds = thumbIds;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the page key; isViewFromObject
            // matches that key by identity.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("CheckResult")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with a null parent, so the item root's layout params are not applied; the
            // view is added to the container by hand below.
            View convertView = LayoutInflater.from(context).inflate(R.layout.item_guide, null);
            ImageView imageView = convertView.findViewById(R.id.imageView);
            ImageView thumbView = convertView.findViewById(R.id.thumbView);

            // The thumbnail is set at once, independent of Glide's asynchronous load of the full
            // image.
            thumbView.setImageResource(thumbIds[position]);

            // Centre-cropped, high priority, with DATA disk caching of the source; the platform
            // error icon is shown if the load fails.
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .error(android.R.drawable.stat_notify_error)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageIds[position]);
            // Both callbacks return false, which lets Glide carry on with its default handling of
            // the loaded image or the error.
            requestBuilder.listener(new RequestListener<Drawable>(){

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            requestBuilder.apply(requestOptions).into(imageView);

            imageView.setImageResource(imageIds[position]);
            container.addView(convertView);
            // The inflated view itself is the key ViewPager passes back to destroyItem and
            // isViewFromObject.
            return convertView;
        }
    }

    public ViewPager viewPager;
    public Button loginButton;
    public Button skipButton;
    public LinearLayout indicatorLayout;

    public GuidePagerAdapter pagerAdapter;

    /**
     * guideImages and guideThumbs pair up by position. The length of guideImages sets both the
     * page count and the number of indicator dots.
     */
    public final int[] guideImages = {
            R.mipmap.splash_1,
            R.mipmap.splash_2,
            R.mipmap.splash_3
    };
    public final int[] guideThumbs = {
            R.mipmap.splash_1_thumb,
            R.mipmap.splash_2_thumb,
            R.mipmap.splash_3_thumb
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StatusBarHelper.getInstance().setDarkText(this, false);

        // 跳过
        skipButton = findViewById(R.id.skipButton);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
        // 128 on the 0 to 255 alpha scale leaves the background at about half opacity.
        skipButton.getBackground().setAlpha(128); //半透明

        // 登录
        loginButton = findViewById(R.id.oneKeyLoginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen is not finished here. After LoginActivity stores userID and
                // finishes, this screen's onResume forwards to MainActivity.
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            }
        });

        // 引导页
        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new GuidePagerAdapter(this, guideImages, guideThumbs);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                //引导页
                if (position == 2) {
                    loginButton.setVisibility(View.VISIBLE);
                    loginButton.setText("一键登录");
                    skipButton.setVisibility(View.VISIBLE);
                } else {
                    loginButton.setText("一键登录");
                    loginButton.setVisibility(View.VISIBLE);
                    skipButton.setVisibility(View.GONE);
                }

                // 指示点
                // 去除原来选中点的选中状态
                ImageView lastDot = indicatorLayout.findViewWithTag("checked");
                lastDot.setImageResource(R.mipmap.state_spot_outline);
                lastDot.setTag(null);

                // 设置当前页对应的点为选中状态
                ImageView currentDot = (ImageView) indicatorLayout.getChildAt(position);
                currentDot.setImageResource(R.mipmap.state_spot);
                currentDot.setTag("checked");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 引导点
        indicatorLayout = findViewById(R.id.indicatorLayout);
        // The first dot starts filled and tagged, so the page listener always finds a dot to
        // clear.
        for (int i = 0; i < guideImages.length; i++) {
            ImageView indicatorImage = new ImageView(this);
            indicatorImage.setPadding(5, 5, 5, 5);
            if (i == 0) {
                indicatorImage.setImageResource(R.mipmap.state_spot);
                indicatorImage.setTag("checked");
            } else {
                indicatorImage.setImageResource(R.mipmap.state_spot_outline);
            }
            indicatorLayout.addView(indicatorImage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any stored userID skips the guide, including one saved by LoginActivity before this
        // screen resumes.
        if (PrefsHelper.getString("userID") != null) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }
    }
}
