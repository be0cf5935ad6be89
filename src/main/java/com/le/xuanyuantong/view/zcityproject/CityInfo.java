package com.le.xuanyuantong.view.zcityproject;

/**
 * One row of the address database: a province, city or area with its id and name. The city list
 * also carries the capital letter it is sorted and indexed by.
 */
public class CityInfo {
    private String id;
    private String name;
    private String initial;

    public CityInfo(String id, String name) {
        this(id, name, "", null);
    }

    /**
     * The third value is the row's capital letter for the city list (other queries pass the parent
     * id there); the fourth is not kept, every query passes null.
     */
    public CityInfo(String id, String name, String initial, String pinyin) {
        this.id = id;
        this.name = name;
        this.initial = initial == null ? "" : initial;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInitial() {
        return initial;
    }
}
