/*
 * Extends the traffic search base with one AMap PoiItem, pairing a point of interest with the
 * inherited Type.
 */
package com.le.xuanyuantong.bean;

import com.amap.api.services.core.PoiItem;

public class TrafficSearchPoiBean extends TrafficSearchBaseBean{
    private PoiItem PoiItem;

    public PoiItem getPoiItem() {
        return PoiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        PoiItem = poiItem;
    }
}
