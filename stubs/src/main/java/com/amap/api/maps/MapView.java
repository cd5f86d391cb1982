// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native renderer can't load on a JVM.
// Draws the map's lines and markers on a plain background; the open info window is its child view.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

/**
 * Draws the map's lines and markers over a flat colour with no base map tiles, unlike the SDK's
 * map view, which renders tiles beneath them; the open info window is laid out above its marker's
 * icon.
 */
public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Null until onCreate has made the map. */
    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new AMap(this);
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray("amap_camera");
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        LatLng target = map.getCameraPosition().target;
        outState.putDoubleArray("amap_camera", new double[]{target.latitude, target.longitude, map.getCameraPosition().zoom});
    }

    public void onResume() {
        // Nothing renders in the background, so there is nothing to resume.
    }

    public void onPause() {
        // Nothing renders in the background, so there is nothing to pause.
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finger lift counts as a map click, even at the end of a drag, and no pan or pinch
        // gesture moves the camera, unlike the SDK's map view, which lets the user drag and zoom
        // the map.
        if (map != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The info window stands above its marker's icon.
        if (map != null && map.infoWindow != null) {
            PointF p = map.toScreen(map.infoWindowMarker.getPosition());
            Bitmap icon = icon(map.infoWindowMarker.getOptions().getIcon());
            int w = map.infoWindow.getMeasuredWidth(), h = map.infoWindow.getMeasuredHeight();
            int x = (int) p.x - w / 2, y = (int) p.y - h - (icon == null ? 0 : icon.getHeight());
            map.infoWindow.layout(x, y, x + w, y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xFFF2EFE9);
        if (map == null) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : map.getPolylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                PointF p = map.toScreen(point);
                if (first) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
                first = false;
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        // A marker's icon is anchored at its bottom centre.
        for (Marker marker : map.getMapScreenMarkers()) {
            Bitmap icon = icon(marker.getOptions().getIcon());
            if (icon != null) {
                PointF p = map.toScreen(marker.getPosition());
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
            }
        }
    }

    private Bitmap icon(BitmapDescriptor descriptor) {
        if (descriptor == null) {
            return null;
        }
        return descriptor.getBitmap() != null ? descriptor.getBitmap()
                : BitmapFactory.decodeResource(getResources(), descriptor.getResourceId());
    }
}
