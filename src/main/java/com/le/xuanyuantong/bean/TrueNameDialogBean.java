/*
 * Carries one boolean flag telling whether a dialog is closed; it starts false until setClosed is
 * called.
 */
package com.le.xuanyuantong.bean;

public class TrueNameDialogBean {

    /**
     * isClosed  dialog是否关闭
     */
    private boolean isClosed;

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }
}
