// Stand-in for the AMap 2D map SDK's CameraPosition: where the map looks (target, zoom, tilt, bearing), the 3D
// stand-in's CameraPosition with its target as this package's LatLng.
package com.amap.api.maps2d.model;

public final class CameraPosition extends com.amap.api.maps.model.CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        super(target, zoom, tilt, bearing);
        this.target = target;
    }
}
