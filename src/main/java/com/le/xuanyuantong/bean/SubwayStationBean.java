package com.le.xuanyuantong.bean;

/**
 * One subway station of a line. The coordinates are decimal text; the longitude key is spelled
 * LANGITUDE by the service.
 */
public class SubwayStationBean {
    private String NAME;
    private String LANGITUDE;
    private String LATITUDE;

    public String getNAME() {
        return NAME;
    }

    public String getLANGITUDE() {
        return LANGITUDE;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }
}
