// Stand-in for the AMap 3D map SDK (com.amap.api.maps), whose native renderer can't load on a JVM.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker icon: a bitmap, or a drawable resource the map view decodes when it draws. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }
}
