package com.le.xuanyuantong.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.le.xuanyuantong.bean.User;

/**
 * Keeps the logged-in member, the User with its token, as JSON in a private SharedPreferences
 * file. Saving null logs the member out.
 */
public class StoreMember {

    public static final String FILE_NAME = "store_member";
    private static final String KEY_MEMBER = "member";

    public static StoreMember mStore;

    private StoreMember() {
    }

    public static StoreMember getInstance() {
        if (mStore == null) {
            mStore = new StoreMember();
        }
        return mStore;
    }

    /**
     * 保存登录用户, null 清除
     */
    public void saveMember(Context context, User user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (user == null) {
            editor.remove(KEY_MEMBER);
        } else {
            editor.putString(KEY_MEMBER, new Gson().toJson(user));
        }
        editor.commit();
    }

    /**
     * 获取登录用户; null when nobody is logged in or the stored JSON cannot be read.
     */
    public User getMember(Context context) {
        String json = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(KEY_MEMBER, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, User.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
