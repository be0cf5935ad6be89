package com.le.xuanyuantong.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.AlipayAnswer;
import com.le.xuanyuantong.Servers;
import com.tencent.mm.sdk.openapi.WeChatAnswer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertNotNull;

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
        Servers.store(account);
        Servers.resetApp();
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

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows the next started activity, which must be of this class. */
    static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = Servers.started();
        Servers.assertStarted(cls, intent);
        return open(cls, intent);
    }

    /** Runs the action and returns the text of the first toast it leads to (waiting for replies). */
    static String toastAfter(Runnable action) throws Exception {
        Servers.advance(1100);
        int before = ShadowToast.shownToastCount();
        action.run();
        return Servers.toastSince(before);
    }

    static String toastAfterClick(final Activity activity, final int id) throws Exception {
        return toastAfter(new Runnable() {
            @Override
            public void run() {
                Servers.click(activity, id);
            }
        });
    }

    static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(Servers.text(activity, id));
            }
        });
    }

    /** Waits for a showing dialog with this text and returns it. */
    static Dialog dialogWith(final String text) throws Exception {
        final Dialog[] found = new Dialog[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && Servers.find(dialog.getWindow().getDecorView(), text) != null) {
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
        View view = Servers.find(dialogWith(text).getWindow().getDecorView(), button);
        assertNotNull("no button " + button, view);
        view.performClick();
        Servers.advance(0);
    }
}
