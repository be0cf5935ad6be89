package com.le.xuanyuantong.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * App-wide helpers: version code, unit conversion and simple input checks.
 */
public class Utils {

    private Utils() {
    }

    /**
     * The installed package's versionCode, or 0 when the package cannot be looked up.
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * dp to px, rounded, e.g. 10dp on a density 3.0 screen gives 30.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * True when the text is one or more digits only.
     */
    public static boolean isNum(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * True when every character is a Chinese character (U+4E00 to U+9FA5) or the middle dot
     * used in transliterated names.
     */
    public static boolean isChinese(String str) {
        return !TextUtils.isEmpty(str) && str.matches("[\\u4e00-\\u9fa5·•]+");
    }

    /**
     * 身份证号: 15 digits, or 17 digits followed by a digit or X.
     */
    public static boolean isCardId(String str) {
        return !TextUtils.isEmpty(str) && str.matches("(\\d{15})|(\\d{17}[0-9Xx])");
    }
}
