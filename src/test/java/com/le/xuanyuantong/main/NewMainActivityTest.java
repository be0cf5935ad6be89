/*
 * Drives NewMainActivity under Robolectric against the server from Servers.get(): each test signs
 * a member in with Member.signIn, builds the main screen, and then either polls with
 * Servers.waitFor or steps queued work with Servers.advance until the asynchronous replies have
 * been rendered. The tests cover tab switching and fragment reuse, the pop-up ad, version checks
 * that offer or force an update (including the streamed package download), tab restore after
 * recreation, the push alias and the OffLineUpload service, and the double-back exit. All tests
 * share the Home.Version object behind basic/checkUpdate, so setUp and tearDown set its latest and
 * minimum back to 1 around each test.
 */
package com.le.xuanyuantong.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.service.OffLineUpload;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.net.ProgressListener;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.ui.fragment.TabMainFragment;
import com.le.xuanyuantong.ui.fragment.TabMineFragment;
import com.le.xuanyuantong.ui.fragment.TabTravelFragment;
import com.le.xuanyuantong.ui.fragment.TabWaitingBusFragment;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.view.ActiveImageDialog;
import com.le.xuanyuantong.view.UpVersionDialog;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import okhttp3.ResponseBody;
import retrofit2.Response;
import standin.Account;
import standin.Home;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {
    /**
     * The server handed out by Servers.get(); accounts added by Member.signIn stay on it, which is
     * why each new phone number is built from the current account count.
     */
    private StandInServer server;
    /**
     * The very object the server answers basic/checkUpdate with, so assigning latest or minimum
     * here changes the next version check's reply without rebuilding anything.
     */
    private Home.Version version;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
        // The cast relies on the backend mapping this path to a Home.Version; any other handler
        // type would fail here with a ClassCastException before any test runs.
        version = (Home.Version) server.backend().get("basic/checkUpdate");
        // With latest and minimum both 1, the baseline is the equal-version case, in which the
        // version test expects no UpVersionDialog.
        version.latest = 1;
        version.minimum = 1;
    }

    @After
    public void tearDown() {
        // Tests raise latest and minimum, and the object outlives the test, so without this reset
        // a forced update could appear in whichever test runs next.
        version.latest = 1;
        version.minimum = 1;
    }

    /**
     * Keeps only fragments whose container id is R.id.fragment_container, so any other fragment
     * the FragmentManager holds is not counted as a tab.
     */
    private static List<Fragment> tabs(NewMainActivity main) {
        List<Fragment> tabs = new ArrayList<Fragment>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_container) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }

    /**
     * Returns the one tab that is not hidden, failing at once if a second visible tab turns up;
     * returns null when every tab is hidden or there are none.
     */
    private static Fragment showing(NewMainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : tabs(main)) {
            if (!fragment.isHidden()) {
                assertNull("one tab at a time", visible);
                visible = fragment;
            }
        }
        return visible;
    }

    @Test
    public void homeTabFirstThenEachTabCreatedOnceAndKeptAcrossSwitchesAlsoByEventBus() throws Exception {
        // A balance of 1234 fen must appear as "12.34", that is the fen value divided by 100 and
        // shown with two decimals.
        Member.signIn(server, true, 1234, "已开通");
        final NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        final TextView money = (TextView) main.findViewById(R.id.tv_money);
        // The balance reply arrives asynchronously; once its text is shown, the home tab is
        // attached and can be looked up.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "12.34".equals(money.getText().toString());
            }
        });
        Fragment home = showing(main);
        assertTrue(home instanceof TabMainFragment);

        // The two arrays run in parallel: index i pairs a radio button id with the fragment class
        // that tapping it must show.
        int[] tabs = {R.id.tab_waiting_bus, R.id.tab_travel, R.id.tab_mine};
        Class<?>[] kinds = {TabWaitingBusFragment.class, TabTravelFragment.class, TabMineFragment.class};
        Fragment[] first = new Fragment[3];
        // Round 0 records the fragment each tab shows; round 1 requires the very same instance,
        // which proves that switching hides and shows tabs rather than creating new ones.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < tabs.length; i++) {
                main.findViewById(tabs[i]).performClick();
                // The tap's fragment transaction is committed through queued work, so the
                // visibility check only holds after advancing.
                Servers.advance(10);
                Fragment now = showing(main);
                assertTrue(kinds[i].isInstance(now));
                if (round == 0) {
                    first[i] = now;
                } else {
                    assertSame(first[i], now);
                }
            }
        }
        // Home plus the three other tabs makes 4; a larger count would mean a switch added a
        // duplicate fragment.
        assertEquals(4, tabs(main).size());

        // Posting the tab's radio id as an Integer on the default EventBus must switch tabs as a
        // tap does: the home instance returns, its radio button gets checked, and the balance text
        // survives.
        EventBus.getDefault().post(Integer.valueOf(R.id.tab_main));
        Servers.advance(10);
        assertSame(home, showing(main));
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.tab_main)).isChecked());
        assertEquals("12.34", money.getText().toString());
    }

    @Test
    public void thePopUpAdShowsAndATapOpensItsPage() throws Exception {
        Member.signIn(server, true, 0, "已开通");
        Robolectric.buildActivity(NewMainActivity.class).setup();
        // The ad dialog only appears after the ad reply has been handled, hence the polling
        // instead of a fixed step.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Member.shown(ActiveImageDialog.class) != null;
            }
        });
        ActiveImageDialog ad = Member.shown(ActiveImageDialog.class);
        // Tapping the ad image must dismiss the dialog and open SimpleWebActivity with loadUrl set
        // to the LINK of the first ad listed under the "0/1" key.
        ad.findViewById(R.id.active_image).performClick();
        assertFalse(ad.isShowing());
        Intent page = Servers.nextScreen();
        assertEquals(SimpleWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.ads.get("0/1").get(0).get("LINK"), page.getStringExtra("loadUrl"));
    }

    @Test
    public void anEqualVersionAsksNothingANewerOneOffersTheDownloadAndInstallsIt() throws Exception {
        Member.signIn(server, true, 0, "已开通");
        Robolectric.buildActivity(NewMainActivity.class).setup();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The ad dialog serves as a sign that the startup replies have been handled; the
                // sleep and advance that follow give a version reply time to show a dialog if one
                // were due.
                return Member.shown(ActiveImageDialog.class) != null;
            }
        });
        Thread.sleep(300);
        Servers.advance(10);
        assertNull(Member.shown(UpVersionDialog.class));

        // Latest 2 is above minimum 1, so the update is offered but not forced; the assertions
        // that follow check the optional cancel label and the release notes text.
        version.latest = 2;
        // The downloaded package is written to external storage, which has to report itself as
        // mounted for the download to proceed.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A fresh main screen is built because the version check runs when the screen starts.
        Robolectric.buildActivity(NewMainActivity.class).setup();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Member.shown(UpVersionDialog.class) != null;
            }
        });
        UpVersionDialog dialog = Member.shown(UpVersionDialog.class);
        assertEquals("稍后提醒", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        assertEquals("修复已知问题\n优化乘车体验", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Clearing the recorded activities ensures that the first one started after the positive
        // tap is the install intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.positive).performClick();
        final Intent[] install = new Intent[1];
        // The download runs off the main thread, so this polls until an activity is started and
        // keeps the intent for the checks that follow.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return install[0] != null;
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The package has to land in this folder under external storage with exactly the content
        // the server serves as version.packageFile().
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "XuanYuanTong/xuanyuantong.apk");
        assertEquals(version.packageFile(), FileUtils.readFileToString(apk, "UTF-8"));

        // The package streams: its reply is in hand before the body is read, and progress follows the reading.
        final List<Boolean> done = new ArrayList<Boolean>();
        // Records the finished flag of every progress callback, so the test can see when the end
        // of the body is reported.
        Retrofit.setProgressListener(new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean finished) {
                done.add(finished);
            }
        });
        // execute() returns as soon as the reply headers are in; because the body is streamed, no
        // finished callback may have happened before string() reads it.
        Response<ResponseBody> reply = Retrofit.getApi().downloadFile(server.backendUrl() + "files/xuanyuantong.apk").execute();
        Servers.advance(10);
        assertFalse(done.contains(true));
        assertEquals(version.packageFile(), reply.body().string());
        // The finished callback may be delivered after the read returns, so the test polls for it
        // rather than checking immediately.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.contains(true);
            }
        });
    }

    @Test
    public void aRecreatedMainScreenTakesUpTheTabsItGetsBackInsteadOfAddingMore() throws Exception {
        Member.signIn(server, true, 0, "已开通");
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        controller.get().findViewById(R.id.tab_mine).performClick();
        Servers.advance(10);
        // Recreation hands back the fragments the activity already had; the screen has to adopt
        // them instead of adding new ones.
        controller.recreate();
        Servers.advance(10);
        // 2 means home plus mine only: the restored pair, with no fresh copies added on top of
        // them.
        assertEquals(2, tabs(controller.get()).size());
        assertTrue(showing(controller.get()) instanceof TabMineFragment);
    }

    @Test
    public void belowTheMinimumTheUpdateIsForcedAndLeavingItClosesTheApp() throws Exception {
        Member.signIn(server, true, 0, "已开通");
        // With minimum raised to 2 and latest at 3, the dialog's cancel button carries the quit
        // label, and tapping it must finish the activity.
        version.latest = 3;
        version.minimum = 2;
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Member.shown(UpVersionDialog.class) != null;
            }
        });
        UpVersionDialog dialog = Member.shown(UpVersionDialog.class);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        assertEquals("退出应用", cancel.getText().toString());
        cancel.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void setsThePushAliasAndStartsTheReminderServiceThenStopsIt() throws Exception {
        Account account = Member.signIn(server, true, 0, "已开通");
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        // Reads the private static alias field by reflection; the expected value is the device
        // UUID followed by the phone number without its first three digits, the prefix
        // Member.signIn puts on every phone.
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals(DeviceIdUtil.getDevUUid(controller.get()) + account.phone().substring(3), alias.get(null));

        // The first service the screen started must be OffLineUpload; it is built from that same
        // intent and started, so a later destroy has a running service to act on.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OffLineUpload.class.getName(), started.getComponent().getClassName());
        ServiceController<OffLineUpload> service = Robolectric.buildService(OffLineUpload.class, started).create().startCommand(0, 1);
        // the ad replies load pictures into this activity: let them arrive before it is destroyed
        final ViewGroup pages = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.convenientBanner)).getChildAt(0);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Member.shown(ActiveImageDialog.class) != null && pages.getChildCount() > 0;
            }
        });
        // Destroying the main screen must stop the service, which shows up as the next
        // stopped-service intent.
        controller.pause().stop().destroy();
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(OffLineUpload.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void oneBackOnlyWarnsASecondWithinTwoSecondsLeavesTheApp() throws Exception {
        Member.signIn(server, true, 0, "已开通");
        // A fixed pid makes the process kill that a confirmed exit performs observable through
        // ShadowProcess.wasKilled.
        ShadowProcess.setPid(4242);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the warning toast; the activity keeps running and the
        // process is not killed.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing() || ShadowProcess.wasKilled(4242));
        // 2100 ms exceeds the two-second window, so this press counts as a new first press and
        // does not exit.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // 1500 ms after the previous press falls inside the window, so the third press finishes
        // the activity and kills the process.
        Thread.sleep(1500);
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(4242));
    }
}
