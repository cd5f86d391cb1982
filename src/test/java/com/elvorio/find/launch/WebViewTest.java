/*
 * Drives WebViewActivity under Robolectric the way the app starts it, with a title extra and a url
 * extra, and checks three behaviours: the title and loaded page, Back stepping through the
 * WebView's history before closing the screen, and the file chooser answering with the picked Uri.
 * Every test builds its activity through open, so all start from the same intent. NoPathProvider
 * is registered under the authority picker, so a picked content Uri resolves to a row that carries
 * only a display name.
 */
package com.elvorio.find.launch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.elvorio.find.R;
import com.elvorio.find.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * WebViewActivity started as the app starts it, on one of the app's pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /** A picker's provider that, like many, has a name column but no file path column. */
    public static class NoPathProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it keeps no state that needs setting
            // up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever Uri is asked for, the answer is one row holding only
            // OpenableColumns.DISPLAY_NAME, so a lookup of any other column, such as a file path,
            // gets -1 from getColumnIndex.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"photo.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports this one MIME type, so the picked content reads as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider stays read-only for the test: an insert yields no Uri, and deletes and
            // updates touch no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static WebViewActivity open() {
        // The url comes from the agreement_url string resource, so the loaded-url check in the
        // first test compares against the same value.
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", app.getString(R.string.agreement_url));
        // setup runs create, start and resume, so the WebView has already been given its url by
        // the time the activity is returned.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static void pressBack(WebViewActivity activity) {
        // Both halves of a Back press, down then up, go through dispatchKeyEvent, so the activity
        // sees a real key press rather than a direct onBackPressed call.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void showsTheTitleLoadsTheUrlAndBackStepsThroughTheHistoryBeforeClosing() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.agreement_url);
        WebViewActivity activity = open();

        assertEquals("用户协议", ((TextView) activity.findViewById(R.id.titleView)).getText().toString());
        // The shadow renders no page; it records the last loaded url and how often goBack was
        // called, which the assertions below read.
        ShadowWebView web = shadowOf(activity.webViewWrapper.getWebView());
        assertEquals(url, web.getLastLoadedUrl());
        // an https page loads none of its parts over plain http
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webViewWrapper.getWebView().getSettings().getMixedContentMode());

        // the page loaded, then the user followed a link on it
        web.pushEntryToHistory(url);
        // With two entries there is an earlier page, so the first Back should call goBack once and
        // leave the activity open.
        web.pushEntryToHistory(url + "#more");
        pressBack(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // After that single step no earlier page is left, so the goBack count stays at 1 and this
        // Back finishes the activity instead.
        pressBack(activity);
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedImageWithoutAFilePathIsAnsweredWithItsUri() {
        String downloads = "com.android.providers.downloads.documents";
        ResolveInfo documents = new ResolveInfo();
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = downloads;
        // Resolving DocumentsContract.PROVIDER_INTERFACE to the downloads authority makes the
        // framework treat Uris of that authority as document Uris.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);
        Robolectric.setupContentProvider(NoPathProvider.class, "picker");
        // a download on a recent Android (its id isn't a number), then an image from a provider without a path
        Uri[] picked = {DocumentsContract.buildDocumentUri(downloads, "msf:42"), Uri.parse("content://picker/images/7")};
        WebViewActivity activity = open();
        // Each picked Uri takes a full round trip on the same activity: the chrome client starts a
        // chooser for a result, the result carries the Uri as its data, and the callback has to
        // fire exactly once with an array holding only that Uri.
        for (Uri uri : picked) {
            List<Uri[]> answers = new ArrayList<>();
            // answers::add serves as the ValueCallback; the file chooser params are passed as
            // null.
            activity.chromeClient.onShowFileChooser(activity.webViewWrapper.getWebView(), answers::add, null);
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
            // One answer per pick: a missing callback or a repeated one would both fail here.
            assertEquals(1, answers.size());
            assertArrayEquals(new Uri[]{uri}, answers.get(0));
        }
    }
}
