// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native renderer can't load on a JVM.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    /**
     * The point of the line nearest to latLng, with the index of the segment's first point
     * (planar on degrees, which is close enough over a track's length). Null for fewer than two points.
     */
    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng latLng) {
        Pair<Integer, LatLng> nearest = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i + 1 < points.size(); i++) {
            LatLng a = points.get(i), b = points.get(i + 1);
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude;
            double length = dx * dx + dy * dy;
            double t = length == 0 ? 0 : ((latLng.longitude - a.longitude) * dx + (latLng.latitude - a.latitude) * dy) / length;
            t = Math.max(0, Math.min(1, t));
            double x = a.longitude + t * dx, y = a.latitude + t * dy;
            double distance = (x - latLng.longitude) * (x - latLng.longitude) + (y - latLng.latitude) * (y - latLng.latitude);
            if (distance < best) {
                best = distance;
                nearest = new Pair<>(i, t == 0 ? a : t == 1 ? b : new LatLng(y, x));
            }
        }
        return nearest;
    }
}
