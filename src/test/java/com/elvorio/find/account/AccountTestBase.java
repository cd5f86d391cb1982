package com.elvorio.find.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.PrefsHelper;

/** Starts the stub server, logs in as LoginActivity stores it, waits on responses. */
abstract class AccountTestBase {
    static final String PHONE = "13800000009";

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    static void login() {
        PrefsHelper.putString("userID", StubServer.login(PHONE));
        PrefsHelper.putString("phonenumber", PHONE);
    }

    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
