// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native renderer can't load on a JVM.
package com.amap.api.maps;

/** The map's control switches; the stand-in draws no controls, so it ignores them. */
public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
