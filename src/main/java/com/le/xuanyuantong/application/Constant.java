package com.le.xuanyuantong.application;

import android.Manifest;

/**
 * App-wide constants: the backend address, the agreement and privacy pages, the share link and
 * text, and the permissions the app asks for at start.
 */
public class Constant {

    /**
     * Base address of the app's own backend, ending in "/". Not final, so a run can point it at
     * another server before the first request (Retrofit.getApi() builds its client once). Relative
     * ad image paths are appended to it.
     */
    public static String Base_Url = "http://api.buscode.example/";

    //用户协议
    public static final String USER_AGREEMENT = "http://app.buscode.example/html/user_agreement.html";
    //隐私政策
    public static final String PRIVACY_POLICY = "http://app.buscode.example/html/privacy_policy.html";

    /**
     * Registration page for shared links; callers append "?code=" and the referral code.
     */
    public static final String share_url = "http://app.buscode.example/html/share_register.html";
    public static final String share_text = "扫码乘车、实时公交、出行规划，一个APP全搞定，快来注册吧！";

    /**
     * Runtime permissions checked and requested together through EasyPermissions.
     */
    public static final String[] permission = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
}
