/*
 * Checks how ChengEActivity responds to the bundle ChengE's flow would hand it, and that ChengE
 * itself refuses to be built here. Before each test the application package is given a signature,
 * and action defaults appSign to SignUtil's uppercased value for that package, so its bundle
 * matches unless a wrong value is passed. open starts the activity with those extras. shown and
 * title then read the fragment it placed and the text of its title view, and the tests compare
 * these for each action type.
 */
package com.pingan.bank.apps.chenge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.bank.apps.chenge.fragment.PaFragment;
import com.pingan.bank.apps.chenge.fragment.PaPreFragment;
import com.pingan.bank.apps.chenge.util.SignUtil;
import com.velveza.buscode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChengETest {

    /** The bundle ChengE's flow hands the activity: source, appSign as SignUtil computes it, the action. */
    static Bundle action(int type, String appSign) {
        String source = RuntimeEnvironment.getApplication().getPackageName();
        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        // A null appSign means the matching one, and a non-null value is used as given.
        bundle.putString("appSign", appSign != null ? appSign
                : SignUtil.getSignature(RuntimeEnvironment.getApplication(), source).toUpperCase());
        bundle.putInt("type", type);
        return bundle;
    }

    @Before
    public void signTheApp() {
        // Runs before each test, so action's default appSign and the activity's own check see the
        // same package signature.
        String source = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(source)
                .signatures = new Signature[]{new Signature("30820122300d06092a864886f70d0101")};
    }

    static ChengEActivity open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChengEActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // setup() runs create, start and resume, so a finish or fragment from onCreate is visible
        // when this returns.
        return Robolectric.buildActivity(ChengEActivity.class, intent).setup().get();
    }

    static Fragment shown(ChengEActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.bool.mtrl_btn_textappearance_all_caps);
    }

    static String title(ChengEActivity activity) {
        return ((TextView) activity.findViewById(com.netease.scan.R.bool.abc_config_actionMenuItemAllCaps)).getText().toString();
    }

    @Test
    public void withoutTheCrcManifestTheLenderEntryIsRefused() {
        // Even with the package signed, the constructor throws a NullPointerException with this
        // message, and the test requires that exact type and text.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            new ChengE(host, "demo-app-key", true);
            fail("ChengE was made without a CRC manifest");
        } catch (NullPointerException e) {
            assertEquals("!!!CRC校验失败--未读取信息!!!", e.getMessage());
        }
    }

    @Test
    public void aMatchingSignatureShowsThePreLoadThenTheWebPage() {
        ChengEActivity pre = open(action(0x200, null));
        assertTrue(shown(pre) instanceof PaPreFragment);
        assertEquals("init", shown(pre).getTag());
        // The pre-load action leaves the title empty, while the web action sets it to 示例平台.
        assertEquals("", title(pre));

        Bundle web = action(0x201, null);
        // The shadow WebView records the URL without fetching it, so the address doesn't need to
        // answer.
        web.putString("url", "http://127.0.0.1:1/lender/index.html");
        ChengEActivity page = open(web);
        assertTrue(shown(page) instanceof PaFragment);
        assertEquals("web", shown(page).getTag());
        assertEquals("示例平台", title(page));
        WebView view = (WebView) shown(page).getView();
        assertEquals("http://127.0.0.1:1/lender/index.html", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aWrongSignatureShowsNothing() {
        // A mismatch adds no fragment, but the activity still sets the title and keeps running.
        ChengEActivity activity = open(action(0x200, "0123456789ABCDEF0123456789ABCDEF"));
        assertNull(shown(activity));
        assertEquals("示例平台", title(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noBundleFinishesWith4098() {
        // With no extras the activity finishes at once with result code 4098.
        ChengEActivity activity = open(null);
        assertTrue(activity.isFinishing());
        assertEquals(4098, shadowOf(activity).getResultCode());
    }

    @Test
    public void loadingActionsShowAndHideTheDialogAndOthersDoNothing() {
        // 0x199 shows a loading dialog and handleAction with 0x198 hides it; an unknown type such
        // as -1 neither reopens it nor adds a fragment.
        ChengEActivity activity = open(action(0x199, null));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        activity.handleAction(action(0x198, null));
        assertFalse(loading.isShowing());
        activity.handleAction(action(-1, null));
        assertFalse(loading.isShowing());
        assertNull(shown(activity));
    }
}
