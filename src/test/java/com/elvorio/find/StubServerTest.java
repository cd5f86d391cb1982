package com.elvorio.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;

import java.time.Duration;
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

    /** Runs the main looper, moving its clock on, until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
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
