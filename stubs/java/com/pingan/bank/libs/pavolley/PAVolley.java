/*
 * Stand-in for the bank library's PAVolley: one request queue of the served Volley
 * (com.android.volley), sending the caller's User-Agent and keeping cookies in a store of its own.
 */
package com.pingan.bank.libs.pavolley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;

public final class PAVolley {
    private static final String TAG = "PAVolley";
    private static RequestQueue queue;
    private static CookieManager cookies;

    private PAVolley() {
    }

    public static synchronized void init(Context context, final String userAgent, boolean debug) {
        VolleyLog.DEBUG = debug;
        if (queue != null) {
            return;
        }
        cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookies);
        queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack() {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                HttpURLConnection connection = super.createConnection(url);
                connection.setRequestProperty("User-Agent", userAgent);
                return connection;
            }
        });
    }

    public static <T> void addToRequestQueue(Request<T> request) {
        if (queue == null) {
            throw new IllegalStateException("PAVolley.init was not called");
        }
        if (request.getTag() == null) {
            request.setTag(TAG);
        }
        queue.add(request);
    }

    /** Cancels the requests with this tag; null: those added without a tag. */
    public static void cancelPendingRequests(Object tag) {
        if (queue != null) {
            queue.cancelAll(tag == null ? TAG : tag);
        }
    }

    /** Forgets the cookies of the queue and of the web views. */
    public static void clearCookies(Context context) {
        if (cookies != null) {
            cookies.getCookieStore().removeAll();
        }
        android.webkit.CookieManager.getInstance().removeAllCookies(null);
    }
}
