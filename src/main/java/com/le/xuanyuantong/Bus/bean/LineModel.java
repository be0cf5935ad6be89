/*
 * Holds one line's number, name and end station as read-only fields that Gson fills from the
 * response.
 */
package com.le.xuanyuantong.Bus.bean;

/**
 * One line passing a station, from lineStation/getStationPassLines.
 */
public class LineModel {
    private String lineNo;
    private String lineName;
    private String endStation;

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public String getEndStation() {
        return endStation;
    }
}
