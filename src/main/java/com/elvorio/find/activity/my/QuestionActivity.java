/*
 * Shows a help screen with an expandable question list: QuestionExpandableEntity builds the
 * entries from this context, QuestionAdapter binds them to the lv_list view, and the back icon
 * finishes the activity. The status bar switches to dark text once the list is set up.
 */
package com.elvorio.find.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.entity.QuestionExpandableEntity;

import unnamed.QuestionAdapter;
import unnamed.StatusBarHelper;

public class QuestionActivity extends BaseActivity {


    public ExpandableListView listView;
    public QuestionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        listView = findViewById(R.id.lv_list);
        adapter = new QuestionAdapter(this, new QuestionExpandableEntity(this).getList());
        listView.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        StatusBarHelper.getInstance().setDarkText(this,true);
    }


}
