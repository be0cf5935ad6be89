// Stand-in for the AMap search SDK's BusStationItem: one bus stop of the stand-in town data, with the
// line directions through it (empty when the stop is listed inside a line).
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * Unlike the SDK's BusStationItem, which also offers getters for the stop's id, position and area
 * code, this stub exposes only the name, city code and lines; it parcels every field it holds.
 */
public class BusStationItem implements Parcelable {
    private String busStationId;
    private String busStationName;
    private LatLonPoint latLonPoint;
    private String cityCode;
    private List<BusLineItem> busLineItems;

    public BusStationItem(String busStationId, String busStationName, LatLonPoint latLonPoint,
                          String cityCode, List<BusLineItem> busLineItems) {
        this.busStationId = busStationId;
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
        this.cityCode = cityCode;
        this.busLineItems = busLineItems;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<BusLineItem> getBusLineItems() {
        return busLineItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busStationId);
        dest.writeString(busStationName);
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(cityCode);
        dest.writeTypedList(busLineItems);
    }

    public static final Creator<BusStationItem> CREATOR = new Creator<BusStationItem>() {
        @Override
        public BusStationItem createFromParcel(Parcel in) {
            String id = in.readString();
            String name = in.readString();
            LatLonPoint point = in.readParcelable(LatLonPoint.class.getClassLoader());
            return new BusStationItem(id, name, point, in.readString(),
                    in.createTypedArrayList(BusLineItem.CREATOR));
        }

        @Override
        public BusStationItem[] newArray(int size) {
            return new BusStationItem[size];
        }
    };
}
