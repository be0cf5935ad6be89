/*
 * Tests the older MainActivity host, started by an explicit intent, against the shared server: its
 * home shows the member's balance, last ride, location and banner, its tabs swap the visible
 * fragment, and its tiles and buttons start the expected screens. Member.signIn prepares a
 * signed-in member on the server with a boolean that the unverified test passes as false and the
 * others as true, and Member.tap, Member.next and Member.shown report started screens and open
 * dialogs. The basic/checkUpdate endpoint's latest version is set to 1 before and after each test,
 * so only the settings test, which raises it to 2, sees an update offer.
 */
package com.le.xuanyuantong.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Home.CitySelectActivity;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Home.SettingActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.MainActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.Subway.SubwayActivity;
import com.le.xuanyuantong.ui.Traffic.RoutePlanActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.ui.fragment.TabMineFragment;
import com.le.xuanyuantong.ui.fragment.TabWaitingBusFragment;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.OpenQrcodeDialog;
import com.le.xuanyuantong.view.TipsDialog;
import com.le.xuanyuantong.view.TrueNameDialog;
import com.le.xuanyuantong.view.UpVersionDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.Home;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older host: nothing in the app starts it, so it is reached by its intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    /**
     * Runs both before and after each test, so a test that raises the latest version leaves it
     * back at 1.
     */
    @Before
    @After
    public void sameVersionAsThisBuild() throws Exception {
        server = Servers.get();
        ((Home.Version) server.backend().get("basic/checkUpdate")).latest = 1;
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /**
     * The fragment in the container that is not hidden, or null if all are hidden; tabs are
     * switched by hiding and showing fragments.
     */
    private static Fragment showing(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCityBalanceServiceStateLastRideAndBannerAndTheTabsSwitch() throws Exception {
        // The stored member's balance is overwritten with "25.00" and saved again, which is the
        // figure the home must show.
        Account account = Member.signIn(server, true, 2500, null);
        User user = Member.stored();
        user.setAvailableBalance("25.00");
        StoreMember.getInstance().saveMember(RuntimeEnvironment.getApplication(), user);
        Map<String, String> ride = new LinkedHashMap<String, String>();
        ride.put("TRADEFARE", "2.0");
        ride.put("PAYTIME", "2026-12-01 08:15:00");
        ride.put("PAYSTATE", "已支付");
        // One ride record on the server account supplies the recent-ride panel checked below.
        account.rides.records.add(ride);

        final MainActivity main = start();
        assertTrue(showing(main) instanceof HomeFragment);
        assertEquals("25.00", text(main, R.id.tv_blance));
        // For this verified member the account status notice stays invisible; the unverified test
        // expects it visible.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_account_status).getVisibility());
        // The banner's first child holds its pages; the wait below needs exactly two of them once
        // the banner content has loaded.
        final ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Location, recent ride, service-code status and banner each load separately, so the test
        // waits until all four have shown.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "轩辕市".equals(text(main, R.id.tv_location))
                        && main.findViewById(R.id.ll_consume_recent).getVisibility() == View.VISIBLE
                        && main.findViewById(R.id.tv_bus_code_status).getVisibility() == View.VISIBLE
                        && pages.getChildCount() == 2;
            }
        });
        assertEquals("2.0", text(main, R.id.tv_consumption_money));
        assertEquals("2026-12-01 08:15:00", text(main, R.id.tv_consumption_time));
        assertEquals("已支付", text(main, R.id.tv_status));
        // The first visit offers to open the service that is not open, once.
        assertTrue(Member.shown(OpenQrcodeDialog.class) != null);
        // Member.tap returns the class name of the screen the tap started.
        assertEquals(BusOpenActivity.class.getName(), Member.tap(main.findViewById(R.id.ll_buscode)));
        assertEquals(BusRecordActivity.class.getName(), Member.tap(main.findViewById(R.id.tv_more_recodes)));
        assertEquals(CitySelectActivity.class.getName(), Member.tap(main.findViewById(R.id.tv_location)));

        main.findViewById(R.id.bt_traffic).performClick();
        // 20 ms lets the fragment transaction posted by the tab click run before the visible
        // fragment is checked.
        Servers.advance(20);
        assertTrue(showing(main) instanceof TabWaitingBusFragment);
        main.findViewById(R.id.self).performClick();
        Servers.advance(20);
        assertTrue(showing(main) instanceof TabMineFragment);
        main.findViewById(R.id.city_service).performClick();
        Servers.advance(20);
        assertTrue(showing(main) instanceof HomeFragment);
    }

    @Test
    public void aRecreatedHostTakesUpItsHomeAgainAndTheHomeResumesWithNobodyLoggedIn() throws Exception {
        Member.signIn(server, true, 0, null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // Recreating the host keeps the same controller, so controller.get() below is the new
        // instance.
        controller.recreate();
        Servers.advance(20);
        // Exactly one fragment may sit in the container afterwards: a recreated host must reuse
        // its home, not add a second one.
        int tabs = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            tabs += fragment.getId() == R.id.fragment_container ? 1 : 0;
        }
        assertEquals(1, tabs);
        assertTrue(showing(controller.get()) instanceof HomeFragment);
        // logged out meanwhile: the home comes back without a member
        StoreMember.getInstance().saveMember(RuntimeEnvironment.getApplication(), null);
        // Resuming with no stored member must not throw; the test has no further assertion.
        controller.pause().resume();
        Servers.advance(20);
    }

    @Test
    public void anUnverifiedMemberIsPromptedAndTheTilesAndTheQrCodeLeadOnOrToVerification() throws Exception {
        Member.signIn(server, false, 0, null);
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_account_status).getVisibility());
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Member.shown(TrueNameDialog.class) != null;
            }
        });
        // Without verification the service-code tile leads to the verification screen instead of
        // opening the service.
        assertEquals(VerifiedActivity.class.getName(), Member.tap(main.findViewById(R.id.ll_buscode)));

        AdapterView<?> tiles = (AdapterView<?>) main.findViewById(R.id.gv_total_quick);
        Class<?>[] screens = {CaptureActivity.class, VerifiedActivity.class, SubwayActivity.class, RoutePlanActivity.class};
        assertEquals(screens.length, tiles.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            // Cleared before each tap so Member.next reports only the start caused by that tile.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tiles.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), Member.next());
        }
    }

    @Test
    public void nfcRechargeForAVerifiedMemberGoesToTheCardOrWithoutNfcToARechargeAfterConfirming() throws Exception {
        Member.signIn(server, true, 0, null);
        MainActivity main = start();
        AdapterView<?> tiles = (AdapterView<?>) main.findViewById(R.id.gv_total_quick);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Without NFC the tile starts nothing and shows a tips dialog first; confirming it starts
        // RechargeActivity with "from" set to 1.
        tiles.performItemClick(null, 1, 1);
        assertNull(Member.next());
        Member.shown(TipsDialog.class).findViewById(R.id.dialog_tips_confirm).performClick();
        Intent recharge = Servers.nextScreen();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(1, recharge.getIntExtra("from", 0));

        // With the NFC feature reported as present, the same tile goes straight to
        // NFCRechargeActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        tiles.performItemClick(null, 1, 1);
        assertEquals(NFCRechargeActivity.class.getName(), Member.next());
    }

    @Test
    public void settingsCheckForANewerVersionAndLogOut() throws Exception {
        Account account = Member.signIn(server, true, 0, null);
        MainActivity main = start();
        assertEquals(SettingActivity.class.getName(), Member.tap(main.findViewById(R.id.tv_setting)));
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(UpdatePwdActivity.class.getName(), Member.tap(settings.findViewById(R.id.tv_setting_pwd)));
        assertEquals(HelpActivity.class.getName(), Member.tap(settings.findViewById(R.id.tv_setting_help)));

        settings.findViewById(R.id.tv_setting_version).performClick();
        // Sleeping gives the version request time to answer; with latest at 1 no update dialog
        // appears.
        Thread.sleep(500);
        Servers.advance(20);
        assertNull(Member.shown(UpVersionDialog.class));
        ((Home.Version) server.backend().get("basic/checkUpdate")).latest = 2;
        settings.findViewById(R.id.tv_setting_version).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Member.shown(UpVersionDialog.class) != null;
            }
        });
        // Cancelling closes the update dialog so it is not the one found by the logout steps.
        Member.shown(UpVersionDialog.class).findViewById(R.id.cancel).performClick();

        settings.findViewById(R.id.btn_setting_exit).performClick();
        // Logging out needs confirming in a tips dialog, after which the settings screen finishes.
        Member.shown(TipsDialog.class).findViewById(R.id.dialog_tips_confirm).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        assertNull(Member.stored());
        // Logout also clears the token on the server account, besides the stored member, and opens
        // the login screen.
        assertEquals("", account.token());
        assertEquals(AccountLoginActivity.class.getName(), Member.next());
    }
}
