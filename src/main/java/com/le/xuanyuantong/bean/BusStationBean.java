package com.le.xuanyuantong.bean;

/**
 * One stop in a line's station strip: its position as ID, its name, and whether it is the stop
 * the user came from.
 */
public class BusStationBean {
    private String ID;
    private String name;
    private boolean currentStation;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCurrentStation() {
        return currentStation;
    }

    public void setCurrentStation(boolean currentStation) {
        this.currentStation = currentStation;
    }
}
