/*
 * Robolectric tests of the bus line detail screen, run against the server from Servers: opening a
 * line by number and name, the station strip and its bus marks, the next-buses grid, switching
 * direction, an unknown line on a failing network, and the five-second refresh. Helpers read the
 * two RecyclerView adapters and reduce the strip to a compact bus string. open waits for a full
 * load plus at least one run-bus request counted by Travel, and Servers.advance moves time forward
 * in milliseconds so refreshes fire on demand.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.le.xuanyuantong.Bus.adapter.LastThreeBusRecyclerAdapter;
import com.le.xuanyuantong.Bus.adapter.LineStationRecyclerAdapter;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;
import standin.Travel;

import static com.le.xuanyuantong.Servers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class LineDetailsActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
        // Every test in this class starts signed in with the flag true; the map test passes false
        // instead.
        Servers.signIn(server, true);
    }

    static ActivityController<LineDetailsActivity> open(String lineNo, String lineName) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineDetailsActivity.class)
                .putExtra("lineNo", lineNo).putExtra("lineName", lineName);
        // The count is taken before setup, so the wait below needs a run-bus request made by this
        // screen, not by an earlier one.
        final int before = Travel.runBusRequests;
        final ActivityController<LineDetailsActivity> controller = Robolectric.buildActivity(LineDetailsActivity.class, intent).setup();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both parts are needed, because the strip can be filled before the first bus
                // request is answered.
                return loaded(controller.get()) && Travel.runBusRequests > before;
            }
        });
        return controller;
    }

    /** Both directions loaded and no bus request on its way. */
    static boolean loaded(LineDetailsActivity detail) {
        return strip(detail).getItemCount() > 0 && !detail.getRoadAndBuses_flag && !detail.getLastThreeBusInfo_flag;
    }

    static LineStationRecyclerAdapter strip(LineDetailsActivity activity) {
        return (LineStationRecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.line_station_list)).getAdapter();
    }

    static LastThreeBusRecyclerAdapter grid(LineDetailsActivity activity) {
        return (LastThreeBusRecyclerAdapter) ((RecyclerView) activity.findViewById(R.id.last_three_bus_list)).getAdapter();
    }

    /** Where the strip draws buses: "C" a bus at the stop, "L" one on its way in, per stop. */
    static String buses(LineDetailsActivity activity) {
        StringBuilder sb = new StringBuilder();
        for (Station s : strip(activity).getList()) {
            // L is appended before C, so a stop with both shows "LC"; each stop ends with '|', so
            // "C|||L||C||" means seven stops, with buses at stops 0 and 5 and one coming into stop
            // 3.
            sb.append(s.getLeft_buses().isEmpty() ? "" : "L").append(s.getCurr_buses().isEmpty() ? "" : "C").append('|');
        }
        return sb.toString();
    }

    @Test
    public void bothDirectionsWithMovingBusesSpeedsAndTheNextBusesAtTheNearestStop() throws Exception {
        Town.clock(10, 0);
        Town.locate("33.6991,118.6621");
        ActivityController<LineDetailsActivity> controller = open("101", "101路");
        final LineDetailsActivity detail = controller.get();
        assertEquals("101路", text(detail, R.id.tv_title));
        assertEquals("西站→东客站", text(detail, R.id.line_start_end_station_name_view));
        assertEquals("票价：2元", text(detail, R.id.line_price_view));
        // Stop 4, 人民医院, is picked as the current stop for the located position.
        assertEquals(4, strip(detail).getCurrentPosition());
        assertEquals("人民医院", strip(detail).getItem(4).getStationName());
        assertEquals("C|||L||C||", buses(detail));
        assertEquals(2, strip(detail).getItem(2).getSpeed_left());
        LastThreeBusModel next = grid(detail).getList().get(0);
        assertEquals(1, next.getLabelNo());
        assertEquals("5分钟", next.getToStationTime());
        // The run distance is a double, so it is checked to within 0.5.
        assertEquals(983, next.getRunDistance(), 0.5);
        assertEquals(4, grid(detail).getList().get(1).getLabelNo());
        // Only two next buses exist here, so the third slot of the grid's list holds null.
        assertNull(grid(detail).getList().get(2));

        Town.clock(10, 2);
        // Two minutes later and one full 5000 ms period on, the buses have moved: stops 1, 4 and 6
        // each have a bus on its way in, and the nearest next bus has label 0.
        Servers.advance(5000);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return buses(detail).equals("|L|||L||L|") && grid(detail).getList().get(0).getLabelNo() == 0;
            }
        });
        assertEquals("3分钟", grid(detail).getList().get(0).getToStationTime());

        // Switching reverses the line, so the strip then starts at 东客站 and the current stop
        // becomes index 2.
        detail.findViewById(R.id.line_up_down_switch_btn).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait needs both the reversed title and some bus drawn, since the strip can
                // show the new stations before their buses.
                return text(detail, R.id.line_start_end_station_name_view).equals("东客站→西站") && !buses(detail).equals("|||||||");
            }
        });
        assertEquals("东客站", strip(detail).getItem(0).getStationName());
        assertEquals(2, strip(detail).getCurrentPosition());
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAFixTheLastStopIsChosen() throws Exception {
        Town.clock(10, 0);
        // With no location given, the line's last stop, index 5 of six, becomes the current one.
        Town.locate(null);
        ActivityController<LineDetailsActivity> controller = open("102", "102路");
        assertEquals(5, strip(controller.get()).getCurrentPosition());
        assertEquals("北站", strip(controller.get()).getItem(5).getStationName());
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnknownLineWhileTheNetworkFailsShowsNoStations() throws Exception {
        final String travel = Contects.IP_MAIN;
        // The real address and endpoint are saved so that finally can put both back for the tests
        // that follow.
        final StandInServer.Endpoint details = server.travel().get("lineStation/getLineDetail");
        // the network goes once the line's stations are answered
        server.travel().put("lineStation/getLineDetail", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                // IP_MAIN is switched only after the stations have been asked for, so the screen's
                // later requests go to the local port 9 address instead.
                Contects.IP_MAIN = "http://127.0.0.1:9/";
                return details.handle(p);
            }
        });
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineDetailsActivity.class)
                    .putExtra("lineNo", "999").putExtra("lineName", "999路");
            ActivityController<LineDetailsActivity> controller = Robolectric.buildActivity(LineDetailsActivity.class, intent).setup();
            // Twenty rounds of a 25 ms sleep plus advance(0) give the screen's background work
            // time to finish without moving the clock.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(25);
                Servers.advance(0);
            }
            assertEquals(0, strip(controller.get()).getItemCount());
            controller.pause().stop().destroy();
        } finally {
            Contects.IP_MAIN = travel;
            server.travel().put("lineStation/getLineDetail", details);
        }
    }

    @Test
    public void refreshesEveryFiveSecondsWhileShownAndNotAfterClosing() throws Exception {
        Town.clock(10, 0);
        ActivityController<LineDetailsActivity> controller = open("103", "103路");
        final int before = Travel.runBusRequests;
        // At 4900 ms no refresh has been asked for; the next 100 ms reach the 5000 ms period and
        // start exactly one.
        Servers.advance(4900);
        assertEquals(before, Travel.runBusRequests);
        Servers.advance(100);
        // closed while that refresh is still on its way
        controller.pause().stop().destroy();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Travel.runBusRequests == before + 1;
            }
        });
        // Twenty more simulated seconds, four refresh periods, must add no request once the screen
        // is destroyed.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            Servers.advance(1000);
        }
        assertEquals(before + 1, Travel.runBusRequests);
    }
}
