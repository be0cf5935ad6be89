/*
 * Serializable base for traffic search entries, holding one int kind code that the line, POI and
 * station subclasses inherit.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class TrafficSearchBaseBean implements Serializable{
    private int Type;//0、历史线路 1、最近线路  2、公交站点

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
