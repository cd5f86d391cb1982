/*
 * Shows the launch screen and, until the user has agreed once, a privacy dialog that must be
 * answered before anything else opens. onCreate first closes a duplicate launcher start, then
 * calls showPrivacyDialog. Agreeing, or finding the "privacy" flag already stored, posts
 * jumpRunnable with a 2000 ms delay. jumpRunnable calls startNextActivity, which picks the next
 * screen from the stored "showAB" value and closes this one. Declining just closes the screen, and
 * onDestroy cancels any pending jump.
 */
package com.elvorio.find.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvorio.find.AppContext;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;

import unnamed.PrefsHelper;
import unnamed.CustomDialog;
import unnamed.StatusBarHelper;

/**
 * 启动引导页
 *
 */
public class WelcomeActivity extends AppCompatActivity {

    /**
     * Set only when the privacy dialog is built; when "privacy" is already stored it stays null,
     * and only the two dialog buttons use it.
     */
    public CustomDialog dialog;
    /**
     * Built during construction on the main thread, so the no-argument Handler uses the main
     * looper and jumpRunnable runs on the UI thread.
     */
    public final Handler handler = new Handler();

    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // 如果GPS和网络定位都未开启，则返回false
        return isGPSEnabled || isNetworkEnabled;
    }

    /**
     * Posted with a 2000 ms delay from both branches of showPrivacyDialog, so the welcome screen
     * always stays up for about two seconds first. onDestroy removes it.
     */
    public Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {

            startNextActivity();
        }
    };

    public void startNextActivity() {
        /**
         *跳转到下一个界面
         */

        Intent intent;
        // Any stored "showAB" value leads to MainActivity; with nothing stored the next screen is
        // SplashActivity.
        if(PrefsHelper.getString("showAB")!=null){
            intent = new Intent(WelcomeActivity.this, MainActivity.class);
        }else {
            intent = new Intent(WelcomeActivity.this, SplashActivity.class);
        }
        startActivity(intent);
        finish();

    }

    public void showPrivacyDialog() {
        // The dialog appears only while "privacy" has not been stored as true; once the user
        // agrees, later launches go straight to the delayed jump.
        if (!PrefsHelper.getBoolean("privacy")) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_privacy_dialog, null);
            TextView textView = view.findViewById(R.id.txt_content);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The link and colour spans below use fixed character offsets 51 to 57 and 58 to 64
            // into this text, so any edit before those positions changes which characters are
            // linked and coloured.
            builder.append("感谢您使用我们的产品，我们非常重视您的隐私和个人信息的保护，在您使用我们的软件前，请详细阅读并充分理解《用户协议》与《隐私政策》，在您登录注册后，我们将为您创建登录账号，请您做好账号保密。在此，我们特向您说明以下条款：\n" +
                    "1、为您提供基本功能服务，我们遵循合法、必要、保密的原则收集使用必要息。\n" +
                    "2、基于您的明示且同意授权，我们可能会获取您的位置（用于向您提供位置和轨迹等信息，您也可以选择拒绝定位权限开启）、设备信息（Bug统计、 数据统计）。\n" +
                    "3、未经您授权且同意，我们不会向第三方提供您的一切信息，您的信息我们均严密保存。\n" +
                    "4、好友提供分享位置轨迹信息，用于远程守护亲友的安全。\n" +
                    "5、我们会为您提供个人信息以及账号注销功能。 请您仔细阅读以上协议，点击“阅读并同意”或继续使用本产品服务，即表示您已详细充分阅读本协议所有条款。\n" +
                    "在您注册成功后，您将开通一个用户账号，请您自行负责保密管理。请知悉，本产品功能服务需要结合手机设备使用，您必须保证您为所使用手机设备和账号的合法持有人，否则请您立即停止并将手机设备归还给设备所有人。此产品守护他人/定位他人功能需要双方下载知情同意授权后才能正常使用，严禁非法使用。本应用仅限于亲友/熟人/家人/朋友间的守护关心使用。");
            //设置指定位置textView的点击事件
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    // Opens WebViewActivity over this screen, with the app name plus the document
                    // name as title and a URL from string resources; the dialog stays underneath.
                    Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                    intent.putExtra("title",getString(R.string.app_name) + "用户协议");
                    intent.putExtra("url",getString(R.string.agreement_url));
                    startActivity(intent);
                }
            }, 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置指定位置textView的点击事件
            textView.setText(builder);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                    intent.putExtra("title",getString(R.string.app_name) + "隐私政策");
                    intent.putExtra("url",getString(R.string.privacy_url));
                    startActivity(intent);
                }
            }, 58, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
            //设置指定位置文字的颜色
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 51, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //开始响应点击事件
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 58, 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(builder);
            //点击后的背景颜色为透明
            textView.setHighlightColor(Color.parseColor("#00000000"));
            view.findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining only closes this screen and its dialog. "privacy" stays unset, so
                    // the dialog comes back on the next launch.
                    dialog.dismiss();
                    finish();
                }
            });

            view.findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The flag is stored before the jump is scheduled, so if the screen closes
                    // during the two-second wait the next launch still skips the dialog.
                    PrefsHelper.putBoolean("privacy", true);
                    AppContext.instance.initPrivacyPolicy();
                    handler.postDelayed(jumpRunnable, 2000);
                }
            });
            CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this, R.style.CustomDialog);
            dialogBuilder.setView(view);
            dialog = dialogBuilder.create();
            // Back or an outside tap cannot close the dialog, so the user has to press one of the
            // two buttons, each of which dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            int width =  this.getResources().getDisplayMetrics().widthPixels;
            // Integer division runs before the multiply: a 1080-pixel screen gives 1080/5*4 = 864,
            // a 1079-pixel one gives 215*4 = 860.
            dialog.getWindow().setLayout(width/5*4, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            handler.postDelayed(jumpRunnable, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 设置状态栏
        StatusBarHelper.getInstance().setDarkText(this, false);
        // A launcher MAIN start into a task this screen is not the root of means the app is
        // already running, so the screen closes instead of showing again.
        if(!isTaskRoot()){
            Intent intent = getIntent();
            String action = intent.getAction();
            if(intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)){
                finish();
                return;
            }
        }
        showPrivacyDialog();
    }

    @Override
    public void onDestroy() {
        // A screen the user left before the two seconds ended opens nothing.
        handler.removeCallbacks(jumpRunnable);
        super.onDestroy();
    }
}
