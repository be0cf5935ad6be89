package com.le.xuanyuantong.base;

/**
 * Envelope of the NFC card service's replies (recharge, certValidate), in that service's
 * upper-case style: {"RESULT":"0","RESMSG":"...","OUTPUT":...}. RESULT "0" means success.
 */
public class BaseNfcEntity<T> {
    public static final String RESULT_OK = "0";

    private String RESULT;
    private String RESMSG;
    private T OUTPUT;

    public boolean isSuccess() {
        return RESULT_OK.equals(RESULT);
    }

    public String getRESMSG() {
        return RESMSG;
    }

    public T getOUTPUT() {
        return OUTPUT;
    }
}
