/*
 * Drives the app's main screen in Robolectric, switches to the mine tab and checks that fragment's
 * profile header and entry rows, first logged out and then logged in through the stub server.
 * openMineTab must run before v, text, assertOpens or pullToRefresh, since they all read the main
 * and mine fields it sets. The logged-in test moves the stub server's membership from none to a
 * dated one to type 4, refreshing the fragment each time and waiting for the text to change rather
 * than asserting at once.
 */
package com.elvorio.find.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.my.CourseActivity;
import com.elvorio.find.activity.my.FeedbackActivity;
import com.elvorio.find.activity.my.MessageActivity;
import com.elvorio.find.activity.my.OtherActivity;
import com.elvorio.find.activity.my.PayActivity;
import com.elvorio.find.activity.my.QuestionActivity;
import com.elvorio.find.activity.my.RefundActivity1;
import com.elvorio.find.activity.my.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubserver.StubServer;
import unnamed.MineFragment;
import unnamed.PrefsHelper;
import unnamed.VipDialog;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends MineTestBase {
    MainActivity main;
    MineFragment mine;

    /**
     * setup() takes the activity through create, start and resume; the fragment is then read from
     * index 2 of MainActivity's fragments array after the tab click, and v searches that
     * fragment's view.
     */
    ActivityController<MainActivity> openMineTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        main.findViewById(R.id.tab_mine).performClick();
        mine = (MineFragment) main.fragments[2];
        return c;
    }

    /**
     * Searches only the fragment's view, so an id outside it gives null and the caller then fails
     * with a NullPointerException.
     */
    View v(int id) {
        return mine.getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * Each call takes one intent off the started-activity queue; a click that starts nothing
     * leaves getNextStartedActivity null and the test fails at getComponent.
     */
    void assertOpens(int id, Class<?> screen) {
        v(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * SwipeRefreshLayout calls its listener when its spinner's view animation ends, which needs real
     * frames Robolectric's legacy graphics don't draw: the fragment's own listener is called instead.
     */
    void pullToRefresh() throws Exception {
        // The listener field is private, so reflection reads the one the fragment registered; if
        // the field name differs, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(mine.refreshLayout)).onRefresh();
    }

    @Test
    public void loggedOutEveryEntryOpensLogin() {
        ActivityController<MainActivity> c = openMineTab();
        assertEquals("点击登录", text(R.id.name));
        assertEquals("您当前暂未登录", text(R.id.tv_vip));
        // All ten entries, the VIP card included, must send a logged-out user to LoginActivity
        // with the same toast.
        for (int id : new int[]{R.id.tv_notice_ll, R.id.tv_vip_ll, R.id.tv_question_ll, R.id.tv_tutorial_ll,
                R.id.feedback_ll, R.id.ll, R.id.tv_other_ll, R.id.tv_share_ll, R.id.update, R.id.vip_container}) {
            // Without the reset, a toast left from the previous entry would satisfy the check even
            // if this click showed none.
            ShadowToast.reset();
            assertOpens(id, LoginActivity.class);
            assertEquals("请登录后在进行操作", ShadowToast.getTextOfLatestToast());
        }
        c.pause().stop().destroy();
    }

    @Test
    public void loggedInShowsPhoneVipCardAndEntries() throws Exception {
        login();
        ActivityController<MainActivity> c = openMineTab();
        // The name and VIP text are filled only once the user's info arrives; this text is the one
        // for a user without membership.
        waitFor(() -> text(R.id.tv_vip).equals("您当前不是尊贵VIP会员"));
        assertEquals(PHONE, text(R.id.name));
        assertEquals("V" + MainActivity.getAppPackageInfo(main).versionName, text(R.id.tv_version));
        assertEquals("立即解锁", text(R.id.update));
        assertFalse(PrefsHelper.getBoolean("isVip"));
        // Without membership, the unlock button and the open button in the VIP dialog both lead to
        // PayActivity.
        assertOpens(R.id.update, PayActivity.class);
        v(R.id.tv_vip_ll).performClick();
        ((VipDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_vip_open).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Type 1 with a far expiry date: after a refresh the card shows that date, the button
        // turns to renewal and isVip is stored true.
        StubServer.setVip(PHONE, 1, "2031-05-01");
        pullToRefresh();
        waitFor(() -> text(R.id.tv_vip).equals("2031-05-01到期"));
        assertEquals("续费会员", text(R.id.update));
        assertTrue(PrefsHelper.getBoolean("isVip"));
        // Once a member, the VIP row leads to the refund terms screen instead of the dialog.
        assertOpens(R.id.tv_vip_ll, RefundActivity1.class);

        // Type 4 with no date: the badge shows and the upgrade button is hidden.
        StubServer.setVip(PHONE, 4, null);
        pullToRefresh();
        waitFor(() -> text(R.id.tv_vip).equals("您已是永久会员"));
        assertEquals(View.VISIBLE, v(R.id.tag_badge).getVisibility());
        assertEquals(View.GONE, v(R.id.update).getVisibility());

        // entries and screens are parallel arrays: the entry at index i must open the screen at
        // index i.
        int[] entries = {R.id.tv_notice_ll, R.id.tv_question_ll, R.id.tv_tutorial_ll, R.id.feedback_ll, R.id.ll, R.id.tv_other_ll};
        Class<?>[] screens = {MessageActivity.class, QuestionActivity.class, CourseActivity.class, FeedbackActivity.class,
                ServiceActivity.class, OtherActivity.class};
        for (int i = 0; i < entries.length; i++) assertOpens(entries[i], screens[i]);

        v(R.id.tv_share_ll).performClick();
        // The share click starts a chooser, so the text to share sits in the intent wrapped under
        // EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("www.app-share.example/position-app-share.html", send.getStringExtra(Intent.EXTRA_TEXT));
        // shareHelper holds the activity while it runs and has dropped it once the activity stops;
        // checking between stop and destroy pins down that order.
        assertEquals(main, mine.shareHelper.context);
        c.pause().stop();
        assertNull(mine.shareHelper.context);
        c.destroy();
    }
}
