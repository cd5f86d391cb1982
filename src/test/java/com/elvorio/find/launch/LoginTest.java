package com.elvorio.find.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.elvorio.find.AppContext;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.ChatWebSocketClient;
import unnamed.FriendDialogs;
import unnamed.PrefsHelper;

/**
 * LoginActivity against the stub server: the SMS code, the login and the WebSocket it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    @Before
    public void open() {
        StubServer.start();
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        login = controller.get();
    }

    /** Idles the main looper until done holds, at most about 5 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the phone and taps 获取 with a one-step countdown; answers the code the server keeps. */
    private String requestCode(String phone) throws InterruptedException {
        login.phoneEditText.setText(phone);
        login.countdown = 1;
        login.getCodeView.performClick();
        await(() -> StubServer.lastSmsCode(phone) != null && "获取".contentEquals(login.getCodeView.getText()));
        return StubServer.lastSmsCode(phone);
    }

    private void submit(String phone, String code, boolean agree) {
        login.phoneEditText.setText(phone);
        login.codeEditText.setText(code);
        login.agreeCheckBox.setChecked(agree);
        login.loginButton.performClick();
    }

    @Test
    public void getCodeSendsOnceAndCountsDownBeforeItComesBack() throws Exception {
        String phone = "13800000001";
        List<String> labels = new ArrayList<>();
        login.getCodeView.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                labels.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        login.phoneEditText.setText(phone);
        assertTrue(login.getCodeView.isSelected());
        // the countdown starts at 4 instead of 60 to keep the test short: 3s 2s 1s
        login.countdown = 4;
        login.getCodeView.performClick();
        // a tap while counting sends nothing: one answer, one code
        login.getCodeView.performClick();
        await(() -> "验证码发送成功".equals(toast()));
        String code = StubServer.lastSmsCode(phone);
        assertTrue(code.matches("\\d{6}"));
        await(() -> labels.contains("获取"));
        assertEquals(1, ShadowToast.shownToastCount());
        // the last step's label is read after the reset to 60; 获取 replaces it in the same pass
        assertEquals(List.of("3s", "2s", "1s"), labels.subList(0, 3));
        assertEquals("获取", labels.get(labels.size() - 1));
        assertEquals(code, StubServer.lastSmsCode(phone));
        assertTrue(login.getCodeView.isSelected());
        assertEquals(60, login.countdown);
    }

    @Test
    public void anInvalidNumberGetsNoCode() throws Exception {
        login.phoneEditText.setText("12812345678");
        assertEquals("请输入正确的手机号码", toast());
        login.getCodeView.performClick();
        assertEquals("请输入11位数电话号码", toast());
        // a valid number selects 获取; one more digit keeps it selected but is refused on the tap
        login.phoneEditText.setText("13812345678");
        login.phoneEditText.append("9");
        assertTrue(login.getCodeView.isSelected());
        login.getCodeView.performClick();
        assertEquals("电话号码不正确", toast());
        // nothing was sent: an answer would have toasted 验证码发送成功
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("电话号码不正确", toast());
        assertFalse(login.isCounting);
    }

    @Test
    public void loginRefusesBadInputRefusesAWrongCodeAndLogsInWithTheRightOne() throws Exception {
        String phone = "13800000002";
        String code = requestCode(phone);
        // each refusal toasts and sends nothing: the right code would have made the user
        String[][] refused = {{phone, code, "请同意用户协议和隐私政策"}, {phone, "", "请获取验证码"},
                {phone, code.substring(1), "请输入正确的验证码"}, {"1380000000", code, "电话号码不正确"}};
        for (String[] r : refused) {
            submit(r[0], r[1], r != refused[0]);
            assertEquals(r[2], toast());
        }
        Thread.sleep(300);
        assertNull(StubServer.userId(phone));

        submit(phone, code.equals("000000") ? "111111" : "000000", true);
        await(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        submit(phone, code, true);
        await(() -> "登录成功".equals(toast()));
        assertEquals(phone, PrefsHelper.getString("phonenumber"));
        assertNotNull(PrefsHelper.getString("userID"));
        assertNotNull(StubServer.userId(phone));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // no OAID service here: the login sent an empty one
        assertEquals("", login.oaid);
        await(() -> StubServer.openSockets(phone) == 1);
    }

    @Test
    public void theAgreementLinksOpenTheirPages() {
        int[] links = {R.id.userAgreementView, R.id.privacyPolicyView};
        String[] urls = {login.getString(R.string.user_agreement), login.getString(R.string.privacy_policy)};
        for (int i = 0; i < 2; i++) {
            login.findViewById(links[i]).performClick();
            Intent page = shadowOf(login).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }
    }

    @Test
    public void theSocketShowsAPushedFriendRequestOnTheCurrentScreenAndLogoutClosesIt() throws Exception {
        String phone = "13800000003", friend = "13900000003";
        submit(phone, requestCode(phone), true);
        await(() -> "登录成功".equals(toast()));
        AppContext app = AppContext.instance;
        await(() -> app.webSocketClient != null && app.webSocketClient.pongReceived);
        assertEquals(1, StubServer.openSockets(phone));

        // MainActivity comes to the front, as Android starts it
        Intent intent = shadowOf(login).getNextStartedActivity();
        controller.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StubServer.login(friend);
        StubServer.requestFriend(friend, phone);
        FriendDialogs dialogs = FriendDialogs.getInstance();
        await(() -> dialogs.context == main && dialogs.requestDialog.isShowing());
        TextView message = dialogs.requestDialog.findViewById(R.id.tv_message);
        assertTrue(message.getText().toString().startsWith("用户" + friend + "请求添加您为好友"));

        // with a stored user resumeSocket opens a new socket; after logout it opens none
        ChatWebSocketClient first = app.webSocketClient;
        app.resumeSocket();
        assertNotSame(first, app.webSocketClient);
        await(() -> app.webSocketClient.isOpen() && StubServer.openSockets(phone) == 1);
        PrefsHelper.putString("userID", null);
        app.resumeSocket();
        assertNull(app.webSocketClient);
        await(() -> StubServer.openSockets(phone) == 0);
    }
}
