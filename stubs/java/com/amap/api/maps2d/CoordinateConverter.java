// Stand-in for the AMap 2D map SDK's CoordinateConverter: turns a device (GPS) coordinate into the map's
// coordinate system. The stand-in device and the stand-in town data share one coordinate system, so
// the point comes back unchanged.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS }

    private CoordType from;
    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.source = latLng;
        return this;
    }

    public LatLng convert() {
        return source;
    }
}
