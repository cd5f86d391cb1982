/*
 * Shared helpers for the account tests: login() signs in the fixed PHONE through the inherited
 * login, waitForToast waits until the latest toast shows the given text, and next reads the next
 * intent an activity started.
 */
package com.elvorio.find.account;

import com.elvorio.find.StubServerTest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.shadows.ShadowToast;

/** The account tests' user, toasts and started screens. */
abstract class AccountTestBase extends StubServerTest {
    static final String PHONE = "13800000009";

    static void login() {
        login(PHONE);
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
