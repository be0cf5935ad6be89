/*
 * Wraps a list of NFCRechargeCallBackApduBean entries together with an APDUSUM string. The setter
 * stores the caller's list itself, and nothing here checks that the list's size agrees with
 * APDUSUM.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;
import java.util.List;

public class NFCRechargeCallBackBean implements Serializable{
    private List<NFCRechargeCallBackApduBean> APDU;
    private String APDUSUM;

    public List<NFCRechargeCallBackApduBean> getAPDU() {
        return APDU;
    }

    public void setAPDU(List<NFCRechargeCallBackApduBean> APDU) {
        this.APDU = APDU;
    }

    public String getAPDUSUM() {
        return APDUSUM;
    }

    public void setAPDUSUM(String APDUSUM) {
        this.APDUSUM = APDUSUM;
    }

    @Override
    public String toString() {
        return "NFCRechargeCallBackBean{" +
                "APDU=" + APDU +
                ", APDUSUM='" + APDUSUM + '\'' +
                '}';
    }
}
