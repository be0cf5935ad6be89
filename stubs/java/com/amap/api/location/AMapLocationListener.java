// Stand-in for the AMap location SDK's AMapLocationListener: receives the stand-in device's fixes.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
