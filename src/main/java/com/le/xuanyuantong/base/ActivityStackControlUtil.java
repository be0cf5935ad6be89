package com.le.xuanyuantong.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the activities that register themselves, so another screen can close all open instances
 * of one class (for example the web page after a payment).
 */
public class ActivityStackControlUtil {
    private static ActivityStackControlUtil instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStackControlUtil() {
    }

    public static synchronized ActivityStackControlUtil getMyInstance() {
        if (instance == null) {
            instance = new ActivityStackControlUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        removeFinished();
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Finishes every kept activity of exactly this class and forgets it.
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == cls) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                it.remove();
            }
        }
        removeFinished();
    }

    /**
     * Drops activities that have already been closed some other way.
     */
    private void removeFinished() {
        Iterator<Activity> it = activities.iterator();
        while (it.hasNext()) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }
}
