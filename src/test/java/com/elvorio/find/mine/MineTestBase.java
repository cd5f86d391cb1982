package com.elvorio.find.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.PrefsHelper;

/** Starts the stub server for each test; logs in as LoginActivity stores it; waits on responses. */
abstract class MineTestBase {
    static final String PHONE = "13800000008";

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
}
