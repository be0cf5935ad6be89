package com.le.xuanyuantong.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.Servers;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Account;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** A member signed in on the server and stored on the phone, as a login leaves them; and a finger. */
final class Member {
    private Member() {
    }

    static Account signIn(StandInServer server, boolean verified, long balanceFen, String busService) {
        Context context = RuntimeEnvironment.getApplication();
        Servers.resetApp();
        String phone = String.format("139%08d", server.accounts.size() + 1);
        Account account = server.addAccount(phone, "pass1234");
        account.newToken();
        account.balanceFen = balanceFen;
        account.user.put("CERTIFICATIONSTATUS", verified ? 2 : 0);
        User user = Servers.user(account);
        user.setBusService(busService);
        StoreMember.getInstance().saveMember(context, user);
        return account;
    }

    static User stored() {
        return StoreMember.getInstance().getMember(RuntimeEnvironment.getApplication());
    }

    static String next() {
        Intent intent = Servers.nextScreen();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Taps a view the way a finger does (ButterKnife takes one tap per frame); the screen it opened, or null. */
    static String tap(View view) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        Servers.advance(20);
        return next();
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
