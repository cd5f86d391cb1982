/*
 * Customer-service menu with back, online service, copying a support email to the clipboard, and
 * opening the usage guide. onCreate requests the online-service page URL once and stores it in
 * serviceUrl when the reply's message is "success"; a single shared onClick dispatches on the view
 * id.
 */
package com.elvorio.find.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.WebViewActivity;
import com.elvorio.find.entity.OnlineEntity;

import unnamed.DataCallback;
import unnamed.OnlineRequest;
import unnamed.StatusBarHelper;

public class ServiceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private OnlineRequest onlineRequest ;
    /**
     * Starts empty so the online-service click can test isEmpty before the reply arrives; it stays
     * empty if the request reports failure.
     */
    private String serviceUrl="";
    private TextView onlineServiceView,copyEmailView,courseView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_service);
        onlineRequest=new OnlineRequest();
        backButton=findViewById(R.id.backButton);
        onlineServiceView = findViewById(R.id.onlineServiceView);
        copyEmailView = findViewById(R.id.copyEmailView);
        courseView = findViewById(R.id.courseView);
        backButton.setOnClickListener(this);
        onlineServiceView.setOnClickListener(this);
        copyEmailView.setOnClickListener(this);
        courseView.setOnClickListener(this);

        StatusBarHelper.getInstance().setDarkText(this, true);

        // The request uses the application context, while the callback shows its failure toast
        // with this activity.
        onlineRequest.fetchOnlineService(getApplicationContext(), getString(R.string.api_fanyi_key), new DataCallback() {
            @Override
            public void onResult(Object result) {
                OnlineEntity onlineEntity=(OnlineEntity)result;
                if(onlineEntity.getMessage().equals("success")){
                    serviceUrl=onlineEntity.getData().getContent();
                }else{
                    Toast.makeText(ServiceActivity.this,"网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
            case R.id.onlineServiceView:
                // Returns from onClick, ignoring the tap until a URL has been received.
                if (serviceUrl.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(ServiceActivity.this, WebViewActivity.class);
                intent.putExtra("title", "在线客服");
                intent.putExtra("url", serviceUrl);
                startActivity(intent);
                break;
            case R.id.copyEmailView:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has no label; the fixed text is copied as plain text and replaces the
                // current primary clip.
                ClipData clip = ClipData.newPlainText(null, "service@mail.example");
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.courseView:
                //使用指南
                Intent courseIntent = new Intent(ServiceActivity.this, CourseActivity.class);
                startActivity(courseIntent);
                break;
        }
    }
}
