/*
 * Tests CompassActivity by storing a position in preferences, feeding orientation events through
 * the shadowed SensorManager and reading pixels of the drawn dial. NATIVE graphics mode makes
 * Canvas drawing produce real pixels, which turn relies on to find the red needle. The one test
 * rebuilds the activity after storing values, then checks the formatted coordinates, the heading
 * text, the level bubble's static position and that destroying the activity stops the dial's
 * redraw thread.
 */
package com.elvorio.find.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.elvorio.find.activity.safety.CompassActivity;
import com.elvorio.find.weight.SpiritView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import unnamed.DensityUtil;
import unnamed.PrefsHelper;

/** The compass of MainActivity's bar: the stored position, the dial and the level. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassTest {

    static String text(TextView view) {
        return view.getText().toString();
    }

    /** Turns the device to these orientation values, draws the dial and tells whether (x, y) of it is the red north needle. */
    static boolean turn(CompassActivity compass, float azimuth, float pitch, float roll, float x, float y) {
        SensorManager sensors = compass.sensorManager;
        // One TYPE_ORIENTATION event carrying azimuth, pitch and roll, in that order, goes to
        // every registered listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[]{azimuth, pitch, roll}).build());
        // x and y are both fractions of the width: on a 500-pixel dial, (0.5, 0.2) reads pixel
        // (250, 100); the height only sizes the bitmap.
        int size = compass.compassView.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(size, compass.compassView.getHeight(), Bitmap.Config.ARGB_8888);
        compass.compassView.draw(new Canvas(bitmap));
        int pixel = bitmap.getPixel((int) (x * size), (int) (y * size));
        // A pixel counts as the needle when red is above 200 and green below 100; blue is not
        // checked.
        return Color.red(pixel) > 200 && Color.green(pixel) < 100;
    }

    @Test
    public void showsStoredPositionAndTurnsWithTheSensor() throws InterruptedException {
        // With nothing stored yet, all four position texts come out empty; this first activity
        // also supplies the SensorManager that the sensor is added to.
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertEquals("", text(compass.addressText) + text(compass.latitudeText) + text(compass.longitudeText) + text(compass.accuracyText));

        PrefsHelper.putString("address", "浙江省杭州市西湖区");
        PrefsHelper.putString("latitude", "30.2741");
        PrefsHelper.putString("longitude", "120.1551");
        PrefsHelper.putString("accuracy", "12.0");
        // The orientation sensor is added before the second activity is built, so
        // getDefaultSensor(TYPE_ORIENTATION) in turn finds it.
        shadowOf(compass.sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        compass = controller.get();
        assertEquals("浙江省杭州市西湖区", text(compass.addressText));
        // 0.2741 degrees is 16.446 minutes, and 0.446 minutes is 26.76 seconds, shown as 27; the
        // longitude's 0.1551 gives 9.306 minutes and 18.36 seconds, shown as 18.
        assertEquals("30°16'27\"", text(compass.latitudeText));
        assertEquals("120°9'18\"", text(compass.longitudeText));
        assertEquals("12.0", text(compass.accuracyText));

        // At azimuth 0 the needle points up, so a point at half the width and a fifth of the way
        // down is red.
        assertTrue(turn(compass, 0, 0, 0, 0.5f, 0.2f));
        assertEquals("0°北", text(compass.directionText));
        // Only the heading text is checked here; the pixel result is ignored.
        turn(compass, 45, 0, 0, 0, 0);
        assertEquals("45°东北", text(compass.directionText));
        // The dial turns against the heading: at 90° north points left.
        assertTrue(turn(compass, 90, 7, 35, 0.2f, 0.5f));
        assertFalse(turn(compass, 90, 7, 35, 0.5f, 0.2f));
        assertEquals("90°东", text(compass.directionText));
        // Each bubble coordinate is the tilt scaled by 20.5/70 dp per degree, added to a 20.5 dp
        // centre: a roll of 35 gives 35 × 20.5 / 70 + 20.5 = 30.75 dp for x.
        assertEquals(DensityUtil.dp2px(compass, 35 * 20.5f / 70 + 20.5f), SpiritView.bubbleX);
        assertEquals(DensityUtil.dp2px(compass, 7 * 20.5f / 70 + 20.5f), SpiritView.bubbleY);

        // Closing the screen ends the dial's redraw thread.
        Thread redraw = compass.compassView.thread;
        controller.pause().stop().destroy();
        // join waits at most a second, so a thread that keeps running fails the assertion rather
        // than hanging the test.
        redraw.join(1000);
        assertFalse(redraw.isAlive());
    }
}
