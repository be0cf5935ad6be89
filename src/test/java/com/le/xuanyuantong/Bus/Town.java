package com.le.xuanyuantong.Bus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.util.StoreMember;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;
import standin.Travel;

import static org.robolectric.Shadows.shadowOf;

/** The town as a rider meets it in the tests: a signed-in member, the town's clock, the phone's position. */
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

    /** A member signed in on the server and stored on the phone. */
    static Account signIn(StandInServer server, boolean verified) {
        Context context = RuntimeEnvironment.getApplication();
        Account account = server.addAccount(String.format("137%08d", server.accounts.size() + 1), "pass1234");
        account.newToken();
        account.user.put("CERTIFICATIONSTATUS", verified ? 2 : 0);
        StoreMember.getInstance().saveMember(context, new Gson().fromJson(new Gson().toJson(account.user), User.class));
        return account;
    }

    /** The next screen started (permission requests, which name no screen, are passed over). */
    static Intent next() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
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

    static void waitFor(Callable<Boolean> condition) throws Exception {
        Servers.waitFor(condition);
    }
}
