// Stand-in for the AMap 3D map SDK's CameraUpdate: a camera change, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    protected CameraUpdate(CameraPosition position, LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map of the given size in pixels. */
    CameraPosition apply(AMap map, int width, int height, float density) {
        CameraPosition current = map.camera;
        if (position != null) {
            return position;
        }
        if (bounds == null) {
            return map.cameraPosition(target, zoom, current.tilt, current.bearing);
        }
        LatLng center = map.latLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double w = Math.max(width - 2 * padding, 1);
        double h = Math.max(height - 2 * padding, 1);
        double spanX = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double spanY = Math.max(MapView.mercator(bounds.northeast.latitude)
                - MapView.mercator(bounds.southwest.latitude), 1e-6);
        double fit = Math.min(w / spanX, h / spanY) / MapView.pixelsPerDegree(0, density);
        float z = (float) Math.max(3, Math.min(19, Math.log(fit) / Math.log(2)));
        return map.cameraPosition(center, z, current.tilt, current.bearing);
    }
}
