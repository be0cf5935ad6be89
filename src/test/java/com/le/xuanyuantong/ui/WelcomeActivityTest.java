/*
 * Drives WelcomeActivity under Robolectric through its agreement dialog, its timed splash routing
 * and its ad image. Tests seed the preference keys "app_version", "is_agreement" and "isFirst",
 * and sometimes a stored member, before building the activity, because these choose between the
 * dialog and the splash and pick where the splash goes. Servers.advance moves the clock so delayed
 * navigation fires. Servers.started is read here as the next launched intent, or null when there
 * is none, so a null after advancing shows nothing more was launched. The ad tests read and
 * replace endpoints of the server returned by Servers.get.
 */
package com.le.xuanyuantong.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.CommonConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private Context context;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The shared server whose ad data the ad test reads and whose ad endpoint the empty-ad
        // test swaps.
        server = Servers.get();
    }

    /**
     * Stores agreement for the installed version code, so the screen skips the dialog and runs the
     * splash. Both keys matter: aNewVersionCodeAsksForTheAgreementAgain shows that an older stored
     * version brings the dialog back even with the flag set.
     */
    private void agreedBefore() {
        SharedUtils.put(context, "app_version", Utils.getVersionCode(context));
        SharedUtils.put(context, "is_agreement", true);
    }

    /**
     * Clicks the view showing this text, found by searching the dialog window's decor view.
     */
    private static void click(Dialog dialog, String text) {
        Servers.clickText(dialog.getWindow().getDecorView(), text);
    }

    @Test
    public void firstLaunchAsksForAgreementDeclineClosesAndAsksAgainAgreeGoesOn() {
        Activity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CommonConfirmDialog && dialog.isShowing());
        // Declining must finish the screen, and even 4000 ms later nothing may be launched, so no
        // splash navigation is left pending.
        click(dialog, "暂不使用");
        assertTrue(first.isFinishing());
        Servers.advance(4000);
        assertNull(Servers.started());

        // Nothing was stored by declining, so a second launch shows a new dialog instead of
        // reusing the old one.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        // Agreeing stores the flag and moves on. With isFirst not yet stored, the destination is
        // the guide.
        click(again, "同意");
        Servers.advance(100);
        assertEquals(GuideActivity.class.getName(), Servers.started().getComponent().getClassName());
        assertEquals(true, SharedUtils.get(context, "is_agreement", false));
    }

    @Test
    public void aNewVersionCodeAsksForTheAgreementAgain() {
        // One below the installed code: the stored agreement no longer counts, the dialog shows,
        // and the flag is rewritten. Reading it with a true default proves false was actually
        // written.
        SharedUtils.put(context, "app_version", Utils.getVersionCode(context) - 1);
        SharedUtils.put(context, "is_agreement", true);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonConfirmDialog);
        assertEquals(false, SharedUtils.get(context, "is_agreement", true));
    }

    @Test
    public void splashRoutesToGuideThenLoginThenMain() {
        agreedBefore();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        // The splash waits about 3000 ms: nothing has started at 2900 ms, and a launch has
        // happened by 3100 ms.
        Servers.advance(2900);
        assertNull(Servers.started());
        Servers.advance(200);
        assertEquals(GuideActivity.class.getName(), Servers.started().getComponent().getClassName());

        // With isFirst false and no stored member, the splash leads to the login screen.
        SharedUtils.put(context, "isFirst", false);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Servers.advance(3100);
        assertEquals(AccountLoginActivity.class.getName(), Servers.started().getComponent().getClassName());

        // A saved member with a phone number makes the same splash go to the main screen instead.
        User user = new User();
        user.setCELLPHONENUMBER("13800000000");
        StoreMember.getInstance().saveMember(context, user);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Servers.advance(3100);
        assertEquals(NewMainActivity.class.getName(), Servers.started().getComponent().getClassName());
    }

    @Test
    public void skipGoesOnAtOnceAndOnlyOnce() {
        agreedBefore();
        SharedUtils.put(context, "isFirst", false);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The skip button navigates at once. Advancing past the splash delay afterwards must start
        // nothing, so a skip and the timer never navigate twice.
        welcome.findViewById(R.id.tiaoguo_btn).performClick();
        assertEquals(AccountLoginActivity.class.getName(), Servers.started().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        Servers.advance(4000);
        assertNull(Servers.started());
    }

    @Test
    public void theListedAdShowsAndATapOpensItsPageOverTheDestination() throws Exception {
        agreedBefore();
        SharedUtils.put(context, "isFirst", false);
        final Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final View image = welcome.findViewById(R.id.load_iv);
        // The ad arrives asynchronously, so the tap is retried until it finishes the welcome
        // screen, which happens only once the listed ad is in place.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                image.performClick();
                return welcome.isFinishing();
            }
        });
        // A tap starts two activities, the ad page and the destination beneath it, in no order
        // fixed here. They are swapped when the first is the login screen.
        Intent page = Servers.started();
        Intent below = Servers.started();
        if (page.getComponent().getClassName().equals(AccountLoginActivity.class.getName())) {
            Intent swap = page;
            page = below;
            below = swap;
        }
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        // The page URL must be the LINK of the first ad listed under "0/2" in the server's ad
        // data.
        assertEquals(server.ads.get("0/2").get(0).get("LINK"), page.getStringExtra("loadUrl"));
        assertEquals(AccountLoginActivity.class.getName(), below.getComponent().getClassName());
    }

    @Test
    public void withNoAdOrAnEmptyListATapDoesNothing() throws Exception {
        agreedBefore();
        // The real endpoint is kept and put back in finally, so later tests sharing the server
        // still get ads even if an assertion fails.
        StandInServer.Endpoint ads = server.backend().get("basic/getAdvertisements");
        try {
            // Runs two rounds: once with null data and once with an empty list.
            for (final Object data : new Object[]{null, new java.util.ArrayList<Object>()}) {
                // A one-element array, so the anonymous endpoint can count how often it was
                // called.
                final int[] served = {0};
                server.backend().put("basic/getAdvertisements", new StandInServer.Endpoint() {
                    @Override
                    public Object handle(Map<String, String> params) {
                        served[0]++;
                        return StandInServer.ok(data);
                    }
                });
                Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
                // Waits until the screen has asked for ads. The short sleep and clock advance then
                // give the reply time to be handled before the tap.
                Servers.waitFor(new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return served[0] > 0;
                    }
                });
                Thread.sleep(300);
                Servers.advance(100);
                // With nothing to show, the tap must neither finish the screen nor launch
                // anything.
                welcome.findViewById(R.id.load_iv).performClick();
                assertFalse(welcome.isFinishing());
                assertNull(Servers.started());
                welcome.finish();
            }
        } finally {
            server.backend().put("basic/getAdvertisements", ads);
        }
    }
}
