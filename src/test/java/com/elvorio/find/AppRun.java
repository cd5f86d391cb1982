/*
 * Launches the app under Robolectric in place of a device. It looks up the manifest's launcher
 * activity, drives it through setup and drains the main looper. It then renders the window, and
 * the latest dialog if one is shown, into a single bitmap saved as a PNG. The texts of visible
 * text views are printed, the dialog's first.
 */
package com.elvorio.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

import stubserver.StubServer;

/**
 * Runs the app, not a test: starts the server stand-in, then the launcher activity as Android
 * does, writes its screen to target/screen.png and prints the texts on it. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        StubServer.start();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the first match is used; an empty result makes get(0) throw.
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        Class<? extends Activity> activityClass = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible.
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Runs the work posted to the main looper during startup before anything is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView().getRootView();
        // Each side is at least 1 pixel, because createBitmap rejects a zero size, which an
        // unmeasured root would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The array holds zero or one view, so at most the latest shown dialog is drawn.
        for (View dialogRoot : org.robolectric.shadows.ShadowDialog.getShownDialogs().isEmpty()
                ? new View[0] : new View[]{org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()}) {
            Canvas canvas = new Canvas(bitmap);
            // Centres the dialog over the screen. For example, a 1080-wide root and an 800-wide
            // dialog shift it right by 140.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            printTexts(dialogRoot);
        }
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activityClass.getSimpleName() + " written to target/screen.png");
        printTexts(root);
    }

    static void printTexts(View view) {
        // Only shown, non-empty text views print, indented by two spaces. Groups are searched
        // depth first in child order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
