package com.le.xuanyuantong.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks on what the user typed.
 */
public class ETUtil {

    private ETUtil() {
    }

    /**
     * True when the field holds an 11-digit mainland mobile number starting with 1, e.g.
     * "13800138000"; surrounding spaces are ignored.
     */
    public static boolean isMobileNO(EditText editText) {
        String phone = editText.getText().toString().trim();
        return !TextUtils.isEmpty(phone) && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * True for an amount: digits with at most two decimals, e.g. "10", "0.5", "99.99".
     */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\d+(\\.\\d{1,2})?");
    }
}
