/*
 * Robolectric tests for friend requests against the stub server. One drives requests pushed over
 * the WebSocket into dialogs that are agreed to or rejected. The other fills the message screen
 * with requests and a deletion notice, then answers, deletes, pages and refreshes them. Both make
 * requests from other phones, then poll server state or views with waitFor, because answers arrive
 * asynchronously. hasMessage checks what the server has stored for ME.
 */
package com.elvorio.find.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.elvorio.find.AppContext;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.my.MessageActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.FriendListFragment;
import unnamed.FriendService;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends FriendsTestBase {

    /**
     * Types as these tests use them: 0 is a request, 1 follows an agree, 2 a reject and 3 a
     * deletion by a friend.
     */
    boolean hasMessage(String from, int type) {
        return StubServer.messages(ME).stream().anyMatch(m -> m.fromPhone.equals(from) && m.type == type);
    }

    @Test
    public void pushedRequestIsAgreedOrRejected() {
        login(ME);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened after login(ME), so the socket carries the token just stored, and the test waits
        // until the server counts it open.
        AppContext.instance.initWebSocket();
        waitFor(() -> StubServer.openSockets(ME) == 1);

        StubServer.login("13900000001");
        StubServer.requestFriend("13900000001", ME);
        // AppContext posts each pushed request to the main looper before showing its dialog, so
        // the test polls instead of asserting at once.
        waitFor(() -> dialog() != null && dialog().isShowing());
        Dialog first = dialog();
        assertTrue(text(first.getWindow().getDecorView(), R.id.tv_message).contains("13900000001"));
        // a second request comes before the first is answered: each dialog answers its own
        StubServer.login("13900000002");
        StubServer.requestFriend("13900000002", ME);
        // The second request opens a new dialog object instead of reusing the first one.
        waitFor(() -> dialog() != first);
        Dialog second = dialog();
        assertTrue(text(second.getWindow().getDecorView(), R.id.tv_message).contains("13900000002"));
        first.findViewById(R.id.btn_accept).performClick();
        waitFor(() -> StubServer.friends(ME).containsKey("13900000001"));
        assertTrue(StubServer.friends("13900000001").containsKey(ME));
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // fragments[1] is the friend tab, and it is refreshed by hand so its adapter loads the new
        // friend. One row is expected.
        FriendListFragment tab = (FriendListFragment) main.fragments[1];
        main.findViewById(R.id.tab_friend).performClick();
        tab.refreshLayout.autoRefresh();
        waitFor(() -> tab.friendAdapter.getItemCount() == 1);

        second.findViewById(R.id.btn_reject).performClick();
        // Rejecting stores a type 2 message from the requester and closes only the second dialog.
        waitFor(() -> hasMessage("13900000002", 2) && !second.isShowing());
        assertFalse(StubServer.friends(ME).containsKey("13900000002"));
    }

    @Test
    public void messagesAreAnsweredDeletedAndPaged() {
        // a friend who then deletes ME: types 1 and 3; then 11 requests to answer (type 0)
        StubServer.login(ME);
        friends("13900000099");
        login("13900000099");
        // Run while logged in as the friend, who deletes ME by ME's server user id.
        new FriendService().deleteFriend(StubServer.userId(ME), null);
        waitFor(() -> hasMessage("13900000099", 3));
        // The %02d pads i to two digits, so i=0 gives 13900000000 and i=10 gives 13900000010, the
        // newest request. That is why it is the one shown in row 1.
        for (int i = 0; i < 11; i++) {
            StubServer.login(String.format("139000000%02d", i));
            StubServer.requestFriend(String.format("139000000%02d", i), ME);
        }
        login(ME);
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        waitFor(() -> screen.adapter.getItemCount() == 11);
        View first = row(screen.recyclerView, 1);
        assertEquals("用户13900000010申请添加您为他的关心守护好友", text(first, R.id.tv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_buttons).getVisibility());

        first.findViewById(R.id.tv_agree).performClick();
        // Rows are looked up again inside the wait, because the view at a position can be rebound
        // when the answer arrives.
        waitFor(() -> "已同意添加好友".equals(text(row(screen.recyclerView, 1), R.id.tv_status)));
        assertTrue(StubServer.friends(ME).containsKey("13900000010") && hasMessage("13900000010", 1));
        row(screen.recyclerView, 2).findViewById(R.id.tv_reject).performClick();
        waitFor(() -> "已拒绝".equals(text(row(screen.recyclerView, 2), R.id.tv_status)));
        assertTrue(hasMessage("13900000009", 2));
        assertFalse(StubServer.friends(ME).containsKey("13900000009"));

        row(screen.recyclerView, 3).findViewById(R.id.iv_delete).performClick();
        assertEquals("是否确认删除消息", text(dialog().getWindow().getDecorView(), R.id.content));
        // Confirming deletes the message from 13900000008 on the server and drops its row, so 11
        // rows become 10.
        tap(R.id.positive);
        waitFor(() -> screen.adapter.getItemCount() == 10);
        assertFalse(StubServer.messages(ME).stream().anyMatch(m -> m.fromPhone.equals("13900000008")));

        // The next page is appended after the deletion and brings 12 rows. Its last two are the
        // older messages from 13900000099: the deletion notice, which has no result area, and the
        // agreement.
        screen.refreshLayout.autoLoadMore();
        waitFor(() -> screen.adapter.getItemCount() == 12);
        assertEquals("用户13900000099已在好友列表将您删除", text(row(screen.recyclerView, 10), R.id.tv));
        assertEquals(View.GONE, row(screen.recyclerView, 10).findViewById(R.id.layout_result).getVisibility());
        assertEquals("已同意添加好友", text(row(screen.recyclerView, 11), R.id.tv_status));

        // Waits for the load-more to settle, so the refresh that follows starts from the idle
        // state.
        waitFor(() -> screen.refreshLayout.getState() == RefreshState.None);
        screen.refreshLayout.autoRefresh();
        // A refresh goes back to page 1 and replaces the rows, so the count returns to 11 and
        // currentPage to 1. Row 2 now shows the server's rejected text.
        waitFor(() -> screen.adapter.getItemCount() == 11);
        assertEquals("已拒绝添加好友", text(row(screen.recyclerView, 2), R.id.tv_status));
        assertEquals(1, screen.currentPage);
    }
}
