/*
 * Exercises NewMainActivity's waiting-bus tab against the server from Servers. Weather and nearby
 * lines load when the tab is shown. Lines collected on LineDetailsActivity appear in the collected
 * list. The ride tile sends unverified members to verification and verified ones to
 * BusOpenActivity. The list, row and text helpers all read through the main field, so it must be
 * set before any of them is called. Replies arrive on OkHttp threads, so every check after a tap
 * polls with Servers.waitFor instead of asserting at once.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.StoreMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WaitingBusTabTest {
    /**
     * Set in the test right after the activity is set up.
     */
    private NewMainActivity main;

    private ListView list(int id) {
        return (ListView) main.findViewById(id);
    }

    private String row(int listId, int position) {
        // Builds a fresh row view from the adapter rather than reading the one on screen, so rows
        // not yet laid out still work; the result reads like "[101路, 西站,  → , 东客站]".
        return Town.texts(list(listId).getAdapter().getView(position, null, list(listId))).toString();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Leaves the tab and comes back to it, which reloads its lists. */
    private void showTabAgain() {
        // Switching to the main tab and back makes this tab reload; each 10 ms advance runs what a
        // click posted.
        main.findViewById(R.id.tab_main).performClick();
        Servers.advance(10);
        main.findViewById(R.id.tab_waiting_bus).performClick();
        Servers.advance(10);
    }

    /**
     * Fails through waitFor after 30 s if the collected list never reaches count rows.
     */
    private void waitForCollected(final int count) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(R.id.collect_listView).getAdapter().getCount() == count;
            }
        });
    }

    /** Opens the line's detail and taps its collect button, as a rider does. */
    private static void toggleCollect(String lineNo, final boolean collected) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineDetailsActivity.class).putExtra("lineNo", lineNo).putExtra("lineName", lineNo + "路");
        ActivityController<LineDetailsActivity> controller = Robolectric.buildActivity(LineDetailsActivity.class, intent).setup();
        final LineDetailsActivity detail = controller.get();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the detail has loaded and its button shows the opposite state, so
                // the click below really moves it to collected rather than acting before the state
                // is known.
                return detail.findViewById(R.id.collect_btn).isSelected() != collected && LineDetailsActivityTest.loaded(detail);
            }
        });
        detail.findViewById(R.id.collect_btn).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button matching collected means the server's reply has been applied on the
                // detail.
                return detail.findViewById(R.id.collect_btn).isSelected() == collected;
            }
        });
        // Each toggle opens and destroys its own detail.
        controller.pause().stop().destroy();
    }

    @Test
    public void weatherNearbyLinesCollectedLinesAndTheRideTile() throws Exception {
        StandInServer server = Servers.get();
        // false stores CERTIFICATIONSTATUS 0, so the ride tile first leads to verification.
        Account member = Servers.signIn(server, false);
        Town.clock(10, 0);
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.tab_waiting_bus).performClick();
        Servers.advance(10);
        // Waits for both the nearby rows and the wind text, since either may arrive first.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(R.id.near_listView).getAdapter().getCount() > 0 && text(R.id.tv_wind).length() > 0;
            }
        });
        assertEquals("多云", text(R.id.tv_weather));
        assertEquals("26℃/16℃", text(R.id.tv_temperature));
        assertEquals("东风2级", text(R.id.tv_wind));
        assertEquals(8, list(R.id.near_listView).getAdapter().getCount());
        assertEquals("[101路, 西站,  → , 东客站]", row(R.id.near_listView, 0));
        list(R.id.near_listView).performItemClick(null, 2, 2);
        assertEquals("102", Servers.nextScreen().getStringExtra("lineNo"));

        // collected on their details, listed on the tab; one deleted on the tab, one uncollected on its detail
        toggleCollect("101", true);
        toggleCollect("102", true);
        showTabAgain();
        main.findViewById(R.id.rb_mycollect).performClick();
        waitForCollected(2);
        assertEquals("[102路, 南门,  → , 北站]", row(R.id.collect_listView, 1));
        list(R.id.collect_listView).getAdapter().getView(1, null, list(R.id.collect_listView)).findViewById(R.id.iv_del_line).performClick();
        waitForCollected(1);
        assertEquals(1, member.lineCollections.size());
        toggleCollect("101", false);
        showTabAgain();
        waitForCollected(0);
        assertTrue(member.lineCollections.isEmpty());

        // the ride tile: verified members first, then the ride service
        android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.gv_total_quick);
        grid.performItemClick(null, 0, 0);
        assertEquals(VerifiedActivity.class.getName(), Servers.nextScreen().getComponent().getClassName());
        // Marks the member verified on the server record and stores it on the phone as a login
        // would; pausing and resuming lets the tab pick up the change.
        member.user.put("CERTIFICATIONSTATUS", 2);
        StoreMember.getInstance().saveMember(main, new Gson().fromJson(new Gson().toJson(member.user), User.class));
        controller.pause().resume();
        grid.performItemClick(null, 0, 0);
        // Each nextScreen call consumes started intents, so any other screen started before
        // BusOpenActivity is dropped while polling.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = Servers.nextScreen();
                return next != null && next.getComponent().getClassName().equals(BusOpenActivity.class.getName());
            }
        });
        // closed while the weather is asked for again: its late reply has no views to show on
        controller.pause().resume();
        controller.pause().stop().destroy();
        // 25 rounds of 20 ms real time and 10 ms looper time let that late reply arrive after
        // destroy; the test passes only if handling it throws nothing.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            Servers.advance(10);
        }
    }
}
