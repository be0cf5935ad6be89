package com.le.xuanyuantong.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.gson.Gson;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.ToastUtil;
import com.tencent.mm.sdk.openapi.WeChatAnswer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the wallet tests share: a signed-in member, the billing switches, toasts, dialogs, screens. */
final class Payer {
    private static int phones;

    private Payer() {
    }

    /** A verified member signed in on this phone (the stored User is the server's), billing back to unpaid. */
    static Account member(StandInServer server, long balanceFen) {
        AlipayAnswer.next("6001");
        WeChatAnswer.next(-2);
        String phone;
        do {
            phone = String.format("1370000%04d", ++phones);
        } while (server.accounts.containsKey(phone));
        Account account = server.addAccount(phone, "secret1");
        account.newToken();
        account.user.put("CERTIFICATIONSTATUS", 2);
        account.user.put("IDCARDNUMBER", "41010219900101123X");
        account.balanceFen = balanceFen;
        StoreMember.getInstance().saveMember(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(new Gson().toJson(account.user), User.class));
        // ButterKnife ignores clicks until the main looper runs what a click posted; a test that
        // ended right after a click leaves that undone.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // ToastUtil reuses a toast shown in the last second; let it go.
        ToastUtil.showShortToast(RuntimeEnvironment.getApplication(), "");
        Servers.advance(1100);
        return account;
    }

    /** The member's e-account bank card, as opening the e-account binds it. */
    static void bindCard(Account account) {
        Map<String, String> card = new LinkedHashMap<String, String>();
        card.put("BOUNDACCNO", "6222020200112233445");
        card.put("MOBILE", account.phone());
        card.put("BANKNUMBER", "102");
        card.put("BANKNAME", "中国工商银行");
        card.put("CARDIMAGE", "");
        card.put("BANKIMAGE", "");
        account.wallet.bankCard = card;
    }

    /** A tap on the view, then the main looper runs what it posted (ButterKnife's re-enabling of clicks). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Servers.advance(0);
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows the next started activity, which must be of this class. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertStarted(cls, intent);
        return open(cls, intent);
    }

    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> cls, Intent intent) {
        assertNotNull("nothing started, wanted " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** Runs the action and returns the text of the toast it leads to (waiting for replies). */
    static String toastAfter(Runnable action) throws Exception {
        Servers.advance(1100);
        final Toast before = ShadowToast.getLatestToast();
        action.run();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != before;
            }
        });
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    static String toastAfterClick(final Activity activity, final int id) throws Exception {
        return toastAfter(new Runnable() {
            @Override
            public void run() {
                click(activity, id);
            }
        });
    }

    static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Waits for a showing dialog with this text and returns it. */
    static Dialog dialogWith(final String text) throws Exception {
        final Dialog[] found = new Dialog[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                        found[0] = dialog;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Waits for a dialog with this text and taps its button. */
    static void answer(String text, String button) throws Exception {
        View view = find(dialogWith(text).getWindow().getDecorView(), button);
        assertNotNull("no button " + button, view);
        view.performClick();
        Servers.advance(0);
    }

    /** The first text view (depth first) whose text contains this text. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
