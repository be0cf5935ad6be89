package com.le.xuanyuantong.bean;

/**
 * One occupation from CountryAndJob/GetJobInfomation, grouped by category name in the reply map.
 */
public class JobBean {
    private String CODE;
    private String NAME;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
