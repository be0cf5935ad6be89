package com.le.xuanyuantong.bean;

/**
 * One entrance of a subway station: its NAME and the bus lines stopping there (BUSINFO).
 */
public class SubwayEntranceBean {
    private String NAME;
    private String BUSINFO;

    public String getNAME() {
        return NAME;
    }

    public String getBUSINFO() {
        return BUSINFO;
    }
}
