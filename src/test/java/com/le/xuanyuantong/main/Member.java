package com.le.xuanyuantong.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.ToastUtil;
import com.le.xuanyuantong.Servers;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.Account;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** A member signed in on the server and stored on the phone, as a login leaves them; and a finger. */
final class Member {
    private Member() {
    }

    static Account signIn(StandInServer server, boolean verified, long balanceFen, String busService) {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh app start: ToastUtil's one toast and ButterKnife's tap lock would otherwise outlive
        // an earlier test's app (a lock taken on a view that never ran its release stays taken).
        setStatic(ToastUtil.class, "mToast", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        String phone = String.format("139%08d", server.accounts.size() + 1);
        Account account = server.addAccount(phone, "pass1234");
        account.newToken();
        account.balanceFen = balanceFen;
        account.user.put("CERTIFICATIONSTATUS", verified ? 2 : 0);
        User user = new Gson().fromJson(new Gson().toJson(account.user), User.class);
        user.setBusService(busService);
        StoreMember.getInstance().saveMember(context, user);
        return account;
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static User stored() {
        return StoreMember.getInstance().getMember(RuntimeEnvironment.getApplication());
    }

    /** The next of the app's screens started, or null (the system's permission prompt is passed over). */
    static Intent nextIntent() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    static String next() {
        Intent intent = nextIntent();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps a view the way a finger does (ButterKnife takes one tap per frame); the screen it opened, or null. */
    static String tap(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        Servers.advance(20);
        return next();
    }

    /** The text of the app's toast (ToastUtil shows its own TextView). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }
}
