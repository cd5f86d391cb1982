/*
 * Runs a screen where a user types a phone number to add a friend, or opens a preset virtual
 * friend. onCreate sets the layout and status bar, then initViews finds the views and binds their
 * click listeners, so the view fields stay null until onCreate runs. Adding goes from onAddClick
 * through a length check and a format check to addFriend. addFriend then branches on the userID
 * and isVip values read through PrefsHelper.
 */
package com.elvorio.find.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;

import unnamed.PrefsHelper;
import unnamed.StatusBarHelper;
import unnamed.FriendDialogs;

public class AddFriendActivity extends BaseActivity {
    public EditText phoneInput;
    public LinearLayout backLayout;
    public LinearLayout addLayout;
    public ImageView virtualFriendImage;

    /**
     * Must run only after initViews has assigned the view fields, or these calls hit null
     * references.
     */
    private void bindListeners() {
        this.virtualFriendImage.setOnClickListener(view -> AddFriendActivity.this.onVirtualFriendClick(view));
        this.backLayout.setOnClickListener(view -> AddFriendActivity.this.onBackClick(view));
        this.addLayout.setOnClickListener(view -> AddFriendActivity.this.onAddClick(view));
    }

    public final void addFriend(String phone) {
        // A missing userID is treated as not logged in; returning here also skips clearing the
        // input, so the typed number is kept.
        if (PrefsHelper.getString("userID") == null) {
            Toast.makeText(this, "请登登录后再操作", Toast.LENGTH_SHORT).show();
            return;
        } else if (PrefsHelper.getBoolean("isVip")) {
            FriendDialogs.getInstance().showFriendRequestByPhone(this, phone);
        } else {
            FriendDialogs.getInstance().showPayPrompt(this);
        }
        this.phoneInput.setText("");
    }

    /**
     * Logged-in users open LocationActivity with fixed extras (userID 0, isVirtual true); anyone
     * else is sent to LoginActivity.
     */
    private void onVirtualFriendClick(View view) {
        if (PrefsHelper.getString("userID") != null) {
            Intent intent = new Intent(this, LocationActivity.class);
            intent.putExtra("userID", 0);
            intent.putExtra("name", "\u865a\u62df\u597d\u53cb");
            intent.putExtra("isVirtual", true);
            intent.putExtra("phone", "100****0000");
            startActivity(intent);
            return;
        }
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onAddClick(View view) {
        String phone = this.phoneInput.getText().toString();
        // Only short input is rejected here; for example, a 12-digit entry passes on to
        // isValidPhone.
        if (phone.length() < 11) {
            Toast.makeText(this, "请输入11位数手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (LoginActivity.isValidPhone(this.phoneInput.getText().toString())) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            addFriend(phone);
        } else {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_friend_activity);
        StatusBarHelper.getInstance().setDarkText(this, true);
        initViews();
    }

    public final void initViews() {
        this.backLayout = findViewById(R.id.back_layout);
        this.phoneInput = findViewById(R.id.phoneEt);
        this.addLayout = findViewById(R.id.add_friend_layout);
        this.virtualFriendImage = findViewById(R.id.virtual_friend_iv);
        bindListeners();
    }
}
