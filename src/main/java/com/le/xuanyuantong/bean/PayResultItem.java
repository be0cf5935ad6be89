/*
 * Holds the result values WMONEY, SERNO and ORDERNO as strings, with the same three names and type
 * that NfcSignbean uses.
 */
package com.le.xuanyuantong.bean;

public class PayResultItem {
    private String WMONEY;  // 扣款金额
    private String SERNO;  //公交卡的充值流水号
    private String ORDERNO;  //订单号

    public String getWMONEY() {
        return WMONEY;
    }

    public void setWMONEY(String WMONEY) {
        this.WMONEY = WMONEY;
    }

    public String getSERNO() {
        return SERNO;
    }

    public void setSERNO(String SERNO) {
        this.SERNO = SERNO;
    }

    public String getORDERNO() {
        return ORDERNO;
    }

    public void setORDERNO(String ORDERNO) {
        this.ORDERNO = ORDERNO;
    }

    @Override
    public String toString() {
        // Each value prints inside single quotes, so a null shows as 'null' and an empty string as
        // ''.
        return "PayResultItem{" +
                "WMONEY='" + WMONEY + '\'' +
                ", SERNO='" + SERNO + '\'' +
                ", ORDERNO='" + ORDERNO + '\'' +
                '}';
    }
}
