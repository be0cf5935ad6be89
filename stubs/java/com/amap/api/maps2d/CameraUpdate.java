// Stand-in for the AMap 2D map SDK's CameraUpdate: a camera change, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        if (position != null) {
            return position;
        }
        if (bounds == null) {
            return new CameraPosition(target, zoom, current.tilt, current.bearing);
        }
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double w = Math.max(width - 2 * padding, 1);
        double h = Math.max(height - 2 * padding, 1);
        double spanX = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double spanY = Math.max(MapView.mercator(bounds.northeast.latitude)
                - MapView.mercator(bounds.southwest.latitude), 1e-6);
        double fit = Math.min(w / spanX, h / spanY) / MapView.pixelsPerDegree(0, density);
        float z = (float) Math.max(3, Math.min(19, Math.log(fit) / Math.log(2)));
        return new CameraPosition(center, z, current.tilt, current.bearing);
    }
}
