/*
 * Holds one entry's APDUDATA, APDUSW and RETDATA strings as a Serializable value, and is the
 * element type of the APDU list in NFCRechargeCallBackBean.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class NFCRechargeCallBackApduBean implements Serializable{
    private String APDUDATA; //apdu指令
    private String APDUSW;   // SW1、SW2
    private String RETDATA;

    public String getAPDUDATA() {
        return APDUDATA;
    }

    public void setAPDUDATA(String aPDUDATA) {
        APDUDATA = aPDUDATA;
    }

    public String getAPDUSW() {
        return APDUSW;
    }

    public void setAPDUSW(String aPDUSW) {
        APDUSW = aPDUSW;
    }

    public String getRETDATA() {
        return RETDATA;
    }

    public void setRETDATA(String rETDATA) {
        RETDATA = rETDATA;
    }

    @Override
    public String toString() {
        // The printed prefix is InapduDataItem rather than the class name, so log output shows
        // that label for these objects.
        return "InapduDataItem [APDUDATA=" + APDUDATA + ", APDUSW=" + APDUSW
                + ", RETDATA=" + RETDATA + "]";
    }
}
