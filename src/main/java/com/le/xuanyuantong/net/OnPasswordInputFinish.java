package com.le.xuanyuantong.net;

/**
 * Called once all digits of a password have been entered.
 */
public interface OnPasswordInputFinish {
    void inputFinish();
}
