/*
 * Runs a phone-number and SMS-code login screen. onCreate calls initViews, which binds the views
 * and wires the listeners. Text watchers mark the "get code" and login views as selected once the
 * input looks complete. A tap on "get code" sends the SMS request through sendSmsCode and starts a
 * 60-second countdown on a background thread that posts to handler. A tap on login validates the
 * input and passes a LoginBean to login, whose success saves the phone and token, starts
 * MainActivity and finishes this screen. onResume registers with EventBus and refreshes oaid for
 * the login, and onPause unregisters.
 */
package com.elvorio.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elvorio.find.AppContext;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.entity.Codeentity;
import com.elvorio.find.entity.FirstEvent;
import com.elvorio.find.entity.LoginBean;
import com.elvorio.find.entity.Loginentity;
import com.elvorio.find.entity.PhoneBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.StatusBarHelper;
import unnamed.ApiClient;
import unnamed.OaidCallback;
import unnamed.OaidHelper;
import unnamed.PrefsHelper;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity {
    public TextView userAgreementView;
    public TextView privacyPolicyView;
    public EditText codeEditText;
    public Button loginButton;
    public CheckBox agreeCheckBox;
    public EditText phoneEditText;
    public TextView getCodeView;

    /**
     * Set on the main thread before the countdown starts and cleared by the worker thread, so it
     * is volatile; while it is true, taps on "get code" are ignored.
     */
    public volatile boolean isCounting; // '获取验证码'倒计时是否在进行中
    /**
     * Stays empty until the OAID lookup in onResume succeeds, and login sends whatever value it
     * holds when the button is pressed.
     */
    public String oaid = "";

    /**
     * Accepts exactly 11 characters: a 1, then a digit from 3 to 9, then eight more digits. Null
     * and any other length return false before the regex runs. For example 13812345678 passes,
     * while 12812345678 fails on its second digit.
     */
    public static boolean isValidPhone(String phone) throws PatternSyntaxException {//判断电话号码是否合法
        if (phone == null) {
            return false;
        }

        if (phone.length() != 11) {
            return false;
        }

        final String PHONE_PATTERN = "^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(18[0-9])|(17[0-9])|(19[0-9]))\\d{8}$";

        Pattern p = Pattern.compile(PHONE_PATTERN);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    private void openUserAgreement(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", getString(R.string.user_agreement));
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "隐私政策");
        intent.putExtra("url", getString(R.string.privacy_policy));
        startActivity(intent);
    }

    /**
     * A tap does nothing while a countdown runs. getCodeView being selected is the gate: the phone
     * watcher selects it once 11 valid digits are typed, and otherwise the user is asked for an
     * 11-digit number. The SMS request and the countdown start together, so the countdown runs
     * whatever the request's outcome.
     */
    private void onGetCodeClicked(View view) {
        phone = phoneEditText.getText().toString();
        if (!isCounting) {
            if (getCodeView.isSelected()) {
                if (isValidPhone(phone)) {
                    isCounting = true;

                    codeEditText.requestFocus();
                    getCodeView.setSelected(true);
                    sendSmsCode(phone, getString(R.string.fromProject));
                    // The worker lowers countdown once a second and posts each value through
                    // handler, because views may only be touched on the main thread. From 60 it
                    // shows 59s, 58s … 0s. At zero it restores the label, resets countdown to 60
                    // for the next request, clears isCounting and exits.
                    new Thread() {
                        @Override
                        public void run() {
                            while (true) {
                                countdown--;
                                // The post shows the value of this step, not the counter's value
                                // when it runs, which the last step resets to 60.
                                final int left = countdown;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getCodeView.setText(left + "s");
                                    }
                                });
                                if (countdown == 0) {
                                    countdown = 60;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            getCodeView.setText("获取");
                                            getCodeView.setSelected(true);
                                        }
                                    });
                                    isCounting = false;
                                    break;
                                }
                                try {
                                    // An interrupt is only logged, so the loop keeps counting.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }.start();
                } else {
                    Toast.makeText(this, "电话号码不正确", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入11位数电话号码", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks run in order: valid phone, non-empty code, a code of exactly six characters,
     * agreement ticked. The first failure shows its toast and nothing is sent.
     */
    private void onLoginClicked(View view) {
        phone = phoneEditText.getText().toString();
        String code = codeEditText.getText().toString();
        if (isValidPhone(phone)) {
            if (!TextUtils.isEmpty(code)) {
                if (code.length() == 6) {
                    if (agreeCheckBox.isChecked()) {
                        final LoginBean loginBean = new LoginBean();
                        loginBean.setPhone(phone);
                        loginBean.setCode(code);
                        loginBean.setVersionCode(MainActivity.getAppPackageInfo(LoginActivity.this).versionCode);
                        // fromProject is sent as an int here, while sendSmsCode passes the same
                        // resource as a string.
                        loginBean.setFromProject(Integer.parseInt(getResources().getString(R.string.fromProject)));
                        loginBean.setAppStore(getResources().getString(R.string.appStore));
                        loginBean.setOaid(oaid);
                        login(loginBean);
                    } else {
                        Toast.makeText(this, "请同意用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "电话号码不正确", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The request runs on the IO scheduler and its result arrives on the main thread, so the
     * toasts in the subscriber are shown from the UI thread. An error shows a failure toast but
     * does not stop a countdown already started.
     */
    public final void sendSmsCode(String phone, String fromProject) {
        PhoneBean phoneBean = new PhoneBean();
        phoneBean.setPhone(phone);
        phoneBean.setFromProject(fromProject);
        ApiClient.getInstance().getApi().sendCode(phoneBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Codeentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Codeentity codeentity) {
                        String log = getClass().getSimpleName() + ">>>>------获得短信------->" + codeentity.toString();
                        Toast.makeText(LoginActivity.this, "验证码发送成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public final void initViews() {
        userAgreementView = findViewById(R.id.userAgreementView);
        privacyPolicyView = findViewById(R.id.privacyPolicyView);
        agreeCheckBox = findViewById(R.id.agreeCheckBox);
        agreeCheckBox.setChecked(false);
        phoneEditText = findViewById(R.id.phoneEditText);
        codeEditText = findViewById(R.id.codeEditText);
        getCodeView = findViewById(R.id.getCodeView);
        loginButton = findViewById(R.id.loginButton);

        userAgreementView.setOnClickListener(view -> openUserAgreement(view));
        privacyPolicyView.setOnClickListener(view -> openPrivacyPolicy(view));
        // When the field reaches 11 or more characters, a valid number selects getCodeView and an
        // invalid one only shows a toast. Fewer than 11 characters deselects it.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 11) {
                    if (isValidPhone(phoneEditText.getText().toString())) {
                        getCodeView.setSelected(true);
                    } else {
                        Toast.makeText(LoginActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    getCodeView.setSelected(false);
                }
            }
        });
        // The login view is marked selected once the code has six or more characters and the phone
        // is valid, and deselected below six. onLoginClicked repeats its own checks whatever this
        // state is.
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 6) {
                    if (isValidPhone(phoneEditText.getText().toString())) {
                        loginButton.setSelected(true);
                    }
                } else {
                    loginButton.setSelected(false);
                }
            }
        });
        getCodeView.setOnClickListener(view -> onGetCodeClicked(view));
        loginButton.setOnClickListener(view -> onLoginClicked(view));
    }

    public String phone;
    public volatile int countdown = 60;
    /**
     * Created on the main thread together with the activity, so the runnables posted to it run on
     * the UI thread; the countdown thread relies on this.
     */
    public final Handler handler = new Handler();
    /**
     * Sends the login on the IO scheduler and handles the reply on the main thread. A reply with
     * data stores the phone under "phonenumber" and the token under "userID", opens the web
     * socket, starts MainActivity, posts a FirstEvent and finishes. A reply without data shows the
     * server's message.
     */
    public final void login(final LoginBean loginBean) {

        ApiClient.getInstance().getApi().login(loginBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Loginentity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e);
                        Toast.makeText(LoginActivity.this, "网络故障", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Loginentity loginentity) {
                        System.out.println(loginentity);
                        if (loginentity.getData() != null){
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            PrefsHelper.putString("phonenumber", loginBean.getPhone()); //电话号码
                            PrefsHelper.putString("userID", loginentity.getData().getToken());
                            AppContext.instance.initWebSocket();
                            startActivity(intent);
                            Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FirstEvent("刷新意图"));
                            finish();
                        }else{
                            Toast.makeText(LoginActivity.this, loginentity.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        StatusBarHelper.getInstance().setDarkText(this, false);

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //EventBus 接受消息处理

    @Subscribe
    public void onEventLoginThread(FirstEvent event) {
        // EventBus throws on register for a class with no @Subscribe method, so this handler keeps
        // the registration in onResume working; a matching message takes no action.
        if (event.getMsg().equals("LoginActivity")) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the register call in onResume; EventBus rejects a second register of the same
        // object, so the two calls must stay balanced.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        // OAID is requested on every resume; on failure oaid keeps its previous value, which may
        // still be empty.
        OaidHelper.getOaid(this, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                LoginActivity.this.oaid = oaid;
            }

            @Override
            public void onFailure(Exception error) {
                //获取oaid失败
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
