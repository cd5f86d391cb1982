/*
 * Lists three location-permission help entries and a back button, all handled by one onClick
 * switch. Tapping any of the three entries opens the same CourseActivity, and the back button
 * finishes this screen.
 */
package com.elvorio.find.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;

import unnamed.StatusBarHelper;

public class LocationPowerActivity extends BaseActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView firstItemText,thirdItemText,secondItemText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_location);

        firstItemText = findViewById(R.id.tv_power_1);
        thirdItemText = findViewById(R.id.tv_power_3);
        secondItemText = findViewById(R.id.tv_power_2);
        backButton = findViewById(R.id.btn_back_title);;
        firstItemText.setOnClickListener(this);
        thirdItemText.setOnClickListener(this);
        secondItemText.setOnClickListener(this);
        backButton.setOnClickListener(this);

        //设置状态栏
        StatusBarHelper.getInstance().setDarkText(this, true);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_title:
                finish();
                break;
            // The three ids share one case by falling through, so each entry leads to the same
            // course screen with no extra to tell them apart.
            case R.id.tv_power_1:
            case R.id.tv_power_2:
            case R.id.tv_power_3:
                startActivity(new Intent(this,CourseActivity.class));
                break;

        }
    }
}
