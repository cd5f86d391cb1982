/*
 * Drives the refund screens in order with Robolectric against the stub server. The terms screen's
 * agree button answers only after a countdown and leads to the application form, which checks its
 * fields and submits a ticket, then to the status screen and its details screen. Where a screen
 * moves on only after a server answer, the test polls for the next started activity instead of
 * asserting it at once. The stub's review call then rejects the ticket, to check refresh, the
 * detail fields and a second application. The other test covers a user with nothing to refund.
 */
package com.elvorio.find.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.activity.my.RefundActivity1;
import com.elvorio.find.activity.my.RefundActivity2;
import com.elvorio.find.activity.my.RefundActivity3;
import com.elvorio.find.activity.my.RefundActivity4;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elvorio.find.StubServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

/** Terms with countdown, application form, ticket status and details, on the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest extends StubServerTest {
    /**
     * This number is both the logged-in user and the account typed into the form, and
     * refunds(PHONE) finds the ticket through it.
     */
    private static final String PHONE = "13800000061";

    @Before
    public void logIn() {
        login(PHONE);
    }

    @Test
    public void applyFollowAndReadTicket() {
        // A paid membership with a far expiry date gives the user something to refund; the second
        // test skips this and gets the toast instead.
        StubServer.setVip(PHONE, 1, "2099-01-01");
        RefundActivity1 terms = Robolectric.buildActivity(RefundActivity1.class).setup().get();
        Button agree = terms.findViewById(R.id.submitButton);
        // Tapped at once, the button is still counting down, so no activity starts.
        tap(agree);
        assertNull(next(terms));
        // 9.5 s in, the label still shows 11 s left and the next tap is ignored too; 9.5 + 11.6 =
        // 21.1 s clears the countdown, which is why later screens idle 21 s before tapping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9500));
        assertEquals("我已阅读并知晓(11s)", agree.getText().toString());
        tap(agree);
        assertNull(next(terms));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(11600));
        assertEquals("我已阅读并知晓", agree.getText().toString());
        tap(agree);
        // With a membership and no ticket yet, the server's answer sends the user to the form.
        Intent form = waitForNext(terms);
        assertEquals(RefundActivity2.class.getName(), form.getComponent().getClassName());
        assertTrue(terms.isFinishing());

        // the form checks account, amount, reason in that order, then sends type 2
        RefundActivity2 apply = Robolectric.buildActivity(RefundActivity2.class, form).setup().get();
        // The two types act as a single choice; picking type two is what makes the stored ticket's
        // type "2".
        assertTrue(apply.findViewById(R.id.typeOneLayout).isSelected());
        apply.findViewById(R.id.typeTwoLayout).performClick();
        assertFalse(apply.findViewById(R.id.typeOneLayout).isSelected());
        assertTrue(apply.findViewById(R.id.typeTwoLayout).isSelected());
        // The first account differs from the logged-in phone and is refused; each later call
        // refills all three fields and leaves one fewer empty.
        submit(apply, "12800000000", "", "", "请输入正确的APP账号");
        submit(apply, "13800000061", "", "", "退款金额不能为空");
        submit(apply, "13800000061", "18", "", "退款原因不能为空");
        // No toast is checked here: the success toast only comes after the request returns, so it
        // is read once the status screen has started.
        submit(apply, "13800000061", "18", "定位不准", null);
        Intent status = waitForNext(apply);
        assertEquals(RefundActivity3.class.getName(), status.getComponent().getClassName());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Store.Refund ticket = StubServer.refunds(PHONE).get(0);
        assertEquals("2", ticket.type);
        assertEquals("0", ticket.status);

        // status on resume; a second application is refused while pending
        RefundActivity3 progress = Robolectric.buildActivity(RefundActivity3.class, status).setup().get();
        TextView state = progress.findViewById(R.id.orderStatusView);
        // The status is loaded from the server when the screen resumes, so the test polls for it.
        waitFor(() -> "工单状态：待审批".equals(state.getText().toString()));
        assertEquals("工单号：" + ticket.refundNo, ((TextView) progress.findViewById(R.id.orderNoView)).getText().toString());
        progress.findViewById(R.id.applyButton).performClick();
        waitFor(() -> "当前退款正在审核中，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        // Right after the refusal toast, no form has been started: a pending ticket blocks a
        // second application.
        assertNull(next(progress));
        RefundActivity4 pending = detail(progress);
        assertEquals("工单状态：待审批", text(pending, R.id.statusView));
        assertEquals(View.GONE, pending.findViewById(R.id.rejectLayout).getVisibility());

        // rejected: a pull to refresh shows it, the details carry every field and the reason
        StubServer.reviewRefund(ticket.refundNo, "2", "证明材料不足");
        ((SmartRefreshLayout) progress.findViewById(R.id.refreshLayout)).autoRefresh(0);
        // The refresh and its reload run on the main looper, so each poll advances that looper 100
        // ms before reading the status.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return "工单状态：已拒绝".equals(state.getText().toString());
        });
        RefundActivity4 rejected = detail(progress);
        assertEquals("工单号：" + ticket.refundNo, text(rejected, R.id.orderNoView));
        assertEquals("工单状态：已拒绝", text(rejected, R.id.statusView));
        assertEquals("退款分类：其他问题", text(rejected, R.id.typeView));
        assertEquals("退款账号：13800000061", text(rejected, R.id.accountView));
        assertEquals("退款金额：18", text(rejected, R.id.amountView));
        assertEquals("退款原因：定位不准", text(rejected, R.id.reasonView));
        assertEquals("拒绝原因：证明材料不足", text(rejected, R.id.rejectView));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.rejectLayout).getVisibility());
        // Unlike the pending case, a rejected ticket lets the apply button open the form again.
        progress.findViewById(R.id.applyButton).performClick();
        assertEquals(RefundActivity2.class.getName(), waitForNext(progress).getComponent().getClassName());

        // with a ticket, the terms lead to the ticket
        RefundActivity1 again = Robolectric.buildActivity(RefundActivity1.class).setup().get();
        // With a ticket now on record, the terms lead straight to the status screen instead of the
        // form.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        tap(again.findViewById(R.id.submitButton));
        assertEquals(RefundActivity3.class.getName(), waitForNext(again).getComponent().getClassName());
    }

    @Test
    public void nothingToRefundToastsAndStays() {
        RefundActivity1 terms = Robolectric.buildActivity(RefundActivity1.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        tap(terms.findViewById(R.id.submitButton));
        waitFor(() -> "暂无可退款的订单".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(terms));
        assertFalse(terms.isFinishing());
    }

    /**
     * A non-null toast is the validation message expected at once; null leaves the check to the
     * caller, because that answer comes from the server later.
     */
    private static void submit(RefundActivity2 form, String account, String amount, String reason, String toast) {
        ((EditText) form.findViewById(R.id.accountInput)).setText(account);
        ((EditText) form.findViewById(R.id.amountInput)).setText(amount);
        ((EditText) form.findViewById(R.id.reasonInput)).setText(reason);
        form.findViewById(R.id.applyButton).performClick();
        if (toast != null) assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each call builds a new details screen from the started intent, so it shows the ticket as it
     * is at that moment.
     */
    private static RefundActivity4 detail(RefundActivity3 progress) {
        progress.findViewById(R.id.detailButton).performClick();
        return Robolectric.buildActivity(RefundActivity4.class, waitForNext(progress)).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger's tap: a view that is not clickable ignores it. */
    private static void tap(View view) {
        // performClick would call the listener even on a disabled view, so the tap goes through
        // touch dispatch instead, with down and up at one time and at (1, 1).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        // On ACTION_UP an attached view posts its click rather than running it, so the looper must
        // idle for the click to happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a later null means nothing new has
     * started since.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent waitForNext(Activity activity) {
        // The one-slot array lets the lambda keep the intent that the poll consumed.
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = next(activity)) != null);
        return found[0];
    }
}
