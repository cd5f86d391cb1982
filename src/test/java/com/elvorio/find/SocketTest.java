package com.elvorio.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.PrefsHelper;

/** Issue 5, job 3: the WebSocket after login, its push of a friend request, and resumeSocket. */
@RunWith(RobolectricTestRunner.class)
public class SocketTest {

    static final String ME = "13800000001", OTHER = "13900000002";

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        StubServer.login(OTHER);
        PrefsHelper.putString("userID", StubServer.login(ME));
        PrefsHelper.putString("phonenumber", ME);
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void socketKeepsAliveShowsPushedRequestAndFollowsLogout() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        AppContext app = AppContext.instance;
        app.initWebSocket();
        await(() -> StubServer.openSockets(ME) == 1);
        await(() -> app.webSocketClient.pongReceived);

        StubServer.requestFriend(OTHER, ME);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().contains(OTHER));

        // Another user's token: the old socket closes and a new one opens.
        app.resumeSocket();
        await(() -> StubServer.openSockets(ME) == 1 && app.webSocketClient.isOpen());

        PrefsHelper.putString("userID", null);
        app.resumeSocket();
        assertNull(app.webSocketClient);
        await(() -> StubServer.openSockets(ME) == 0);
        Thread.sleep(300);
        assertEquals(0, StubServer.openSockets(ME));
    }
}
