/*
 * Groups a nested NFCRechargeOutApduBean with the STEP, SERNO, QMONEY and HMONEY strings. The
 * class is Serializable, so the nested bean, which is also Serializable, is written out along with
 * it. toString builds a full dump by delegating to OUTAPDU's own toString, so one call prints the
 * whole tree.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class NFCRechargeBean implements Serializable{
    /**
     * Because this class is Serializable, this field's type must stay Serializable as well, or
     * serializing the bean throws NotSerializableException.
     */
    private NFCRechargeOutApduBean OUTAPDU;
    private String STEP;
    private String SERNO;
    private String QMONEY;
    private String HMONEY;

    public NFCRechargeOutApduBean getOUTAPDU() {
        return OUTAPDU;
    }

    public void setOUTAPDU(NFCRechargeOutApduBean OUTAPDU) {
        this.OUTAPDU = OUTAPDU;
    }

    public String getSTEP() {
        return STEP;
    }

    public void setSTEP(String STEP) {
        this.STEP = STEP;
    }

    public String getSERNO() {
        return SERNO;
    }

    public void setSERNO(String SERNO) {
        this.SERNO = SERNO;
    }

    public String getQMONEY() {
        return QMONEY;
    }

    public void setQMONEY(String QMONEY) {
        this.QMONEY = QMONEY;
    }

    public String getHMONEY() {
        return HMONEY;
    }

    public void setHMONEY(String HMONEY) {
        this.HMONEY = HMONEY;
    }

    @Override
    public String toString() {
        // The nested part comes from OUTAPDU's toString, which prints its APDU list item by item;
        // a null OUTAPDU prints as null.
        return "NFCRechargeBean{" +
                "OUTAPDU=" + OUTAPDU +
                ", STEP='" + STEP + '\'' +
                ", SERNO='" + SERNO + '\'' +
                ", QMONEY='" + QMONEY + '\'' +
                ", HMONEY='" + HMONEY + '\'' +
                '}';
    }
}
