/*
 * Shows a back button and an expandable list whose groups and children come from CourseAdapter,
 * built with this activity as its context.
 */
package com.elvorio.find.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;

import unnamed.CourseAdapter;
import unnamed.StatusBarHelper;

public class CourseActivity extends BaseActivity {

    public ExpandableListView listView;
    public CourseAdapter adapter;
    public ImageView backButton;
    /**
     * Ignores its view argument and only closes the screen; the back button's lambda forwards to
     * it.
     */
    private void goBack(View view) {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);

        //设置状态栏
        StatusBarHelper.getInstance().setDarkText(this, true);

        listView = findViewById(R.id.listView);
        backButton = findViewById(R.id.btn_back_title);;
        backButton.setOnClickListener(view -> goBack(view));
        adapter = new CourseAdapter(this);
        listView.setAdapter(adapter);
    }
}
