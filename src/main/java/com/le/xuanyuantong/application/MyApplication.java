package com.le.xuanyuantong.application;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import cn.jpush.android.api.JPushInterface;

/**
 * The app's Application. Keeps itself as a static instance for code that needs a Context outside
 * any screen (shared preferences, notifications), and sets up logging and push at start.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Logger prints nothing until an adapter is added; Retrofit's interceptors log through it.
        Logger.addLogAdapter(new AndroidLogAdapter());
        // The push alias is set after login, which needs the push service started here.
        JPushInterface.init(this);
    }
}
