package com.elvorio.find.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;

import com.elvorio.find.AppContext;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.StubServerTest;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.PrefsHelper;

/**
 * LoginActivity against the stub server: the SMS code, the login and the WebSocket it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StubServerTest {

    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the phone and taps 获取 with a one-step countdown; answers the code the server keeps. */
    private String requestCode(String phone) {
        login.phoneEditText.setText(phone);
        login.countdown = 1;
        login.getCodeView.performClick();
        waitFor(() -> StubServer.lastSmsCode(phone) != null && "获取".contentEquals(login.getCodeView.getText()));
        return StubServer.lastSmsCode(phone);
    }

    private void submit(String phone, String code, boolean agree) {
        login.phoneEditText.setText(phone);
        login.codeEditText.setText(code);
        login.agreeCheckBox.setChecked(agree);
        login.loginButton.performClick();
    }

    @Test
    public void getCodeSendsOnceAndCountsDownBeforeItComesBack() {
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
        // the countdown starts at 4 instead of 60 to keep the test short: 3s 2s 1s 0s
        login.countdown = 4;
        login.getCodeView.performClick();
        // a tap while counting sends nothing: one answer, one code
        login.getCodeView.performClick();
        waitFor(() -> "验证码发送成功".equals(toast()));
        String code = StubServer.lastSmsCode(phone);
        assertTrue(code.matches("\\d{6}"));
        waitFor(() -> labels.contains("获取"));
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(List.of("3s", "2s", "1s", "0s", "获取"), labels);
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
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        submit(phone, code, true);
        waitFor(() -> "登录成功".equals(toast()));
        assertEquals(phone, PrefsHelper.getString("phonenumber"));
        assertNotNull(PrefsHelper.getString("userID"));
        assertNotNull(StubServer.userId(phone));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // no OAID service here: the login sent an empty one
        assertEquals("", login.oaid);
        // the socket it opens is kept alive: the server answers its ping
        waitFor(() -> StubServer.openSockets(phone) == 1 && AppContext.instance.webSocketClient.pongReceived);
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
}
