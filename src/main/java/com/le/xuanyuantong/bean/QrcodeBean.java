package com.le.xuanyuantong.bean;

/**
 * One ride code of a batch: the code text, its validity in seconds (as text) and isShowed, 0 while
 * the code has not been shown yet. Batches are cached as Gson JSON.
 */
public class QrcodeBean {
    private String code;
    private String time;
    private int isShowed;

    public String getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public int getIsShowed() {
        return isShowed;
    }

    public void setIsShowed(int isShowed) {
        this.isShowed = isShowed;
    }
}
