/*
 * Adds an AMap BusLineItem to the inherited Type code, so one search entry can carry a bus line.
 */
package com.le.xuanyuantong.bean;

import com.amap.api.services.busline.BusLineItem;

public class TrafficSearchLineBean extends TrafficSearchBaseBean{
    private BusLineItem BusLineItem;

    public BusLineItem getBusLineItem() {
        return BusLineItem;
    }

    public void setBusLineItem(BusLineItem busLineItem) {
        BusLineItem = busLineItem;
    }
}
