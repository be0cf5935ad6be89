/*
 * Stand-in for the bank library's VolleyError: wraps the served Volley's error (kept as the cause,
 * with its network response).
 */
package com.pingan.bank.libs.volley;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError(com.android.volley.VolleyError error) {
        super(error.networkResponse);
        initCause(error);
    }

    @Override
    public String getMessage() {
        return getCause().getMessage() != null ? getCause().getMessage() : getCause().toString();
    }
}
