// Stand-in for the AMap location SDK's AMapLocationClient (device stand-in): each startLocation() reports
// one fix on the main looper. The position is the system property "amap.location" ("lat,lng") if set,
// else the "location" of the town data; city and names come from the town data (nearest place).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInTown;

public class AMapLocationClient {
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            started = false;
            if (listener != null) {
                listener.onLocationChanged(fix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    private AMapLocation fix() {
        StandInTown town = StandInTown.get();
        double lat = town.location.lat;
        double lng = town.location.lng;
        String setting = System.getProperty("amap.location");
        if (setting != null && setting.contains(",")) {
            String[] parts = setting.split(",");
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        }
        if (!option.isNeedAddress()) {
            return new AMapLocation(lat, lng, "", "", "", "");
        }
        StandInTown.Place place = town.nearestPlace(lat, lng);
        return new AMapLocation(lat, lng, town.city, town.cityCode, place.name, place.name);
    }
}
