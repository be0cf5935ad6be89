/*
 * Holds six string values for a payment call: app ID, partner ID, prepay ID, nonce string,
 * timestamp and signature. Every field is a string, the timestamp included, and setters store
 * values with no checks or formatting.
 */
package com.le.xuanyuantong.bean;

public class WXPayBean {

    private String AppID;
    private String PartnerID;
    private String PrepayId;
    private String NonceStr;
    /**
     * Kept as text rather than a number, with no conversion here.
     */
    private String TimeStamp;
    private String Sign;

    public String getAppID() {
        return AppID;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public String getPartnerID() {
        return PartnerID;
    }

    public void setPartnerID(String partnerID) {
        PartnerID = partnerID;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String nonceStr) {
        NonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getPrepayId() {
        return PrepayId;
    }

    public void setPrepayId(String prepayId) {
        PrepayId = prepayId;
    }
}
