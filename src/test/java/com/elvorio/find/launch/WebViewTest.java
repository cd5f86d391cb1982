package com.elvorio.find.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * WebViewActivity started as the app starts it, on one of the app's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static void pressBack(WebViewActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsTheTitleLoadsTheUrlAndBackStepsThroughTheHistoryBeforeClosing() {
        Application app = RuntimeEnvironment.getApplication();
        String url = app.getString(R.string.agreement_url);
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        ShadowWebView web = shadowOf(activity.webViewWrapper.getWebView());
        assertEquals(url, web.getLastLoadedUrl());

        // the page loaded, then the user followed a link on it
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "#more");
        pressBack(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
