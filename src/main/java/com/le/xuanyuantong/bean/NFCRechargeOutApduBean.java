/*
 * Holds a LASTAPDU string and a list of NFCRechargeOutApduListBean items, and serves as the nested
 * OUTAPDU value of NFCRechargeBean.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;
import java.util.List;

public class NFCRechargeOutApduBean implements Serializable{
    private String LASTAPDU;
    private List<NFCRechargeOutApduListBean> APDU;

    public String getLASTAPDU() {
        return LASTAPDU;
    }

    public void setLASTAPDU(String LASTAPDU) {
        this.LASTAPDU = LASTAPDU;
    }

    public List<NFCRechargeOutApduListBean> getAPDU() {
        return APDU;
    }

    /**
     * The setter keeps the caller's list itself, so later changes to that list show up through
     * getAPDU and toString.
     */
    public void setAPDU(List<NFCRechargeOutApduListBean> APDU) {
        this.APDU = APDU;
    }

    @Override
    public String toString() {
        return "NFCRechargeOutApduBean{" +
                "LASTAPDU='" + LASTAPDU + '\'' +
                ", APDU=" + APDU +
                '}';
    }
}
