package com.elvorio.find.friends;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvorio.find.AppContext;
import com.elvorio.find.StubServerTest;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The friends tests' user, friends and screen helpers. */
abstract class FriendsTestBase extends StubServerTest {
    static final String ME = "13800000001";

    @After
    public void closeSocket() {
        AppContext.instance.closeSocket();
    }

    /** Users with these phones become friends of ME (each asks, ME agrees). */
    static void friends(String... phones) {
        for (String phone : phones) {
            StubServer.login(phone);
            StubServer.makeFriends(phone, ME);
        }
    }

    /** The row at this adapter position, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps this button of the dialog in front. */
    static void tap(int id) {
        dialog().findViewById(id).performClick();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
