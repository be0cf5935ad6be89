package com.le.xuanyuantong.Bus.bean;

/**
 * One point of a line's drawn path, GPS longitude and latitude as the travel API sends them.
 */
public class LinePointModel {
    private double lng;
    private double lat;

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
