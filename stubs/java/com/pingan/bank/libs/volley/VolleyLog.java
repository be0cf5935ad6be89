/*
 * Stand-in for the bank library's VolleyLog: the served Volley's log (DEBUG, setTag and the rest are
 * its own), plus a(), which logs a mark naming the method that called it.
 */
package com.pingan.bank.libs.volley;

public class VolleyLog extends com.android.volley.VolleyLog {

    public static void a() {
        if (DEBUG) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            v("mark %s.%s", caller.getClassName(), caller.getMethodName());
        }
    }
}
