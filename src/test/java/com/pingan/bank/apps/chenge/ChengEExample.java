/*
 * Prints, rather than asserts, what ChengE and ChengEActivity do for a signed host app. It starts
 * a LenderAgentServer, points Common.URL_AppServerAgent at it, signs the host package and tries to
 * construct ChengE. It then opens ChengEActivity with four bundles built by action, and show
 * reports either the result code the activity finished with or the title and fragment it put up,
 * with the page URL or the texts found. The server is stopped in finally even when a step throws.
 */
package com.pingan.bank.apps.chenge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.bank.apps.chenge.util.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LenderAgentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example of the ChengE library: a host app constructs ChengE, then ChengEActivity is
 * started with the bundles ChengE's flow hands it. Run with mvn -B -q test -Dtest=ChengEExample.
 */
@RunWith(RobolectricTestRunner.class)
public class ChengEExample {

    @Test
    public void run() throws Exception {
        LenderAgentServer agent = new LenderAgentServer(0).start();
        // This is a static field, so the ChengE code reads the agent address from here, and it
        // stays set after this run.
        Common.URL_AppServerAgent = agent.agentUrl();
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // the phone's part: the installed app is signed (here with a made-up certificate)
            shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName())
                    .signatures = new Signature[]{new Signature("30820122300d06092a864886f70d0101")};
            // The constructor may throw; any RuntimeException, including the NullPointerException
            // ChengETest expects, is printed as a refusal so the activity cases still run.
            try {
                new ChengE(host, "demo-app-key", true);
                System.out.println("ChengE: ready");
            } catch (RuntimeException e) {
                System.out.println("ChengE: refused: " + e.getMessage());
            }

            String source = host.getPackageName();
            // Uppercased as ChengETest's bundles use it, so the first two bundles carry the
            // matching value and the third carries a wrong one.
            String appSign = SignUtil.getSignature(host, source).toUpperCase();
            System.out.println("source " + source + ", appSign " + appSign);
            show(host, "pre-load (type 0x200)", action(source, appSign, 0x200, null));
            show(host, "web page (type 0x201)", action(source, appSign, 0x201, agent.pageUrl()));
            show(host, "wrong appSign", action(source, "0123456789ABCDEF0123456789ABCDEF", 0x200, null));
            show(host, "no bundle", null);
        } finally {
            agent.stop();
        }
    }

    static Bundle action(String source, String appSign, int type, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        bundle.putString("appSign", appSign);
        bundle.putInt("type", type);
        // When url is null the key is left out entirely rather than stored as null.
        if (url != null) {
            bundle.putString("url", url);
        }
        return bundle;
    }

    static void show(Activity host, String what, Bundle extras) {
        Intent intent = new Intent(host, ChengEActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs the activity through create, start and resume, so a finish in onCreate
        // already shows in isFinishing.
        ChengEActivity activity = Robolectric.buildActivity(ChengEActivity.class, intent).setup().get();
        System.out.println("== " + what);
        if (activity.isFinishing()) {
            System.out.println("   finishing, result " + shadowOf(activity).getResultCode());
            return;
        }
        // This is the same fragment lookup and title view as ChengETest.shown and title; the
        // fragment is null when the activity added none.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentById(com.velveza.buscode.R.bool.mtrl_btn_textappearance_all_caps);
        System.out.println("   title \"" + ((TextView) activity.findViewById(
                com.netease.scan.R.bool.abc_config_actionMenuItemAllCaps)).getText() + "\", fragment "
                + (fragment == null ? "none" : fragment.getClass().getSimpleName() + " (" + fragment.getTag() + ")"));
        // A WebView fragment is reported by its last loaded URL, and any other fragment by every
        // text found in its views.
        if (fragment != null && fragment.getView() instanceof WebView) {
            System.out.println("   page " + shadowOf((WebView) fragment.getView()).getLastLoadedUrl());
        } else if (fragment != null) {
            printTexts(fragment.getView());
        }
    }

    /**
     * Walks the view tree depth-first and prints each TextView's text in child order; any other
     * leaf view prints nothing.
     */
    static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("   text \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
