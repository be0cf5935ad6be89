// Stand-in for the AMap location SDK's AMapLocation: a fix of the stand-in device, with the city of the
// stand-in town and the nearest place as POI/AOI name. Error code 0 means success.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String city;
    private final String cityCode;
    private final String poiName;
    private final String aoiName;

    AMapLocation(double latitude, double longitude, String city, String cityCode, String poiName, String aoiName) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = 0;
        this.city = city;
        this.cityCode = cityCode;
        this.poiName = poiName;
        this.aoiName = aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
