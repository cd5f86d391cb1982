/*
 * Exercises PayActivity against the stub server: plan prices and the offer countdown, plan choice,
 * the pay-method dialog and the orders it leaves, the logged-out state, and the question asked on
 * leaving unpaid. open must run first in every test, since it builds the activity that the @After
 * method closes; with a login it waits for the three plans to load. tapBuy and pay chain together:
 * tapBuy returns the method dialog, and pay clicks a method and confirm, then waits for the given
 * toast.
 */
package com.elvorio.find.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.my.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends MineTestBase {
    ActivityController<PayActivity> c;
    PayActivity pay;

    /**
     * Runs after each test, so every test must call open, or c is null here.
     */
    @After
    public void close() {
        c.pause().stop().destroy();
    }

    void open(boolean loggedIn) {
        if (loggedIn) login();
        c = Robolectric.buildActivity(PayActivity.class).setup();
        pay = c.get();
        // Plans load after setup, so a logged-in open waits for all three; logged out no plans are
        // expected and the wait is skipped, as it would never end.
        if (loggedIn) waitFor(() -> pay.vipItems.size() == 3);
    }

    Dialog tapBuy() {
        // Reset so the wait below sees only a dialog this click opened, not one left from an
        // earlier tap.
        ShadowDialog.reset();
        pay.buyButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    void pay(Dialog choice, int method, String toast) {
        choice.findViewById(method).performClick();
        choice.findViewById(R.id.tv_pay_confirm).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pricesCountdownAndPlanChoice() {
        open(true);
        assertEquals("永久会员", pay.vipName0.getText().toString());
        // The view suffixes follow plan order: 0 shows the permanent plan, 1 the 28.0 plan and 2
        // the plan whose original price is 168.0.
        assertEquals("¥28.0", pay.vipPrice1.getText().toString());
        assertEquals("原价¥168.0", pay.originPrice2.getText().toString());
        // The original price is struck through by a paint flag, not by its text.
        assertTrue((pay.originPrice0.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("1.27/天", pay.dailyPrice1.getText().toString());
        assertEquals("0.46/天", pay.dailyPrice2.getText().toString());

        String seconds = pay.countdownView.secondView.getText().toString();
        // Idling the main looper three seconds runs the countdown's ticks: the minute still reads
        // 04 while the second view must have changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("04", pay.countdownView.minuteView.getText().toString());
        assertNotEquals(seconds, pay.countdownView.secondView.getText().toString());

        // Option 1 starts selected; choosing option 3 moves the selection to it and option 1 loses
        // it.
        assertTrue(pay.findViewById(R.id.option_1).isSelected());
        pay.findViewById(R.id.option_3).performClick();
        assertTrue(pay.findViewById(R.id.option_3).isSelected());
        assertFalse(pay.findViewById(R.id.option_1).isSelected());
    }

    @Test
    public void loggedOutHasNoPlansAndGoesToLogin() {
        open(false);
        pay.buyButton.performClick();
        // Logged out there are no plans, so buying toasts a failure instead of opening the method
        // dialog.
        assertEquals("支付系统故障", ShadowToast.getTextOfLatestToast());
        pay.loginView.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyOrdersFromTheOpenMethodsAndStaysUnpaid() {
        open(true);
        pay.findViewById(R.id.option_2).performClick();
        Dialog choice = tapBuy();
        // The dialog shows the chosen option's price; option_2 is the 28.0 plan.
        assertEquals("¥28.0", ((TextView) choice.findViewById(R.id.tv_pay_price)).getText().toString());
        // WeChat ends on the missing-client toast and Alipay on a failure toast, yet both leave an
        // order on the stub server: the first in channel WX, the second for 28.0 and unpaid, so
        // isVip stays false.
        pay(choice, R.id.ll_wxpay, "您还未安装微信客户端");
        pay(tapBuy(), R.id.ll_alipay, "支付失败");
        assertEquals("WX", StubServer.orders(PHONE).get(0).channel);
        assertEquals(28.0, StubServer.orders(PHONE).get(1).amount, 0);
        assertFalse(StubServer.orders(PHONE).get(1).paid);
        assertFalse(PrefsHelper.getBoolean("isVip"));

        choice = tapBuy();
        // setPayState(false, true) closes Alipay after this dialog was built, so paying by Alipay
        // fails to get an order, and the next dialog hides Alipay and keeps WeChat.
        StubServer.setPayState(false, true);
        pay(choice, R.id.ll_alipay, "订单获取失败");
        choice = tapBuy();
        assertEquals(View.GONE, choice.findViewById(R.id.ll_alipay).getVisibility());
        assertEquals(View.VISIBLE, choice.findViewById(R.id.ll_wxpay).getVisibility());

        // With no active network the buy click stops at the network check and only toasts.
        shadowOf((ConnectivityManager) pay.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pay.buyButton.performClick();
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingUnpaidAsksToStay() {
        open(false);
        // Back while unpaid shows the stay-or-quit dialog; staying dismisses it and keeps the
        // activity, while the close button asks again and quitting finishes it.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_stay).performClick();
        assertFalse(pay.dialog.isShowing());
        assertFalse(pay.isFinishing());
        pay.closeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quit).performClick();
        assertTrue(pay.isFinishing());
    }
}
