package com.elvorio.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.PrefsHelper;

/** Base of the tests against the stub server: each starts with empty data. */
public abstract class StubServerTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    /** Logs this phone in and stores it as LoginActivity does. */
    public static void login(String phone) {
        PrefsHelper.putString("userID", StubServer.login(phone));
        PrefsHelper.putString("phonenumber", phone);
    }

    /** Idles the main looper until done holds, for at most 5 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The class name of the screen this activity started last, or null. */
    public static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
