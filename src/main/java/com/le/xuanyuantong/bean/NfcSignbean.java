/*
 * Holds a flat set of String values plus one NFCActiveBean, all set and read through plain
 * accessors with no parsing, defaults or checks, so every field is null until it is set. Getters
 * appear above the fields they read, which Java allows because fields belong to the whole class.
 * The class is Serializable, so every field type, including NFCActiveBean, must be Serializable
 * too for serialization to succeed. toString prints every String field but leaves out
 * activityData.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class NfcSignbean implements Serializable{



    public String getSCODE() {
        return SCODE;
    }

    public void setSCODE(String SCODE) {
        this.SCODE = SCODE;
    }

    public String getOPNO() {
        return OPNO;
    }

    public void setOPNO(String OPNO) {
        this.OPNO = OPNO;
    }

    public String getCITYCODE() {
        return CITYCODE;
    }

    public void setCITYCODE(String CITYCODE) {
        this.CITYCODE = CITYCODE;
    }

    public String getOIDNO() {
        return OIDNO;
    }

    public void setOIDNO(String OIDNO) {
        this.OIDNO = OIDNO;
    }

    public String getCSTATE() {
        return CSTATE;
    }

    public void setCSTATE(String CSTATE) {
        this.CSTATE = CSTATE;
    }

    public String getONAME() {
        return ONAME;
    }

    public void setONAME(String ONAME) {
        this.ONAME = ONAME;
    }

    public String getDEPOSIT() {
        return DEPOSIT;
    }

    public void setDEPOSIT(String DEPOSIT) {
        this.DEPOSIT = DEPOSIT;
    }

    public String getWMONEY() {
        return WMONEY;
    }

    public void setWMONEY(String WMONEY) {
        this.WMONEY = WMONEY;
    }

    public String getCSDATE() {
        return CSDATE;
    }

    public void setCSDATE(String CSDATE) {
        this.CSDATE = CSDATE;
    }

    public String getCVDATE() {
        return CVDATE;
    }

    public void setCVDATE(String CVDATE) {
        this.CVDATE = CVDATE;
    }

    public String getCMTYPE() {
        return CMTYPE;
    }

    public void setCMTYPE(String CMTYPE) {
        this.CMTYPE = CMTYPE;
    }

    public String getCSTYPE() {
        return CSTYPE;
    }

    public void setCSTYPE(String CSTYPE) {
        this.CSTYPE = CSTYPE;
    }

    public String getDSTATUS() {
        return DSTATUS;
    }

    public void setDSTATUS(String DSTATUS) {
        this.DSTATUS = DSTATUS;
    }

    public String getSDATE() {
        return SDATE;
    }

    public void setSDATE(String SDATE) {
        this.SDATE = SDATE;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    public String getSERNO() {
        return SERNO;
    }

    public void setSERNO(String SERNO) {
        this.SERNO = SERNO;
    }

    /**
     * These sixteen fields back the getters and setters above. Java's default serialization
     * records fields by name and type, so renaming or retyping one changes the serialized form of
     * the class.
     */
    private String SCODE;
    private String OPNO;
    private String CITYCODE;
    private String OIDNO;
    private String CSTATE;
    private String ONAME;
    private String DEPOSIT;
    private String WMONEY;
    private String CSDATE;
    private String CVDATE;
    private String CMTYPE;
    private String CSTYPE;
    private String DSTATUS;
    private String SDATE;
    /**
     * WMONEY, SERNO and ORDERNO also appear in PayResultItem, with the same names and the String
     * type.
     */
    private String ORDERNO;
    private String SERNO;

    public String getMINAMT() {
        return MINAMT;
    }

    public void setMINAMT(String MINAMT) {
        this.MINAMT = MINAMT;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }

    public String getUPLIMITED() {
        return UPLIMITED;
    }

    public void setUPLIMITED(String UPLIMITED) {
        this.UPLIMITED = UPLIMITED;
    }
    /**
     * RECHARGEABLE is a String, not a boolean, so callers must compare its text; nothing in this
     * class interprets it.
     */
    public String getRECHARGEABLE() {
        return RECHARGEABLE;
    }

    public void setRECHARGEABLE(String RECHARGEABLE) {
        this.RECHARGEABLE = RECHARGEABLE;
    }
    public NFCActiveBean getActivityData() {
        return activityData;
    }

    public void setActivityData(NFCActiveBean activityData) {
        this.activityData = activityData;
    }

    /**
     * activityData is the only field that is not a String and the only one toString leaves out, so
     * its state never appears in that output.
     */
    private NFCActiveBean activityData;
    /**
     * MINAMT and UPLIMITED are plain strings. Nothing here parses them or checks that one is lower
     * than the other, so any limit check needs its own numeric conversion first.
     */
    private String MINAMT;      //最低充值费用
    private String UPLIMITED;   //累计充值上限
    private String TYPENAME;    //卡类型名称
    private String RECHARGEABLE;//是否可以充值

    @Override
    public String toString() {
        // Fields print in declaration order, SCODE through SERNO, then MINAMT, UPLIMITED, TYPENAME
        // and RECHARGEABLE; a null field prints as 'null' inside the quotes.
        return "NfcSignbean{" +
                "SCODE='" + SCODE + '\'' +
                ", OPNO='" + OPNO + '\'' +
                ", CITYCODE='" + CITYCODE + '\'' +
                ", OIDNO='" + OIDNO + '\'' +
                ", CSTATE='" + CSTATE + '\'' +
                ", ONAME='" + ONAME + '\'' +
                ", DEPOSIT='" + DEPOSIT + '\'' +
                ", WMONEY='" + WMONEY + '\'' +
                ", CSDATE='" + CSDATE + '\'' +
                ", CVDATE='" + CVDATE + '\'' +
                ", CMTYPE='" + CMTYPE + '\'' +
                ", CSTYPE='" + CSTYPE + '\'' +
                ", DSTATUS='" + DSTATUS + '\'' +
                ", SDATE='" + SDATE + '\'' +
                ", ORDERNO='" + ORDERNO + '\'' +
                ", SERNO='" + SERNO + '\'' +
                ", MINAMT='" + MINAMT + '\'' +
                ", UPLIMITED='" + UPLIMITED + '\'' +
                ", TYPENAME='" + TYPENAME + '\'' +
                ", RECHARGEABLE='" + RECHARGEABLE + '\'' +
                '}';
    }
}
