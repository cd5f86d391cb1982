/*
 * Runs the app's start-up as Android would. launch resolves the MAIN/LAUNCHER entry through the
 * manifest and builds that activity; the tests then answer the privacy dialog, advance the main
 * looper's clock and read which activity was started next. The welcome screen starts the guide two
 * seconds after consent, or two seconds after launch when consent is stored. The guide leads to
 * login or main, and a stored user skips straight to main.
 */
package com.elvorio.find.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.find.AppContext;
import com.elvorio.find.MainActivity;
import com.elvorio.find.R;
import com.elvorio.find.activity.LoginActivity;
import com.elvorio.find.activity.SplashActivity;
import com.elvorio.find.activity.WebViewActivity;
import com.elvorio.find.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsHelper;

/**
 * The launch flow as Android runs it: the manifest's launcher activity, the privacy dialog, the
 * guide pages, and the main screen's tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Resolves MAIN/LAUNCHER through the manifest and starts that activity, as the launcher does. */
    private ActivityController<? extends Activity> launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first activity the manifest matches; Class.forName then loads that class so
        // buildActivity can create it with the same intent.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Consumes the next started intent and reduces it to a class name, or null when nothing was
     * started.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Moves the main looper's clock forward by ms, running delayed work that falls due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstLaunchAsksConsentItsLinksOpenThePagesAndAgreeingOpensTheGuideAfterTwoSeconds() throws Exception {
        Activity welcome = launch().get();
        assertTrue(welcome instanceof WelcomeActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView content = dialog.findViewById(R.id.txt_content);
        Spanned text = (Spanned) content.getText();
        // The consent text carries exactly two links; they are told apart by start offset, the one
        // at 51 being the agreement.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] names = {"《用户协议》", "《隐私政策》"};
        String[] urls = {app.getString(R.string.agreement_url), app.getString(R.string.privacy_url)};
        for (ClickableSpan link : links) {
            int i = text.getSpanStart(link) == 51 ? 0 : 1;
            assertEquals(names[i], text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
            // Calling the span's onClick as the text view would opens the web page with that
            // link's URL.
            link.onClick(content);
            Intent page = shadowOf(welcome).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(urls[i], page.getStringExtra("url"));
        }

        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(PrefsHelper.getBoolean("privacy"));
        // initPrivacyPolicy ran: the location client was started
        assertNotNull(AppContext.instance.locationClient);
        // At 1900 ms after agreeing nothing has started; the next 100 ms reach the two-second
        // delay, so the splash screen starts and welcome finishes.
        idle(1900);
        assertNull(next(welcome));
        idle(100);
        assertEquals(SplashActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void decliningClosesTheAppAndALaterLaunchAsksAgain() throws Exception {
        Activity welcome = launch().get();
        // Declining finishes the screen without storing consent, and no delayed start follows even
        // three seconds on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_disagree).performClick();
        assertTrue(welcome.isFinishing());
        assertFalse(PrefsHelper.getBoolean("privacy"));
        idle(3000);
        assertNull(next(welcome));

        // Because nothing was stored, the next launch shows the dialog again.
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLaterLaunchSkipsTheDialog() throws Exception {
        // With consent stored no dialog is made, yet the splash screen still comes only after the
        // two-second wait.
        PrefsHelper.putBoolean("privacy", true);
        Activity welcome = launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        idle(2000);
        assertEquals(SplashActivity.class.getName(), next(welcome));

        // Back during the two seconds closes the screen, and nothing opens after it.
        ActivityController<? extends Activity> left = launch();
        left.get().onBackPressed();
        // The activity is fully destroyed before idling, so the delayed start is checked against a
        // screen that is gone.
        left.pause().stop().destroy();
        idle(2000);
        assertNull(next(left.get()));
    }

    @Test
    public void guidePagesMoveTheDotsAndItsButtonsLeadToLoginAndMain() {
        // Three pages; on each, only the current page's dot uses the filled image, login stays
        // visible, and skip appears only on the last page.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(3, splash.viewPager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            splash.viewPager.setCurrentItem(page, false);
            for (int i = 0; i < 3; i++) {
                ImageView dot = (ImageView) splash.indicatorLayout.getChildAt(i);
                assertEquals(i == page ? R.mipmap.state_spot : R.mipmap.state_spot_outline,
                        shadowOf(dot.getDrawable()).getCreatedFromResId());
            }
            assertEquals(View.VISIBLE, splash.loginButton.getVisibility());
            assertEquals(page == 2 ? View.VISIBLE : View.GONE, splash.skipButton.getVisibility());
        }
        // Login opens on top and leaves the guide running; skip goes to main and finishes it.
        splash.loginButton.performClick();
        assertEquals(LoginActivity.class.getName(), next(splash));
        assertFalse(splash.isFinishing());
        splash.skipButton.performClick();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredUserGoesStraightToMain() {
        // A stored user ID sends the splash screen to main before the guide is used.
        PrefsHelper.putString("userID", "token");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainShowsItsTabsAndSwitchesBetweenMapFriendsAndMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tab_map, R.id.tab_friend, R.id.tab_mine};
        // Tabs are clicked in the order friends, mine, map, and after each click exactly one
        // fragment, the clicked one, is visible.
        for (int tab : new int[]{1, 2, 0}) {
            main.findViewById(tabs[tab]).performClick();
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tab, main.fragments[i].isVisible());
            }
        }
    }
}
