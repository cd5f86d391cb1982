// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native renderer can't load on a JVM.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/** A marker on the map; it keeps its own position, which may move after it is added. */
public final class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private LatLng position;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** Opens this marker's info window, closing any other, with the map's InfoWindowAdapter. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }
}
