package com.le.xuanyuantong.Bus.bean;

/**
 * One boarding or alighting reminder as listed: type 0 boarding, 1 alighting; the stop it watches,
 * the line, the line's last stop, and counts, how many stops ahead it fires.
 */
public class NaoLingBean {
    private String title;
    private int type;
    private Station currStation;
    private String lineNo;
    private String endStationName;
    private int counts;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Station getCurrStation() {
        return currStation;
    }

    public void setCurrStation(Station currStation) {
        this.currStation = currStation;
    }

    public String getLineNo() {
        return lineNo;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }
}
