/*
 * A settings screen that lists links to the user agreement, the privacy policy and the
 * location-permission page, plus account cancellation and logout. Clicks on every row go through
 * the one onClick switch. Account cancellation takes two dialogs in a row: a first prompt, then a
 * second confirmation that sends the request through the shared AccountManager. Login state lives
 * in PrefsHelper under "userID" and "phonenumber". Logout and successful cancellation both write
 * null to these keys, which is the same null that onCreate checks for when it hides the logout
 * entry.
 */
package com.elvorio.find.activity.my;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.find.AppContext;
import com.elvorio.find.BaseActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.WebViewActivity;
import com.elvorio.find.entity.BaseResult;

import unnamed.DataCallback;
import unnamed.PrefsHelper;
import unnamed.AccountManager;
import unnamed.StatusBarHelper;

/**
 * 功能描述：其他设置界面 OtherActivity
 */
public class OtherActivity extends BaseActivity implements View.OnClickListener {
    public ImageView backButton;                   // 返回按钮
    public RelativeLayout cancelAccountLayout;     // 注销账号布局
    public RelativeLayout userAgreementLayout;     // 用户协议布局
    public RelativeLayout privacyPolicyLayout;     // 隐私政策布局
    public RelativeLayout locationPowerLayout;     // 定位权限说明布局
    public TextView logoutView;                    // 退出登录
    /**
     * Created once in onCreate and used only by the cancellation request in confirmCancelAccount.
     */
    public AccountManager accountManager;          // 账户信息管理器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);

        accountManager = new AccountManager();      // 获取账户信息管理器对象

        // 查找控件
        backButton = findViewById(R.id.iv_other_back);
        cancelAccountLayout = findViewById(R.id.rl_other_cancel);
        userAgreementLayout = findViewById(R.id.rl_other_user_agreement);
        privacyPolicyLayout = findViewById(R.id.rl_other_privacy_policy);
        locationPowerLayout = findViewById(R.id.rl_other_location_power);
        logoutView = findViewById(R.id.tv_other_logout);

