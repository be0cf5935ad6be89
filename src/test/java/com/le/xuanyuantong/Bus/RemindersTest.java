/*
 * Checks boarding and alighting reminders end to end under Robolectric. A reminder is set through
 * the line detail's pop-up and edited on the NaoLingActivity list. An OffLineUpload service is
 * then created, and the test waits for it to post a notification. Each test pins the town's clock
 * and the phone's position through Town. Replies arrive on other threads, so the tests drive the
 * main looper with Servers.advance and also sleep in real time. setUp signs a member in and keeps
 * the notification manager's shadow for waitForNotice to poll, and tearDown destroys whatever
 * service the field last held.
 */
package com.le.xuanyuantong.Bus;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.service.OffLineUpload;
import com.le.xuanyuantong.Bus.util.SharedPreferencesUtils;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.Callable;

import standin.Travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    /**
     * The last service a test created, kept so tearDown can destroy it even when an assertion
     * fails midway; a test that recreates the service must reassign this field.
     */
    private ServiceController<OffLineUpload> service;
    private ShadowNotificationManager notices;

    @Before
    public void setUp() throws Exception {
        // Signing in first runs Servers.resetApp and stores a fresh member, so each test starts
        // from a signed-in phone.
        Servers.signIn(Servers.get(), false);
        // getAllNotifications on this shadow is what both tests check to see whether the service
        // has posted anything.
        notices = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void tearDown() {
        // Null when a test failed before creating a service.
        if (service != null) {
            service.destroy();
        }
    }

    /** Sets a reminder on the stop the detail chose (the one nearest the phone) through its pop-up. */
    private static void remind(String nearLatLng, String lineNo, int button) throws Exception {
        // The position has to be fixed before the detail opens, because the detail picks the stop
        // nearest to it.
        Town.locate(nearLatLng);
        ActivityController<LineDetailsActivity> detail = LineDetailsActivityTest.open(lineNo, lineNo + "路");
        detail.get().findViewById(R.id.line_detail_station_operate_btn).performClick();
        // Lets the pop-up opened by the click show, so it is the latest pop-up window looked up
        // below.
        Servers.advance(100);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        // Only get_on_naoling_btn is checked against the boarding key; any other button id is
        // checked against the alighting key.
        assertEquals(lineNo, SharedPreferencesUtils.getStringValue(button == R.id.get_on_naoling_btn
                ? Contects.NAOLING_ON_KEY_LINE_NO : Contects.NAOLING_OFF_KEY_LINE_NO));
        // Destroys the detail so the next remind call or the list screen starts without it.
        detail.pause().stop().destroy();
    }

    private static List<String> row(NaoLingActivity list, int position) {
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.naoling_recycler);
        // findViewByPosition returns null for a row that is not laid out, and Town.texts would
        // then throw on it.
        return Town.texts(rows.getLayoutManager().findViewByPosition(position));
    }

    /**
     * Clicks every view under view whose text equals text exactly, not only the first, and reports
     * nothing back.
     */
    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Each pass moves the looper clock 20 ms and sleeps 20 ms so replies from other threads can
     * land; it fails with "no notice" once millis of wall-clock time pass with nothing posted,
     * then returns the first notification.
     */
    private Notification waitForNotice(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (notices.getAllNotifications().isEmpty()) {
            assertTrue("no notice", System.currentTimeMillis() < end);
            Servers.advance(20);
            Thread.sleep(20);
        }
        return notices.getAllNotifications().get(0);
    }

    @Test
    public void aBoardingReminderFiresOnceABusIsWithinTheChosenStopsAndItsCloseActionClearsIt() throws Exception {
        Town.clock(10, 0);
        remind("33.6991,118.6621", "101", R.id.get_on_naoling_btn);
        // Two stops ahead is what a new reminder stores; a read of -1 would mean nothing was
        // stored at all.
        assertEquals(2, SharedPreferencesUtils.getIntValue(Contects.NAOLING_ON_KEY_TIQIAN_LABEL_NO, -1));

        ActivityController<NaoLingActivity> controller = Robolectric.buildActivity(NaoLingActivity.class).setup();
        NaoLingActivity list = controller.get();
        assertEquals("[上车闹铃, 站点：, 人民医院, 线路：, 101, 开往：, 东客站, 提前站数：, 2, 删除上车闹铃]", row(list, 0).toString());
        list.findViewById(R.id.counts_btn).performClick();
        // Picks the one-stop option in the dialog; the counts button then shows "1".
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提前1站提醒");
        Servers.advance(100);
        assertEquals("1", ((TextView) list.findViewById(R.id.counts_btn)).getText().toString());

        // at 10:00 the nearest bus is past stop 3, two stops short of 人民医院: no notice
        final int requests = Travel.runBusRequests;
        service = Robolectric.buildService(OffLineUpload.class).create();
        // Waits until exactly one more bus request has reached the server, which is the service's
        // first poll.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Travel.runBusRequests == requests + 1;
            }
        });
        // Ten rounds of 20 ms let that first reply be handled before asserting that it posted
        // nothing.
        for (int i = 0; i < 10; i++) {
            Servers.advance(20);
            Thread.sleep(20);
        }
        assertTrue(notices.getAllNotifications().isEmpty());

        // at 10:02 it is past stop 4: the next cycle (15 s) notifies once and clears the reminder
        Town.clock(10, 2);
        // The 20 s limit covers the service's next 15 s cycle after the clock moves.
        Notification notice = waitForNotice(20000);
        assertEquals("上车提醒", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("101即将有车辆达到人民医院，请做好上车准备", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("", SharedPreferencesUtils.getStringValue(Contects.NAOLING_ON_KEY_CURRENT_STATION));
        // Pausing and resuming makes the list reload, and with the fired reminder cleared it shows
        // its empty view.
        controller.pause().resume();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_naoling_empty).getVisibility());

        // The notification's first action closes it; once its PendingIntent runs, no notification
        // remains.
        notice.actions[0].actionIntent.send();
        Servers.advance(100);
        assertTrue(notices.getAllNotifications().isEmpty());
    }

    @Test
    public void anAlightingReminderFiresNearTheStopAheadAndAReminderCanBeDeleted() throws Exception {
        Town.clock(10, 0);
        // at 东湖公园 (stop 6 of 101): boarding and alighting there; alighting warns two stops ahead, at 中心广场
        remind("33.6991,118.6701", "101", R.id.get_on_naoling_btn);
        remind("33.6991,118.6701", "101", R.id.get_off_naoling_btn);
        NaoLingActivity list = Robolectric.buildActivity(NaoLingActivity.class).setup().get();
        // The alighting reminder is the second row.
        assertEquals("下车闹铃", row(list, 1).get(0));
        // findViewById returns the first delete_btn in the tree, row 0's boarding reminder. Only
        // the alighting row remains, now at position 0.
        list.findViewById(R.id.delete_btn).performClick();
        Servers.advance(100);
        assertEquals("[下车闹铃, 站点：, 东湖公园, 线路：, 101, 开往：, 东客站, 提前站数：, 2, 删除下车闹铃]", row(list, 0).toString());
        assertEquals(-1, SharedPreferencesUtils.getIntValue(Contects.NAOLING_ON_KEY_IS_UP_DOWN, 0));

        // still at 东湖公园, 1.5 km from 中心广场: no notice
        service = Robolectric.buildService(OffLineUpload.class).create();
        // No waitFor here: 300 ms of real time plus a looper advance give the first cycle time to
        // run before asserting silence.
        Thread.sleep(300);
        Servers.advance(100);
        assertTrue(notices.getAllNotifications().isEmpty());
        // Destroyed so a new service can be created after the phone moves; the field is
        // reassigned, and tearDown destroys the second one.
        service.destroy();

        Town.locate("33.6995,118.6575");
        service = Robolectric.buildService(OffLineUpload.class).create();
        // 5 s covers the first cycle of the freshly created service.
        Notification notice = waitForNotice(5000);
        assertEquals("下车提醒", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您即将达到中心广场站，请做好下车准备", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Firing clears the alighting reminder's station, as with the boarding one.
        assertEquals("", SharedPreferencesUtils.getStringValue(Contects.NAOLING_OFF_KEY_CURRENT_STATION));
    }
}
