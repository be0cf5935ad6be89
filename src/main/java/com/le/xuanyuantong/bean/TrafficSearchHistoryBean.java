package com.le.xuanyuantong.bean;

/**
 * One entry of the map search history. Type 31 is a line (id, name, end stations), 41 a station
 * (name only), 51 a place (name and "lat,lng" text). Stored with ObjectOutputStream.
 */
public class TrafficSearchHistoryBean extends TrafficSearchBaseBean {
    private String name;
    private String busLineId;
    private String originatingStation;
    private String terminalStation;
    private String latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusLineId() {
        return busLineId;
    }

    public void setBusLineId(String busLineId) {
        this.busLineId = busLineId;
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

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }
}
