/*
 * Holds one entry of the APDU list in NFCRechargeOutApduBean: RETSW, DATAFLAG, APDUDATA and
 * ENCFLAG, all strings with no parsing or checks.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class NFCRechargeOutApduListBean implements Serializable{
    private String RETSW;
    private String DATAFLAG;
    private String APDUDATA;
    private String ENCFLAG;

    public String getRETSW() {
        return RETSW;
    }

    public void setRETSW(String rETSW) {
        RETSW = rETSW;
    }

    public String getDATAFLAG() {
        return DATAFLAG;
    }

    public void setDATAFLAG(String dATAFLAG) {
        DATAFLAG = dATAFLAG;
    }

    public String getAPDUDATA() {
        return APDUDATA;
    }

    public void setAPDUDATA(String aPDUDATA) {
        APDUDATA = aPDUDATA;
    }

    public String getENCFLAG() {
        return ENCFLAG;
    }

    public void setENCFLAG(String eNCFLAG) {
        ENCFLAG = eNCFLAG;
    }

    @Override
    public String toString() {
        // The printed prefix is SignApduItem, not the class name, so these items carry that label
        // in logs, including inside the nested dumps produced by NFCRechargeBean.
        return "SignApduItem [RETSW=" + RETSW + ", DATAFLAG=" + DATAFLAG
                + ", APDUDATA=" + APDUDATA + ", ENCFLAG=" + ENCFLAG + "]";
    }
}
