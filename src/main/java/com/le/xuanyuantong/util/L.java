package com.le.xuanyuantong.util;

import android.util.Log;

/**
 * Log helper that can be switched off as a whole.
 */
public class L {

    public static boolean isDebug = true;

    private L() {
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
