package com.le.xuanyuantong.Bus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.le.xuanyuantong.application.MyApplication;

/**
 * Preferences for the bus screens, such as the boarding and alighting reminders. No context is
 * passed: the application's own is used, so the service and the screens share one file.
 */
public class SharedPreferencesUtils {

    public static final String FILE_NAME = "bus_preferences";

    private SharedPreferencesUtils() {
    }

    private static SharedPreferences getPreferences() {
        return MyApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The saved string, or "" when the key was never saved.
     */
    public static String getStringValue(String key) {
        return getPreferences().getString(key, "");
    }

    public static void saveStringValue(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    public static int getIntValue(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void saveIntValue(String key, int value) {
        getPreferences().edit().putInt(key, value).commit();
    }
}
