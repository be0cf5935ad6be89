package com.le.xuanyuantong.bean;

/**
 * One advertisement from basic/getAdvertisements: URL is the image path relative to
 * Constant.Base_Url, LINK the page opened on a tap (empty for none).
 */
public class AdvertiseBean {
    private String URL;
    private String LINK;

    public String getURL() {
        return URL;
    }

    public String getLINK() {
        return LINK;
    }
}
