/*
 * Extends the traffic search base with one AMap BusStationItem, so an entry tagged by the
 * inherited Type code can carry a bus station.
 */
package com.le.xuanyuantong.bean;

import com.amap.api.services.busline.BusStationItem;

public class TrafficSearchStationBean extends TrafficSearchBaseBean{
    private BusStationItem BusStationItem;

    public BusStationItem getBusStationItem() {
        return BusStationItem;
    }

    public void setBusStationItem(BusStationItem busStationItem) {
        BusStationItem = busStationItem;
    }
}
