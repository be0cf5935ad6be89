package com.le.xuanyuantong.bean;

/**
 * Pairs OnlineNo with OnLineFare as unparsed strings; the capital L differs between the two names,
 * and the accessors follow each spelling.
 */
public class MoneyBagEntity {
    private String OnlineNo;
    private String OnLineFare;

    public String getOnlineNo() {
        return OnlineNo;
    }

    public void setOnlineNo(String onlineNo) {
        OnlineNo = onlineNo;
    }

    public String getOnLineFare() {
        return OnLineFare;
    }

    public void setOnLineFare(String onLineFare) {
        OnLineFare = onLineFare;
    }
}
