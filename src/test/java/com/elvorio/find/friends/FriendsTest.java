/*
 * Covers the main screen's friend tab and the add-friend screen against the stub server: paging
 * and refresh, logged-out placeholders, the VIP gate, remarks, deletion and requests.
 * openFriendTab and the add-screen setup fill the shared fields the helpers use; steps that depend
 * on VIP change the server first, then reopen the tab so isVip is read again.
 */
package com.elvorio.find.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.AddFriendActivity;
import com.elvorio.find.activity.LocationActivity;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.my.PayActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.ChatWebSocketClient;
import unnamed.FriendListFragment;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends FriendsTestBase {
    ActivityController<MainActivity> controller;
    MainActivity main;
    FriendListFragment tab;
    AddFriendActivity add;

    /** The app's main screen on the friend tab; its mine tab reads the VIP state from the server meanwhile. */
    void openFriendTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_friend).performClick();
        // Index 1 of the main screen's fragments is the friend list, the tab just clicked.
        tab = (FriendListFragment) main.fragments[1];
    }

    /** Types the number into AddFriendActivity and taps its add button. */
    void add(String number) {
        EditText phone = add.findViewById(R.id.phoneEt);
        phone.setText(number);
        shadowOf(add).setCurrentFocus(phone); // Robolectric reports only the focus set so
        add.findViewById(R.id.add_friend_layout).performClick();
    }

    String rowText(int position, int id) {
        return text(row(tab.recyclerView, position), id);
    }

    @Test
    public void listLoadsPagesRefreshesAndShowsPlaceholder() {
        login(ME);
        openFriendTab();
        waitFor(() -> tab.addFriendLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, tab.friendAdapter.getItemCount());

        // Eleven friends, 13900000000 to 13900000010; the list runs in reverse order of creation,
        // so page 1 shows ten led by the last one, which has the location, and page 2 holds only
        // 13900000000.
        for (int i = 0; i < 11; i++) friends(String.format("139000000%02d", i));
        StubServer.addLocation("13900000010", 39.9, 116.4, "2024-05-01 08:00:00", "北京市东城区");
        tab.refreshLayout.autoRefresh();
        waitFor(() -> tab.friendAdapter.getItemCount() == 10);
        assertEquals(View.GONE, tab.addFriendLayout.getVisibility());
        assertEquals("13900000010", rowText(0, R.id.tv_friend_name));
        assertTrue(rowText(0, R.id.tv_friend_location).contains("北京市东城区"));
        tab.refreshLayout.autoLoadMore();
        waitFor(() -> tab.friendAdapter.getItemCount() == 11);
        assertEquals("13900000000", tab.friendAdapter.list.get(10).getPhone());
        // no page 3: load-more asks nothing more
        tab.refreshLayout.autoLoadMore();
        waitFor(() -> !tab.refreshLayout.isLoading());
        assertEquals(2, tab.currentPage);
        // back on the screen, page 1 again, and load-more brings page 2 again
        controller.pause().resume();
        // Also waiting for RefreshState.None lets the resume refresh finish before load-more is
        // asked.
        waitFor(() -> tab.friendAdapter.getItemCount() == 10 && tab.refreshLayout.getState() == RefreshState.None);
        tab.refreshLayout.autoLoadMore();
        waitFor(() -> tab.friendAdapter.getItemCount() == 11);
    }

    @Test
    public void loggedOutListIsEmptyAndTapsOpenLogin() {
        openFriendTab();
        assertEquals(0, tab.friendAdapter.getItemCount());
        // Each of the three logged-out entries must start LoginActivity.
        for (int id : new int[]{R.id.ll_none_data, R.id.img_guard_self, R.id.img_guard_virtual}) {
            tab.getView().findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), started(main));
        }
    }

    @Test
    public void tapOnFriendOpensLocationForVipElsePayPrompt() {
        login(ME);
        friends("13900000001");
        openFriendTab();
        waitFor(() -> tab.friendAdapter.getItemCount() == 1);
        // Without VIP, the tap shows a dialog whose confirm button leads to PayActivity instead of
        // the friend's location.
        row(tab.recyclerView, 0).performClick();
        tap(R.id.btn_confirm);
        assertEquals(PayActivity.class.getName(), started(main));

        // The server is changed first and the tab reopened, so isVip is stored true before the row
        // is tapped.
        StubServer.setVip(ME, 4, null);
        openFriendTab();
        waitFor(() -> PrefsHelper.getBoolean("isVip") && tab.friendAdapter.getItemCount() == 1);
        row(tab.recyclerView, 0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
        // The location screen gets the friend's server ID, and its phone as both name and phone
        // since no remark is set.
        assertEquals((int) StubServer.userId("13900000001"), next.getIntExtra("userID", -1));
        assertEquals("13900000001", next.getStringExtra("name"));
        assertEquals("13900000001", next.getStringExtra("phone"));
    }

    @Test
    public void remarkAndDeleteSendTheRowsFriendId() {
        login(ME);
        friends("13900000001", "13900000002");
        openFriendTab();
        waitFor(() -> tab.friendAdapter.getItemCount() == 2);

        // An empty remark is refused with a toast; on the second try the surrounding spaces are
        // trimmed, so the server and row 1 both hold the bare remark.
        row(tab.recyclerView, 1).findViewById(R.id.btn_friend_remark).performClick();
        tap(R.id.tv_dialog_confirm);
        assertEquals("尚未输入备注", ShadowToast.getTextOfLatestToast());
        row(tab.recyclerView, 1).findViewById(R.id.btn_friend_remark).performClick();
        ((EditText) dialog().findViewById(R.id.edt_guard_remark)).setText(" 妈妈 ");
        tap(R.id.tv_dialog_confirm);
        // Row 1 is 13900000001: with the newest friend first, 13900000002, made second, is row 0
        // and is the one deleted below.
        waitFor(() -> "妈妈".equals(StubServer.friends(ME).get("13900000001")));
        waitFor(() -> "妈妈".equals(rowText(1, R.id.tv_friend_name)));

        row(tab.recyclerView, 0).findViewById(R.id.btn_friend_delete).performClick();
        tap(R.id.tv_dialog_confirm);
        waitFor(() -> tab.friendAdapter.getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.friends(ME).containsKey("13900000002"));
        assertEquals("妈妈", rowText(0, R.id.tv_friend_name));
    }

    @Test
    public void addFriendByPhone() throws Exception {
        login(ME);
        openFriendTab();
        // The add screen is reached as a user reaches it, from the map tab's guard button, and is
        // built from the intent main started.
        main.findViewById(R.id.tab_map).performClick();
        main.findViewById(R.id.guard1).performClick();
        add = Robolectric.buildActivity(AddFriendActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Both bad inputs stop at a toast: the first is too short for the 11-digit rule, the
        // second has eleven digits that the phone check rejects.
        for (String[] c : new String[][]{{"1390000", "请输入11位数手机号码"}, {"12345678901", "请输入正确的手机号码"}}) {
            add(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Logging the friend in on the server yields the token its own socket client needs below.
        String token = StubServer.login("13900000001");
        add("13900000001");
        tap(R.id.btn_confirm);
        // Not VIP yet: the confirm leads to PayActivity and the friend gets no message.
        assertEquals(PayActivity.class.getName(), started(add));
        assertTrue(StubServer.messages("13900000001").isEmpty());

        List<String> pushed = new ArrayList<>();
        // A socket client logged in as the friend records the phone of each pushed event, so the
        // request's push to it can be awaited.
        ChatWebSocketClient other = new ChatWebSocketClient(add.getString(R.string.socket_url),
                token, e -> pushed.add(e.getPhone()));
        waitFor(() -> StubServer.openSockets("13900000001") == 1);
        StubServer.setVip(ME, 4, null);
        openFriendTab();
        waitFor(() -> PrefsHelper.getBoolean("isVip"));
        add("13900000001");
        assertTrue(text(dialog().getWindow().getDecorView(), R.id.tv_message).contains("13900000001"));
        tap(R.id.btn_accept);
        waitFor(() -> "好友申请发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored message has type 0, a friend request.
        assertEquals(0, StubServer.messages("13900000001").get(0).type);
        waitFor(() -> pushed.contains(ME));
        // Closing it and cancelling reconnectTimer ends the friend's connection before the next
        // steps.
        other.closeBlocking();
        other.reconnectTimer.cancel();

        // A number with no account gets a share prompt instead; its chooser wraps a text intent
        // containing share.
        add("13911112222");
        tap(R.id.btn_accept);
        waitFor(() -> dialog().findViewById(R.id.btn_share) != null);
        tap(R.id.btn_share);
        Intent share = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("share"));

        // The virtual friend entry opens LocationActivity flagged isVirtual.
        add.findViewById(R.id.virtual_friend_iv).performClick();
        Intent virtual = shadowOf(add).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), virtual.getComponent().getClassName());
        assertTrue(virtual.getBooleanExtra("isVirtual", false));

        // With the stored user ID cleared, a valid number is still refused with a login toast.
        PrefsHelper.putString("userID", null);
        add("13900000001");
        assertEquals("请登登录后再操作", ShadowToast.getTextOfLatestToast());
    }
}