        // 添加监听器
        backButton.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        locationPowerLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);

        // 若处于未登录状态，则退出登录按钮隐藏
        if (PrefsHelper.getString("phonenumber") == null) {
            logoutView.setVisibility(View.GONE);
        }

        StatusBarHelper.getInstance().setDarkText(this, true);
    }

    /**
     * 按钮被点击触发的回调方法
     *
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        Intent intent;  // 意图对象

        // Views whose id matches no case are ignored. Only the six views registered in onCreate
        // call this listener.
        switch (v.getId()) {
            case R.id.iv_other_back:            // 返回按钮
                finish();
                break;
            case R.id.rl_other_cancel:          // 注销账号
                showCancelAccountPrompt();
                break;
            case R.id.rl_other_user_agreement:  // 用户协议
                intent = new Intent(OtherActivity.this, WebViewActivity.class);
                // Both web pages open in WebViewActivity, which gets its title and address through
                // the "title" and "url" extras. The title is the app name followed by a fixed
                // suffix.
                intent.putExtra("title", getString(R.string.app_name) + "用户协议");
                intent.putExtra("url", getString(R.string.url_agreement));
                startActivity(intent);
                break;
            case R.id.rl_other_privacy_policy:  // 隐私政策
                intent = new Intent(OtherActivity.this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.app_name) + "隐私政策");
                intent.putExtra("url", getString(R.string.url_privacy));
                startActivity(intent);
                break;
            case R.id.rl_other_location_power:  // 定位权限说明
                intent = new Intent(OtherActivity.this, LocationPowerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_other_logout:          // 退出登录
                showLogoutDialog();
                break;
        }
    }

    /**
     * 显示注销账号提示对话框
     */
    public final void showCancelAccountPrompt() {
        // 创建对话框
        Dialog dialog = new Dialog(this, R.style.cus_dialog_style);
        // The layout is inflated with no parent because the dialog becomes its container through
        // setContentView, which is why the lint warning is suppressed.
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_cancel_account, null);
        TextView textView = view.findViewById(R.id.tv_dialog_promt_cancel);

        // 设置内容以及显示对话框
        dialog.setContentView(view);
        dialog.show();

        // 设置对话框样式
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The dialog is four fifths of the screen width, and the division comes first. For
        // example, 1082 px gives 1082 / 5 = 216, and 216 * 4 = 864. The height wraps the content.
        dialog.getWindow().setLayout((screenWidth / 5 * 4), WindowManager.LayoutParams.WRAP_CONTENT);

        // 找出对话框中的按钮并对其添加监听器
        dialog.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            // 点击取消按钮后，关闭对话框
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming here does not cancel the account yet. It opens a second confirmation dialog
        // and then dismisses this one, so the user must agree twice.
        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            // 点击确定按钮
            @Override
            public void onClick(View v) {
                // 确认注销账号，并关闭对话框
                confirmCancelAccount();
                dialog.dismiss();
            }
        });
    }

    /**
     * 确认注销账号
     */
    public final void confirmCancelAccount() {
        // 创建对话框
        final Dialog dialog = new Dialog(this, R.style.cus_dialog_style);
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_cancel_account, null);
        TextView textView = view.findViewById(R.id.tv_dialog_promt_cancel);
        // This reuses the first prompt's layout and only swaps its text for a warning that user
        // and membership data will be deleted.
        textView.setText("注销账户会删除用户及会员信息 确定是否注销？");

        // 设置内容以及显示对话框
        dialog.setContentView(view);
        dialog.show();

        // 设置对话框样式
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setLayout((screenWidth / 5 * 4), WindowManager.LayoutParams.WRAP_CONTENT);

        // 找出对话框中的按钮并对其添加监听器
        dialog.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            // 点击取消按钮后，关闭对话框
            @Override
            public void onClick(View v) {
                // Cancel closes only this second dialog. The first was already dismissed when the
                // user confirmed it.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            // 点击确定按钮后，请求注销账号并关闭对话框
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after this call returns, without waiting for
                // onResult, so the result is reported only by toast.
                accountManager.cancel(getApplicationContext(), new DataCallback() {
                    @Override
                    public void onResult(Object data) {
                        // 判断是否注销成功
                        if (((BaseResult) data).getMessage().equals("success")) {
                            Toast.makeText(OtherActivity.this, "注销成功", Toast.LENGTH_SHORT).show();

                            // 注销成功后，将用户 ID 和手机号置空
                            PrefsHelper.putString("userID", null);
                            PrefsHelper.putString("phonenumber", null);
                        } else {
                            Toast.makeText(OtherActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // 销毁对话框
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示退出登录对话框
     */
    public void showLogoutDialog() {
        // 创建对话框
        final Dialog dialog = new Dialog(this, R.style.cus_dialog_style);
        // Logout uses its own dialog_layout, while cancellation uses dialog_cancel_account. Both
        // must contain btn_finish and btn_sure, or the findViewById calls return null.
        @SuppressLint("InflateParams") View view = View.inflate(this, R.layout.dialog_layout, null);

        // 设置内容以及显示对话框
        dialog.setContentView(view);
        dialog.show();

        // 设置对话框样式
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setLayout((screenWidth / 5 * 4), WindowManager.LayoutParams.WRAP_CONTENT);

        // 找出对话框中的按钮并对其添加监听器
        dialog.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            // 点击取消按钮后，关闭对话框
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            // 点击退出登录按钮后
            @Override
            public void onClick(View v) {
                // 将用户 ID 和手机号置空
                PrefsHelper.putString("userID", null);
                PrefsHelper.putString("phonenumber", null);

                // 给出提示，并销毁当前对话框
                Toast.makeText(OtherActivity.this, "已退出登录", Toast.LENGTH_SHORT).show();
                // resumeSocket runs after the credentials are cleared, so it sees the logged-out
                // state.
                AppContext.instance.resumeSocket();
                // The entry is hidden before this screen closes, so it does not stay visible while
                // the login screen opens.
                logoutView.setVisibility(View.GONE);
                dialog.dismiss();

                // 启动登录界面
                Intent intent = new Intent(OtherActivity.this, LoginActivity.class);
                startActivity(intent);
                // Finishing here removes this screen from the back stack, so pressing back on the
                // login screen does not return to a settings page that belongs to the old account.
                finish();
            }
        });
    }
}
