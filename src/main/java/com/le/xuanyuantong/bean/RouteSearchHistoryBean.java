/*
 * Holds one searched place as a name plus latitude and longitude in plain doubles, with a getter
 * and setter for each; toString puts all three on one line.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * One place in the route search history. Stored with ObjectOutputStream.
 */
public class RouteSearchHistoryBean implements Serializable {
    /**
     * Without a declared serialVersionUID, Java computes one from the class shape, so changing
     * these fields can make histories written earlier fail to read back.
     */
    private String name;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "RouteSearchHistoryBean{name='" + name + "', latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
