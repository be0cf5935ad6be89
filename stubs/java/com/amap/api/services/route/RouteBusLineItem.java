// Stand-in for the AMap search SDK's RouteBusLineItem: the ride on one line direction within a planned
// route, from the boarding stop to the alighting stop.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

import java.util.ArrayList;

public class RouteBusLineItem extends BusLineItem {
    private final BusStationItem departureBusStation;
    private final BusStationItem arrivalBusStation;
    private final int passStationNum;
    private final float distance;
    private final long duration;

    RouteBusLineItem(BusLineItem line, BusStationItem departure, BusStationItem arrival,
                     int passStationNum, float distance, long duration) {
        // The ride item is built on an empty station list, whereas the real SDK's item also gives
        // the stations passed and the ride's polyline.
        super(line.getBusLineId(), line.getBusLineName(), line.getOriginatingStation(),
                line.getTerminalStation(), new ArrayList<BusStationItem>());
        this.departureBusStation = departure;
        this.arrivalBusStation = arrival;
        this.passStationNum = passStationNum;
        this.distance = distance;
        this.duration = duration;
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
