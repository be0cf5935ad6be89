package com.le.xuanyuantong.Bus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.mapservice.LocationService;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Travel;

/** The town as a rider meets it in the tests: the town's clock, the phone's position, the texts shown. */
final class Town {
    private Town() {
    }

    /** Stops the town's clock on a fixed day (Monday 20 May 2024) at hh:mm. */
    static long clock(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, Calendar.MAY, 20, hour, minute);
        Travel.setClock(c.getTimeInMillis());
        return c.getTimeInMillis();
    }

    /** The phone's location stand-in reports this position (null: no fix yet). */
    static void locate(String latLng) throws Exception {
        LocationService.mapLocation = null;
        LocationService.isSuccess = false;
        if (latLng != null) {
            System.setProperty("amap.location", latLng);
            LocationService.startLocation(RuntimeEnvironment.getApplication());
            Servers.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return LocationService.mapLocation != null;
                }
            });
            System.clearProperty("amap.location");
        }
    }

    /** Every non-empty text shown under the view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
