package com.le.xuanyuantong.base;

/**
 * Envelope of every reply from the app's own backend, decoded by Gson by field name:
 * {"success":true,"message":"...","data":...}. The wallet's traffic service
 * (BusService/GetTrafficInfomation) carries its payload under "Msg" instead of "data".
 * Untyped (raw) uses get data as Gson's plain values: a String, a Double for numbers, a Boolean
 * or a map.
 */
public class BaseEntity<T> {
    private boolean success;
    private String message;
    private T data;
    private T Msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public T getMsg() {
        return Msg;
    }
}
