// Stand-in for the AMap search SDK's BusLineItem: one direction of a bus line of the stand-in town data.
package com.amap.api.services.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BusLineItem implements Parcelable {
    private String busLineId;
    private String busLineName;
    private String originatingStation;
    private String terminalStation;
    private List<BusStationItem> busStations;

    public BusLineItem() {
        busStations = new ArrayList<>();
    }

    public BusLineItem(String busLineId, String busLineName, String originatingStation,
                       String terminalStation, List<BusStationItem> busStations) {
        this.busLineId = busLineId;
        this.busLineName = busLineName;
        this.originatingStation = originatingStation;
        this.terminalStation = terminalStation;
        this.busStations = busStations;
    }

    public String getBusLineId() {
        return busLineId;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public void setBusLineName(String busLineName) {
        this.busLineName = busLineName;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public void setOriginatingStation(String originatingStation) {
        this.originatingStation = originatingStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public void setTerminalStation(String terminalStation) {
        this.terminalStation = terminalStation;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these five fields are kept and parcelled, while the public class carries more, such as
     * the line's path from getDirectionsCoordinates.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busLineId);
        dest.writeString(busLineName);
        dest.writeString(originatingStation);
        dest.writeString(terminalStation);
        dest.writeTypedList(busStations);
    }

    public static final Creator<BusLineItem> CREATOR = new Creator<BusLineItem>() {
        @Override
        public BusLineItem createFromParcel(Parcel in) {
            return new BusLineItem(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.createTypedArrayList(BusStationItem.CREATOR));
        }

        @Override
        public BusLineItem[] newArray(int size) {
            return new BusLineItem[size];
        }
    };
}
