// Stand-in for the AMap 2D map SDK's LatLng: an immutable latitude/longitude pair, the 3D stand-in's LatLng
// under this package's name (its own CREATOR, so a parcelled point comes back as this type).
package com.amap.api.maps2d.model;

import android.os.Parcel;

public final class LatLng extends com.amap.api.maps.model.LatLng {
    public LatLng(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel in) {
            return new LatLng(in.readDouble(), in.readDouble());
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
