package com.le.xuanyuantong.bean;

/**
 * The title row above a group of search results.
 */
public class TrafficSearchTitleBean extends TrafficSearchBaseBean {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
