// Stand-in for the AMap search SDK's BusStationResult: one page of matching stops.
package com.amap.api.services.busline;

import java.util.List;

public class BusStationResult {
    private final int pageCount;
    private final List<BusStationItem> busStations;

    BusStationResult(int pageCount, List<BusStationItem> busStations) {
        this.pageCount = pageCount;
        this.busStations = busStations;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }
}
