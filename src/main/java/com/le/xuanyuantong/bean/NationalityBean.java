package com.le.xuanyuantong.bean;

/**
 * One country from CountryAndJob/GetCountryInfomation: its display NAME and its code.
 */
public class NationalityBean {
    private String NAME;
    private String code;

    public String getNAME() {
        return NAME;
    }

    public String getCode() {
        return code;
    }
}
