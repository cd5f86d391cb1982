// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native renderer can't load on a JVM.
// It keeps markers, lines, the camera and the open info window in memory; MapView draws them.
// Tests read them back with getMapScreenMarkers(), getPolylines(), getCameraPosition() and
// getInfoWindowMarker() (the info window's view is a child of the MapView).
package com.amap.api.maps;

import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    // The SDK opens on Beijing at zoom 10.
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(39.90923, 116.397428), 10f);
    private OnMapClickListener onMapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;
    View infoWindow;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        float zoom = Float.isNaN(update.zoom) ? camera.zoom : update.zoom;
        if (update.bounds != null) {
            // Bounds of no points move nothing.
            if (update.bounds.southwest == null) {
                return;
            }
            LatLng sw = update.bounds.southwest, ne = update.bounds.northeast;
            target = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            int width = mapView.getWidth() - 2 * update.padding, height = mapView.getHeight() - 2 * update.padding;
            // Before layout the size is unknown and the zoom stays; one point fits at the largest zoom.
            if (width > 0 && height > 0) {
                double scale = Math.min(width / (worldX(ne.longitude, 0) - worldX(sw.longitude, 0)),
                        height / (worldY(sw.latitude, 0) - worldY(ne.latitude, 0)));
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
        }
        camera = CameraPosition.fromLatLngZoom(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        mapView.requestLayout();
        mapView.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        mapView.invalidate();
        return polyline;
    }

    /** Removes every marker and line and closes the info window. */
    public void clear() {
        markers.clear();
        polylines.clear();
        mapView.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
        mapView.invalidate();
    }

    /** Every marker added since the last clear (the stand-in does not cull those off screen). */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only: every line added since the last clear. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** Stand-in only (Marker.showInfoWindow): opens the adapter's view for the marker, if any. */
    public void showInfoWindow(Marker marker) {
        mapView.removeView(infoWindow);
        infoWindow = null;
        infoWindowMarker = null;
        View view = null;
        if (infoWindowAdapter != null) {
            view = infoWindowAdapter.getInfoWindow(marker);
            if (view == null) {
                view = infoWindowAdapter.getInfoContents(marker);
            }
        }
        // Without an adapter a marker with no title shows no window.
        if (view != null) {
            infoWindow = view;
            infoWindowMarker = marker;
            mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Stand-in only: the marker whose info window is open, or null. */
    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    void onTap(float x, float y) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    // Web Mercator: world pixels at a zoom level (256 px tiles), and the view's pixels.
    private static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    PointF toScreen(LatLng point) {
        return new PointF(
                (float) (worldX(point.longitude, camera.zoom) - worldX(camera.target.longitude, camera.zoom)) + mapView.getWidth() / 2f,
                (float) (worldY(point.latitude, camera.zoom) - worldY(camera.target.latitude, camera.zoom)) + mapView.getHeight() / 2f);
    }

    LatLng fromScreen(float x, float y) {
        double world = 256 * Math.pow(2, camera.zoom);
        double wx = worldX(camera.target.longitude, camera.zoom) + x - mapView.getWidth() / 2f;
        double wy = worldY(camera.target.latitude, camera.zoom) + y - mapView.getHeight() / 2f;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / world)))), wx / world * 360 - 180);
    }
}
