/*
 * Draws a compass dial bitmap turned against the shared azimuth and reports the heading as text.
 * Every constructor runs init, which starts a thread that posts an invalidate about every 30 ms,
 * so onDraw repeats. Each pass rotates and scales the bitmap, picks an eight-point direction name,
 * passes "<degrees>°<name>" to the listener and draws it at the top left. Detaching the view
 * interrupts the thread.
 */
package com.elvorio.find.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.elvorio.find.R;

public class CompassView extends View implements Runnable {
    public final Paint  paint = new Paint();//画笔
    public Bitmap compassBitmap;
    public static float azimuth;
    public CompassListener listener;
    public Thread thread;

    public CompassView(Context context) {
        super(context);
        init();
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        compassBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.compass);
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The redraw thread ends with the view's window.
        thread.interrupt();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Matrix compassMatrix = new Matrix();
        compassMatrix.reset();
        // Matrix steps apply to the bitmap in reverse order: it is rotated about its own centre,
        // scaled to a square as wide as the view, then moved down by half the spare height. For a
        // 400x600 view and a 200x200 bitmap the scale is 2, giving a 400x400 square shifted down
        // 100.
        compassMatrix.setTranslate(0, 0.5f * (this.getHeight() - this.getWidth()));
        float scaleX = (float) getWidth() / (float) compassBitmap.getWidth();
        float scaleY = (float) getWidth() / (float) compassBitmap.getHeight();
        compassMatrix.preScale(scaleX, scaleY);
        // Positive angles rotate clockwise on Android, so an azimuth of 90 turns the dial 90
        // degrees counter-clockwise.
        compassMatrix.preRotate(-azimuth, compassBitmap.getWidth() * 0.5f, compassBitmap.getHeight() * 0.5f);
        canvas.drawBitmap(compassBitmap, compassMatrix, paint);
        String direction = "";
        // North covers both ends of the range, so negative values and values of 345 or more land
        // there; 80 falls in (75, 105] and gives east.
        if (azimuth > 15 && azimuth <= 75) {
            direction = "东北";
        } else if (azimuth > 75 && azimuth <= 105) {
            direction = "东";
        } else if (azimuth > 105 && azimuth <= 165) {
            direction = "东南";
        } else if (azimuth > 165 && azimuth <= 195) {
            direction = "南";
        } else if (azimuth > 195 && azimuth <= 255) {
            direction = "西南";
        } else if (azimuth > 255 && azimuth <= 285) {
            direction = "西";
        } else if (azimuth > 285 && azimuth < 345) {
            direction = "西北";
        } else if (azimuth <= 15 || azimuth >= 345) {
            direction = "北";
        }
        // The cast truncates, so 123.7 becomes "123°" followed by the south-east name.
        String label = (int) azimuth + "°" + direction;
        if (label != null) {
            listener.onDirectionChanged(label);
        }
        canvas.drawText(label, 0, 14, paint);//坐标

    }

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(30);
                postInvalidate();
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws, so the flag is set again here;
                // the loop condition then sees it and ends after one more postInvalidate.
                Thread.currentThread().interrupt();
            }
            postInvalidate();
        }
    }

    public void setCompassListener(CompassListener listener) {
        this.listener = listener;
    }

    public interface CompassListener {
        void onDirectionChanged(String message);

    }
}
