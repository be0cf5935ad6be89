// Stand-in for the AMap search SDK's GeocodeSearch: reverse geocoding against the stand-in town data.
// The address is the city, the street address of the nearest place and the name of the nearest place
// or bus stop ("轩辕市中心区黄帝大道1号中心广场"); the district is taken from the nearest place's address.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInTown;

public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(getFromLocation(query));
        StandInTown.deliver(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        StandInTown town = StandInTown.get();
        double lat = query.getPoint().getLatitude();
        double lng = query.getPoint().getLongitude();
        StandInTown.Place place = town.nearestPlace(lat, lng);
        StandInTown.Stop stop = town.nearestStop(lat, lng);
        String name = StandInTown.distance(lat, lng, stop.lat, stop.lng)
                < StandInTown.distance(lat, lng, place.lat, place.lng) ? stop.name + "(公交站)" : place.name;
        int cut = place.address.indexOf('区');
        String district = cut < 0 ? "" : place.address.substring(0, cut + 1);
        return new RegeocodeAddress(town.city + place.address + name, district);
    }
}
