/*
 * Exercises the other-settings, feedback and customer-service screens against the stub server,
 * comparing what each tap shows, stores and starts with the server's own state. Dialogs are
 * answered through confirm, which presses the sure button of whichever dialog is latest, so a
 * two-step flow calls it once per dialog, in order.
 */
package com.elvorio.find.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvorio.find.AppContext;
import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.WebViewActivity;
import com.elvorio.find.activity.my.CourseActivity;
import com.elvorio.find.activity.my.FeedbackActivity;
import com.elvorio.find.activity.my.LocationPowerActivity;
import com.elvorio.find.activity.my.OtherActivity;
import com.elvorio.find.activity.my.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.PrefsHelper;

/** Other settings, feedback and customer service against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AccountTestBase {

    /**
     * Precondition: a dialog holding btn_sure has been shown; ShadowDialog reports only the most
     * recent one.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void otherSettingsOpenPagesAndLogOut() {
        login();
        // The socket is opened and waited for first, so the logout below can be seen closing it on
        // the server.
        AppContext.instance.initWebSocket();
        waitFor(() -> StubServer.openSockets(PHONE) == 1);
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();

        // Each entry starts its page at once; next consumes that intent, so the following click's
        // intent is read fresh.
        other.findViewById(R.id.rl_other_user_agreement).performClick();
        Intent page = next(other);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("找找用户协议", page.getStringExtra("title"));
        assertEquals(other.getString(R.string.url_agreement), page.getStringExtra("url"));
        other.findViewById(R.id.rl_other_privacy_policy).performClick();
        assertEquals("找找隐私政策", next(other).getStringExtra("title"));
        other.findViewById(R.id.rl_other_location_power).performClick();
        assertEquals(LocationPowerActivity.class.getName(), next(other).getComponent().getClassName());

        // After the confirm, logout toasts, clears the stored user ID and phone, starts login,
        // finishes this screen, and the server's socket count for PHONE falls to zero.
        other.findViewById(R.id.tv_other_logout).performClick();
        confirm();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertNull(PrefsHelper.getString("userID"));
        assertNull(PrefsHelper.getString("phonenumber"));
        assertEquals(LoginActivity.class.getName(), next(other).getComponent().getClassName());
        assertTrue(other.isFinishing());
        waitFor(() -> StubServer.openSockets(PHONE) == 0);
        // logged out, the entry is hidden
        other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertEquals(View.GONE, other.findViewById(R.id.tv_other_logout).getVisibility());
    }

    @Test
    public void cancellingTheAccountTakesTwoConfirmations() {
        login();
        OtherActivity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        // The first confirm only opens a second prompt; the account stays on the server until the
        // second confirm.
        other.findViewById(R.id.rl_other_cancel).performClick();
        confirm();
        TextView prompt = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_promt_cancel);
        assertEquals("注销账户会删除用户及会员信息 确定是否注销？", prompt.getText().toString());
        assertTrue(StubServer.userId(PHONE) != null);
        confirm();
        waitForToast("注销成功");
        assertNull(StubServer.userId(PHONE));
        assertNull(PrefsHelper.getString("userID"));
        assertNull(PrefsHelper.getString("phonenumber"));

        // a token the server does not know
        PrefsHelper.putString("userID", "gone");
        other.findViewById(R.id.rl_other_cancel).performClick();
        confirm();
        confirm();
        waitForToast("网络异常，请稍后再试");
    }

    @Test
    public void feedbackSendsTheSelectedTypeAndRefusesEmptyText() {
        login();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        TextView[] options = {feedback.findViewById(R.id.tv_feedback_1), feedback.findViewById(R.id.tv_feedback_2),
                feedback.findViewById(R.id.tv_feedback_3)};
        // The options map to types 1, 3 and 2 in layout order, so the last one clicked, the third,
        // leaves type 2 to be sent.
        int[] types = {1, 3, 2};
        for (int i = 0; i < 3; i++) {
            options[i].performClick();
            assertEquals(types[i], feedback.feedbackType);
            for (int j = 0; j < 3; j++) {
                // Only the selected option is drawn in the accent colour; the other two stay grey.
                assertEquals(Color.parseColor(i == j ? "#007BFF" : "#999999"), options[j].getCurrentTextColor());
            }
        }

        // With the query empty, submit stops at a toast and sends nothing; the later size check of
        // 1 shows only the second submit reached the server.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit_query)).setText("轨迹不准");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功");
        assertEquals(1, StubServer.feedback().size());
        assertEquals(2, StubServer.feedback().get(0).type);
        assertEquals("轨迹不准", StubServer.feedback().get(0).content);
    }

    @Test
    public void serviceOpensTheOnlinePageCopiesTheAddressAndOpensTheGuide() {
        login();
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        View online = service.findViewById(R.id.onlineServiceView);
        // The one-slot array lets the lambda store the intent. The click is repeated because the
        // online page's address comes from a server fetch: until it arrives a click starts
        // nothing, as the last test shows.
        Intent[] page = new Intent[1];
        waitFor(() -> {
            online.performClick();
            return (page[0] = next(service)) != null;
        });
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        assertEquals("在线客服", page[0].getStringExtra("title"));
        assertEquals("http://127.0.0.1:8686/page/service", page[0].getStringExtra("url"));

        service.findViewById(R.id.copyEmailView).performClick();
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("service@mail.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        service.findViewById(R.id.courseView).performClick();
        assertEquals(CourseActivity.class.getName(), next(service).getComponent().getClassName());
    }

    @Test
    public void aFailedServiceFetchLeavesTheOnlineEntryInert() {
        // An ID the server does not know makes the service fetch fail, so the online entry never
        // gets its page and clicking it starts no activity.
        PrefsHelper.putString("userID", "unknown");
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        waitForToast("网络异常，请稍后再试");
        service.findViewById(R.id.onlineServiceView).performClick();
        assertNull(next(service));
    }
}
