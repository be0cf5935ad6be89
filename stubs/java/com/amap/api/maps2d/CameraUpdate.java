// Stand-in for the AMap 2D map SDK's CameraUpdate: a camera change, applied by AMap.moveCamera/animateCamera
// as the 3D stand-in's CameraUpdate is.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate extends com.amap.api.maps.CameraUpdate {
    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        super(position, target, zoom, null, 0);
    }
}
