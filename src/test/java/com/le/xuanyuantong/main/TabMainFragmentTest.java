/*
 * Checks what the home tab offers for each member state. An unverified member sees TrueNameDialog,
 * three guarded shortcuts redirect to VerifiedActivity with a toast, and the scan-recharge and
 * search shortcuts stay open. A verified member whose stored bus-service state is not the open
 * value sees OpenQrcodeDialog, the balance and state refreshed from the server, and the QR
 * shortcut leading to BusOpenActivity until the server reports the service as open. The banner
 * test checks that it shows every listed ad and that only an ad with a link opens a page.
 */
package com.le.xuanyuantong.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.view.OpenQrcodeDialog;
import com.le.xuanyuantong.view.TrueNameDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabMainFragmentTest {
    /**
     * Fresh server reference for each test from Servers.get(); the accounts it holds carry over
     * between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
    }

    @Test
    public void anUnverifiedMemberIsPromptedAndEachGuardedShortcutLeadsToVerification() {
        // Unverified means CERTIFICATIONSTATUS 0 on the server; the stored bus-service state is
        // null.
        Member.signIn(server, false, 0, null);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The prompt is already showing once setup() returns, so no waiting is needed before
        // looking it up.
        TrueNameDialog prompt = Member.shown(TrueNameDialog.class);
        assertNull(Member.shown(OpenQrcodeDialog.class));
        // Member.tap clears recorded starts, clicks, advances 20 steps and returns the class name
        // of the screen opened, or null.
        assertEquals(VerifiedActivity.class.getName(), Member.tap(prompt.findViewById(R.id.btn_truename)));
        assertTrue(!prompt.isShowing());

        // Each of these three shortcuts must send an unverified member to VerifiedActivity and
        // show the verification toast.
        for (int id : new int[]{R.id.layout_my_account, R.id.layout_nfc_recharge, R.id.layout_scanning_qrcode}) {
            assertEquals(VerifiedActivity.class.getName(), Member.tap(main.findViewById(id)));
            assertEquals("请先进行实名认证", Servers.toast());
        }
        // These two shortcuts are not guarded and open their screens even without verification.
        assertEquals(CaptureActivity.class.getName(), Member.tap(main.findViewById(R.id.layout_scan_code_recharge)));
        assertEquals(LineStationSearchActivity.class.getName(), Member.tap(main.findViewById(R.id.search_layout)));
    }

    @Test
    public void aVerifiedMemberSeesTheServerStateAndIsPromptedToOpenTheServiceUntilItIsOpen() throws Exception {
        // 2500 fen is expected on screen as "25.00"; the stored state starts as a value other than
        // the open one, so the open-service prompt appears.
        Account account = Member.signIn(server, true, 2500, "已注销");
        final ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity main = controller.get();
        assertNull(Member.shown(TrueNameDialog.class));
        OpenQrcodeDialog prompt = Member.shown(OpenQrcodeDialog.class);
        assertEquals(BusOpenActivity.class.getName(), Member.tap(prompt.findViewById(R.id.btn_openQrcode)));

        final TextView money = (TextView) main.findViewById(R.id.tv_money);
        // The condition also waits for a "state" log entry, which the service-state reply writes
        // once it has been handled.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the service-state reply logs its state once handled: a later one must not overtake it
                return "25.00".equals(money.getText().toString()) && "已注销".equals(Member.stored().getBusService())
                        && !ShadowLog.getLogsForTag("state").isEmpty();
            }
        });
        assertEquals(MoneyActivity.class.getName(), Member.tap(main.findViewById(R.id.layout_my_account)));
        assertEquals(BusOpenActivity.class.getName(), Member.tap(main.findViewById(R.id.layout_scanning_qrcode)));
        // By default the shadow package manager reports no NFC, so no screen opens and the no-NFC
        // toast appears; enabling FEATURE_NFC then lets the same tap open NFCRechargeActivity.
        assertNull(Member.tap(main.findViewById(R.id.layout_nfc_recharge)));
        assertEquals("设备不支持NFC功能，暂无法充值！", Servers.toast());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        assertEquals(NFCRechargeActivity.class.getName(), Member.tap(main.findViewById(R.id.layout_nfc_recharge)));

        // Opening the service on the server changes nothing on the phone until the screen resumes
        // and asks bus/openStatus again, after which the stored state becomes the open value.
        account.rides.open = true;
        controller.pause().resume();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已开通".equals(Member.stored().getBusService());
            }
        });
        // Once the state is open, the QR shortcut goes to BusInitQrcodeActivity instead of
        // BusOpenActivity.
        assertEquals(BusInitQrcodeActivity.class.getName(), Member.tap(main.findViewById(R.id.layout_scanning_qrcode)));

        // a state reply that carries no data leaves the stored state as it was
        Servers.replyWithoutData(server, "bus/openStatus", new Callable<Object>() {
            @Override
            public Object call() {
                // The pause and resume run while the server answers bus/openStatus with no data,
                // so the stored state must stay as it was.
                return controller.pause().resume();
            }
        });
        assertEquals("已开通", Member.stored().getBusService());
        // Clearing the record of shown dialogs means Member.shown can only find a dialog from the
        // screen built next, which must not prompt since the service is open.
        ShadowDialog.reset();
        Robolectric.buildActivity(NewMainActivity.class).setup();
        assertNull(Member.shown(OpenQrcodeDialog.class));
    }

    @Test
    public void theBannerShowsTheListedAdsAndATapOpensAPageWhereTheAdHasOne() throws Exception {
        Member.signIn(server, true, 0, "已开通");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The banner's first child holds one page per ad; the count must reach the number of ads
        // listed under "0/0".
        final ViewGroup pages = (ViewGroup) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pages.getChildCount() == server.ads.get("0/0").size();
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The first ad has a LINK and opens it in SimpleWebActivity; tapping the second must start
        // no screen at all.
        pages.getChildAt(0).performClick();
        Intent page = Servers.nextScreen();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.ads.get("0/0").get(0).get("LINK"), page.getStringExtra("loadUrl"));
        pages.getChildAt(1).performClick();
        assertNull(Member.next());
    }
}
