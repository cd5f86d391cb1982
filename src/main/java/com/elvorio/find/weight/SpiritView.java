package com.elvorio.find.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.DensityUtil;

/**
 * The level: a ring 41 dp across with its centre at 20.5 dp, and a bubble drawn at bubbleX/bubbleY
 * (pixels), which CompassActivity sets from the device's tilt.
 */
public class SpiritView extends View {
    public static int bubbleX;
    public static int bubbleY;
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpiritView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtil.dp2px(context, 1.5F));
        ringPaint.setColor(Color.DKGRAY);
        bubblePaint.setColor(Color.rgb(76, 175, 80));
        bubbleX = bubbleY = DensityUtil.dp2px(context, 20.5F);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = DensityUtil.dp2px(getContext(), 20.5F);
        canvas.drawCircle(center, center, center - ringPaint.getStrokeWidth(), ringPaint);
        canvas.drawCircle(bubbleX, bubbleY, DensityUtil.dp2px(getContext(), 6F), bubblePaint);
    }
}
