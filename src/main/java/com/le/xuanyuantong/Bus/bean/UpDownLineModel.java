package com.le.xuanyuantong.Bus.bean;

import com.google.gson.JsonArray;

import java.util.List;

/**
 * One direction of a line from lineStation/getLineDetail ("upLine"/"downLine"). listStation is kept
 * as the raw JSON array of stations: screens read single entries with Gson or pass its JSON text
 * (toString) on. listLinePoint is the path drawn on the map.
 */
public class UpDownLineModel {
    private String lineNo;
    private String lineName;
    private String startStation;
    private String endStation;
    private String firstBusTime;
    private String lastBusTime;
    private String carfare;
    private JsonArray listStation;
    private List<LinePointModel> listLinePoint;

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getFirstBusTime() {
        return firstBusTime;
    }

    public String getLastBusTime() {
        return lastBusTime;
    }

    public String getCarfare() {
        return carfare;
    }

    public JsonArray getListStation() {
        return listStation;
    }

    public List<LinePointModel> getListLinePoint() {
        return listLinePoint;
    }
}
