package com.le.xuanyuantong.util;

import android.content.Context;

/**
 * Screen size in pixels, from the context's display metrics.
 */
public class ScreenTool {

    private ScreenTool() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
