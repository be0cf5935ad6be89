/*
 * Stand-in for the bank library's volley Response: its listener interfaces. A Listener is the
 * served Volley's; an ErrorListener gets this package's VolleyError.
 */
package com.pingan.bank.libs.volley;

public final class Response {

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    private Response() {
    }
}
