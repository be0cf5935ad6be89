package com.le.xuanyuantong.util;

import android.util.Base64;

/**
 * Base64 text without line breaks, for form fields and keys.
 */
public class Base64Utils {

    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 text; line breaks and spaces, as in PEM bodies, are skipped.
     */
    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }
}
