package com.le.xuanyuantong.bean;

/**
 * The "more" row under a group of search results; its Type says which group to open in full.
 */
public class TrafficSearchMoreBean extends TrafficSearchBaseBean {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
