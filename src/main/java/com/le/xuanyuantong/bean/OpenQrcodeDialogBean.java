/*
 * Carries a single boolean, isClosed, which is false until setClosed(true) is called.
 */
package com.le.xuanyuantong.bean;

public class OpenQrcodeDialogBean {
    private boolean isClosed;

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }

}
