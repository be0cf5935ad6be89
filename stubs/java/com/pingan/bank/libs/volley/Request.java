/*
 * Stand-in for the bank library's volley Request: the ChengE classes use only its Method codes,
 * which are the served Volley's (com.android.volley.Request.Method).
 */
package com.pingan.bank.libs.volley;

public final class Request {

    public interface Method extends com.android.volley.Request.Method {
    }

    private Request() {
    }
}
