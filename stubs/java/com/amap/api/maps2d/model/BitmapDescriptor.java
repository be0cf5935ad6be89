// Stand-in for the AMap 2D map SDK's BitmapDescriptor: a marker icon (a drawable resource or a bitmap);
// the stand-in renderer keeps it with the marker and draws markers as plain dots.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
