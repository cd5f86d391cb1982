/*
 * Shows phone-specific guidance: reads the "phone" and "type" extras from the starting intent,
 * prints them in two labels, and hands both to PhoneAdapter, which fills the expandable list.
 */
package com.elvorio.find.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;

import unnamed.PhoneAdapter;
import unnamed.StatusBarHelper;

public class CoursePhoneActivity extends BaseActivity{
    public ExpandableListView listView;
    public PhoneAdapter adapter;
    public TextView versionText,brandText;

    public ImageView backButton;
    private void goBack(View view) {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_phone);

        //设置状态栏
        StatusBarHelper.getInstance().setDarkText(this, true);
        String brand=getIntent().getStringExtra("phone");
        String  version=getIntent().getStringExtra("type");
        listView = findViewById(R.id.listView);
        backButton = findViewById(R.id.btn_back_title);;
        versionText = findViewById(R.id.tv_version);
        brandText = findViewById(R.id.tv_b);
        backButton.setOnClickListener(view -> goBack(view));
        // The view named for the version shows the brand, and the view tv_b shows the version; a
        // missing extra appears as the text null, since Java string concatenation turns null into
        // "null".
        versionText.setText("品牌："+brand);
        brandText.setText("版本："+version);
        adapter = new PhoneAdapter(this,brand,version);
        listView.setAdapter(adapter);
    }

}
