/*
 * Stand-in for the bank library's StringRequest: the served Volley's StringRequest, its error
 * listener handed the bank library's VolleyError.
 */
package com.pingan.bank.libs.volley.toolbox;

import com.pingan.bank.libs.volley.Response;
import com.pingan.bank.libs.volley.VolleyError;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener == null ? null : new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                errorListener.onErrorResponse(new VolleyError(error));
            }
        });
    }
}
