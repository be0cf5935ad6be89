package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * A card-recharge promotion sent with the card sign result; message is the text shown on the
 * recharge screen. Passed between screens as an extra, hence Serializable.
 */
public class NFCActiveBean implements Serializable {
    private String message;

    public String getMessage() {
        return message;
    }
}
