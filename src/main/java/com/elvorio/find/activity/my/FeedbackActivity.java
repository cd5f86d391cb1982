/*
 * Lets the user pick one of three feedback categories, type a message and send it. The three
 * option views act as a single choice. onClick gives the tapped option the bordered background and
 * blue text, greys the other two, and records feedbackType. The submit branch wraps feedbackType
 * and the typed text in a FeedbackEntity and hands it to FeedbackApi. The callback then shows
 * either a success toast or the returned message. The first option starts selected, matching the
 * default feedbackType of 1.
 */
package com.elvorio.find.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.entity.BaseResult;
import com.elvorio.find.entity.FeedbackEntity;

import unnamed.DataCallback;
import unnamed.FeedbackApi;
import unnamed.StatusBarHelper;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout inputLayout;
    public ImageView backButton;
    public TextView option1Text,option2Text,option3Text;
    public EditText feedbackInput;

    public TextView submitButton;
    public FeedbackApi feedbackApi ;
    /**
     * The codes do not follow screen order: the first option sets 1, the second 3 and the third 2,
     * so reordering the options must keep each code with its option.
     */
    public int feedbackType = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackApi = new FeedbackApi();
        backButton = findViewById(R.id.btn_back_title);
        option1Text = findViewById(R.id.tv_feedback_1);
        option2Text = findViewById(R.id.tv_feedback_2);
        option3Text = findViewById(R.id.tv_feedback_3);
        inputLayout = findViewById(R.id.edit_layout);
        feedbackInput = findViewById(R.id.edit_query);
        submitButton = findViewById(R.id.btn_submit);
        option1Text.setOnClickListener(this);
        option2Text.setOnClickListener(this);
        option3Text.setOnClickListener(this);
        feedbackInput.setOnClickListener(this);
        inputLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Only the background is set here, so the first option's text colour stays as the layout
        // defines it until an option is tapped.
        option1Text.setBackground(getDrawable(R.mipmap.bg_radius_border));
        //设置状态栏
        StatusBarHelper.getInstance().setDarkText(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_feedback_1:
                option1Text.setBackground(getDrawable(R.mipmap.bg_radius_border));
                option2Text.setBackground(getDrawable(R.mipmap.bg_radius));
                option3Text.setBackground(getDrawable(R.mipmap.bg_radius));
                option1Text.setTextColor(Color.parseColor("#007BFF"));
                option2Text.setTextColor(Color.parseColor("#999999"));
                option3Text.setTextColor(Color.parseColor("#999999"));
                feedbackType=1;
                break;
            case R.id.tv_feedback_2:
                option1Text.setBackground(getDrawable(R.mipmap.bg_radius));
                option2Text.setBackground(getDrawable(R.mipmap.bg_radius_border));
                option3Text.setBackground(getDrawable(R.mipmap.bg_radius));
                option2Text.setTextColor(Color.parseColor("#007BFF"));
                option1Text.setTextColor(Color.parseColor("#999999"));
                option3Text.setTextColor(Color.parseColor("#999999"));
                feedbackType=3;
                break;
            case R.id.tv_feedback_3:
                option1Text.setBackground(getDrawable(R.mipmap.bg_radius));
                option2Text.setBackground(getDrawable(R.mipmap.bg_radius));
                option3Text.setBackground(getDrawable(R.mipmap.bg_radius_border));
                option3Text.setTextColor(Color.parseColor("#007BFF"));
                option1Text.setTextColor(Color.parseColor("#999999"));
                option2Text.setTextColor(Color.parseColor("#999999"));
                feedbackType=2;
                break;
            case R.id.btn_back_title:
                finish();
                break;
            // A tap anywhere in the input area, not only on the field, makes the field focusable,
            // focuses it and asks the input method to show the keyboard.
            case R.id.edit_layout:
                feedbackInput.setFocusable(true);
                feedbackInput.setFocusableInTouchMode(true);
                feedbackInput.requestFocus();
                //获取InputMethodManager，并显示软键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(feedbackInput, 0);
                break;
            case R.id.btn_submit:
                // Only an empty string is rejected; text made only of spaces is not empty and is
                // sent.
                if(!feedbackInput.getText().toString().isEmpty()){
                    FeedbackEntity feedbackEntity = new FeedbackEntity(feedbackType,feedbackInput.getText().toString());
                    // After submitting, the screen stays open and the text stays in the field; the
                    // callback only shows a toast.
                    feedbackApi.submitFeedback(feedbackEntity, this, new DataCallback() {
                        @Override
                        public void onResult(Object entity) {
                            BaseResult baseResult = (BaseResult) entity;
                            // A reply counts as success only when its message is exactly
                            // "success"; any other message is shown to the user as it is.
                            if(baseResult.getMessage().equals("success")){
                                Toast.makeText(FeedbackActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(FeedbackActivity.this,baseResult.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }else {
                    Toast.makeText(this,"请输入反馈内容",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
