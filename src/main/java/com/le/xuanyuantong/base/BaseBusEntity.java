package com.le.xuanyuantong.base;

/**
 * Envelope of the travel API's replies (Contects.IP_MAIN), decoded by Gson by field name:
 * {"state":true,"message":"...","result":...}. The same state/result keys appear in the raw
 * JsonObject replies the line screens parse themselves.
 */
public class BaseBusEntity<T> {
    private boolean state;
    private String message;
    private T result;

    public boolean isSuccess() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
