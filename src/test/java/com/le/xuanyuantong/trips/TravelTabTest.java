package com.le.xuanyuantong.trips;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.le.xuanyuantong.Bus.SelectAddressActivity;
import com.le.xuanyuantong.Bus.SelectAddressOnMapActivity;
import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.Bus.util.StoreAddressSearchHistory;
import com.le.xuanyuantong.Bus.util.StoreTransferSearchHistory;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.trips.Screens.click;
import static com.le.xuanyuantong.trips.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J22 travel tab and J23 place pickers, from the main screen's travel tab, against the AMap and
 * backend stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelTabTest {
    private Context context;
    private StandInServer server;
    private Account account;
    /**
     * Reassigned by each openTravelTab, so lookups after a reopen use the newest main screen, not
     * the one opened first.
     */
    private Activity main;
    /**
     * Intent of the last picker started from main, which answer passes back with the result so
     * main can match it to its request.
     */
    private Intent request;

    /**
     * signIn resets the app and adds a new account each time, numbered from the account count; the
     * first one is "137" plus 00000001, giving 13700000001.
     */
    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = Servers.get();
        account = Screens.signIn(server);
    }

    /**
     * Without this the screens would stay alive into the next test; closeAll also clears pending
     * started intents so the next test's getNextStartedActivity sees none left over.
     */
    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The main screen with its travel tab shown and a location fix. */
    private void openTravelTab() throws Exception {
        // A null intent starts the main screen as a launch with no extras.
        main = Screens.open(NewMainActivity.class, null);
        main.findViewById(R.id.tab_travel).performClick();
        // Later steps read LocationService.mapLocation, for example the my-location result, so the
        // wait needs the fix as well as the shown home address row.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View home = main.findViewById(R.id.home_address_view);
                return LocationService.mapLocation != null && home != null && home.isShown();
            }
        });
    }

    /** Taps a field of the tab and opens the picker it starts for a result. */
    private SelectAddressActivity picker(int viewId, int type) {
        click(main.findViewById(viewId));
        return picker(type);
    }

    /**
     * Takes the next intent main started for a result; it fails if none was started, or if it was
     * not the picker with the given type. The default of -1 makes a missing type extra fail the
     * check.
     */
    private SelectAddressActivity picker(int type) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(type, started.intent.getIntExtra("type", -1));
        request = started.intent;
        return Screens.open(SelectAddressActivity.class, started.intent);
    }

    /** Types into the picker and taps the tip with the given name. */
    private static void typeAndPick(Activity picker, String keyword, String name) throws Exception {
        ((EditText) picker.findViewById(R.id.editText_place)).setText(keyword);
        // Rows come in asynchronously after typing, so the wait stops at the first laid-out row
        // before row searches by name.
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.search_list_view);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 0;
            }
        });
        click(row(list, name));
    }

    /**
     * Scans only the rows currently laid out as children, so a match further down an unscrolled
     * list is not found. It returns the row's item_main_view, the part that takes the tap.
     */
    private static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txt_name)).getText().toString())) {
                return row.findViewById(R.id.item_main_view);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Hands the finished picker's result back to the tab, as the system would. */
    private void answer(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(99, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(request, 99, shadowOf(picker).getResultIntent());
        Servers.advance(50);
    }

    private void waitForText(int id, String text) throws Exception {
        Screens.waitForText(main, id, text);
    }

    /**
     * withText gives null when no view has the text, so a missing option fails here; performClick
     * is true only when a click listener ran.
     */
    private static boolean clickText(View root, String text) {
        return Screens.withText(root, text).performClick();
    }

    /**
     * Read straight from the backend endpoint in the server's order; the tests expect home and
     * company first, so the custom address is at index 2.
     */
    private List<Map<String, String>> saved() {
        return Screens.saved(server, account);
    }

    @Test
    public void startByTypingEndOnTheMapSwapSearchAndTheTripIsInTheHistory() throws Exception {
        // Cleared so the history section starts hidden; the first assertion depends on it.
        StoreTransferSearchHistory.getInstance().clearSearchHistoryList(context);
        openTravelTab();
        assertEquals(View.GONE, main.findViewById(R.id.history_main_layout).getVisibility());

        // Type 0 is the start field and 1 the end field; the home, company, update-home, add and
        // edit calls below use 2, 3, 2, 4 and 5.
        SelectAddressActivity start = picker(R.id.start_poi_view, 0);
        typeAndPick(start, "中医", "中医院");
        answer(start);
        assertEquals("中医院", text(main, R.id.start_poi_view));

        SelectAddressActivity end = picker(R.id.end_poi_view, 1);
        click(end.findViewById(R.id.btn_map));
        ShadowActivity.IntentForResult mapRequest = shadowOf(end).getNextStartedActivityForResult();
        final SelectAddressOnMapActivity map = Screens.open(SelectAddressOnMapActivity.class, mapRequest.intent);
        // moved on and confirmed before the new spot's name is in: refused, not the old name
        AMap aMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        // The fix's camera position is saved so the map can move back to it once the refusal has
        // been checked.
        CameraPosition fix = aMap.getCameraPosition();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(33.7068, 118.6708), 15));
        // Runs just one pending main-looper task and then taps without advancing, so the name for
        // the new spot has not arrived when sure_btn is pressed.
        shadowOf(Looper.getMainLooper()).runOneTask();
        map.findViewById(R.id.sure_btn).performClick();
        assertFalse(map.isFinishing());
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(fix));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(map, R.id.name_view).endsWith("中心广场(公交站)");
            }
        });
        String picked = text(map, R.id.name_view);
        click(map.findViewById(R.id.sure_btn));
        // The map picker answers the end picker with code 10, which the end picker must accept
        // before it can finish with 99.
        assertEquals(10, shadowOf(map).getResultCode());
        shadowOf(end).receiveResult(mapRequest.intent, 10, shadowOf(map).getResultIntent());
        answer(end);
        assertEquals(picked, text(main, R.id.end_poi_view));

        // The swap exchanges the two fields' texts, so the search below goes from the map pick to
        // the hospital.
        click(main.findViewById(R.id.start_end_poi_switch_btn));
        assertEquals(picked, text(main, R.id.start_poi_view));
        assertEquals("中医院", text(main, R.id.end_poi_view));

        click(main.findViewById(R.id.search_btn));
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(BusRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(picked, route.getStringExtra("from"));
        assertEquals("中医院", route.getStringExtra("to"));
        final ListView routes = (ListView) Screens.open(BusRouteActivity.class, route).findViewById(R.id.lv_bus_route);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return routes.getAdapter() != null && routes.getAdapter().getCount() > 0;
            }
        });

        // the trip is listed, also after reopening the tab; clearing empties and hides the history
        openTravelTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.history_main_layout).getVisibility());
        // Only one trip was searched, so exactly one history row is expected.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.transfer_serach_history_list)).getAdapter().getItemCount());
        assertEquals("中医院", StoreTransferSearchHistory.getInstance().getSearchHistoryList(context).get(0).getEndPoi().getName());
        click(main.findViewById(R.id.clear_history_btn));
        assertEquals(View.GONE, main.findViewById(R.id.history_main_layout).getVisibility());
        assertEquals(0, StoreTransferSearchHistory.getInstance().getSearchHistoryList(context).size());
    }

    @Test
    public void homeCompanyAndCustomAddressesAreAddedEditedAndKeptOnTheServer() throws Exception {
        openTravelTab();
        // "请设置" is the home row's text while no home is saved for a new account.
        waitForText(R.id.home_address_view, "请设置");

        SelectAddressActivity p = picker(R.id.home_main_layout, 2);
        typeAndPick(p, "西苑", "西苑小区");
        answer(p);
        waitForText(R.id.home_address_view, "西苑小区");
        p = picker(R.id.company_main_layout, 3);
        typeAndPick(p, "软件", "软件大厦");
        answer(p);
        waitForText(R.id.company_address_view, "软件大厦");

        // a new home (add) takes the old one's place
        p = picker(R.id.transfer_home_update_view, 2);
        typeAndPick(p, "北园", "北园小区");
        answer(p);
        waitForText(R.id.home_address_view, "北园小区");
        // The home was set twice, so two entries (home and company) show that the second home
        // replaced the first.
        assertEquals(2, saved().size());

        p = picker(R.id.add_common_address_btn, 4);
        typeAndPick(p, "火车", "火车站");
        answer(p);
        final RecyclerView common = (RecyclerView) main.findViewById(R.id.transfer_common_address_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return common.getChildCount() == 1;
            }
        });
        // The custom address's server id, kept to show that later edits modify this same row.
        String id = saved().get(2).get("ID");

        // edit through the sheet: the picker brings the old address id back and the server modifies it
        click(common.getChildAt(0).findViewById(R.id.more_view));
        // The sheet opened by more_view is taken as the most recent dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(clickText(sheet.getWindow().getDecorView(), "修改"));
        // clickText does not advance time, so this lets the sheet's action start the picker before
        // picker(5) reads it.
        Servers.advance(50);
        // No tap here: the sheet's "修改" action already started the edit picker.
        p = picker(5);
        assertEquals("火车站", ((SelectAddressSearchModel) request.getSerializableExtra("old_model")).getName());
        typeAndPick(p, "东湖", "东湖公园");
        answer(p);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "东湖公园".equals(saved().get(2).get("ADDRESSNAME"));
            }
        });
        // The same id and unchanged count mean the edit modified the address rather than adding
        // one.
        assertEquals(id, saved().get(2).get("ID"));
        assertEquals(3, saved().size());

        // a reload that fails leaves no old row on the list to be tapped
        StandInServer.Endpoint addresses = server.backend().get("address/getAddressCollection");
        server.backend().put("address/getAddressCollection", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> params) {
                return StandInServer.fail("服务器繁忙");
            }
        });
        try {
            // Returning to the screen triggers a reload of the address list, which now fails.
            Screens.pauseAndResume(main);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return common.getChildCount() == 0;
                }
            });
        } finally {
            server.backend().put("address/getAddressCollection", addresses);
        }

        // reopened, the tab shows what the server keeps; a saved home is routed to from here
        openTravelTab();
        waitForText(R.id.home_address_view, "北园小区");
        assertEquals("软件大厦", text(main, R.id.company_address_view));
        final RecyclerView again = (RecyclerView) main.findViewById(R.id.transfer_common_address_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.getChildCount() == 1;
            }
        });
        assertEquals("东湖公园", ((TextView) again.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        // With a home saved, tapping the home row starts the route search to it instead of a
        // picker.
        click(main.findViewById(R.id.home_main_layout));
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(BusRouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals("北园小区", route.getStringExtra("to"));

        // edited again with a place from the picker's history: the same address is modified
        click(again.getChildAt(0).findViewById(R.id.more_view));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改"));
        Servers.advance(50);
        p = picker(5);
        // Picked from the picker's history list rather than by typing; "火车站" is there from the
        // first edit's earlier pick.
        click(row((RecyclerView) p.findViewById(R.id.history_list_view), "火车站"));
        answer(p);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return "火车站".equals(saved().get(2).get("ADDRESSNAME"));
            }
        });
        assertEquals(id, saved().get(2).get("ID"));
        assertEquals(3, saved().size());

        // delete from the sheet
        click(again.getChildAt(0).findViewById(R.id.more_view));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.getChildCount() == 0;
            }
        });
        // Deleting the custom address leaves only home and company on the server.
        assertEquals(2, saved().size());
    }

    @Test
    public void pickerEmptyAndUnmatchedKeywordsMyLocationAndHistory() throws Exception {
        // Cleared so the empty-history view and the counts below start from nothing.
        StoreAddressSearchHistory.getInstance().clearSearchHistoryList(context);
        openTravelTab();
        SelectAddressActivity p = picker(R.id.end_poi_view, 1);
        EditText edit = (EditText) p.findViewById(R.id.editText_place);
        edit.setText("没有这个地方");
        // A fixed advance rather than waitFor, because the expected state is an empty result with
        // no row to wait on.
        Servers.advance(100);
        assertEquals(View.VISIBLE, p.findViewById(R.id.search_main_layout).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.no_search_data_view).getVisibility());
        assertEquals(0, ((RecyclerView) p.findViewById(R.id.search_list_view)).getAdapter().getItemCount());
        // A keyword of only spaces counts as empty: the search section hides and the empty-history
        // view shows.
        edit.setText("  ");
        Servers.advance(100);
        assertEquals(View.GONE, p.findViewById(R.id.search_main_layout).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.no_history_data_view).getVisibility());

        // a place picked twice is listed once, on top
        typeAndPick(p, "中心", "中心广场");
        p = picker(R.id.end_poi_view, 1);
        typeAndPick(p, "医院", "中医院");
        p = picker(R.id.end_poi_view, 1);
        typeAndPick(p, "中心", "中心广场");
        List<SelectAddressSearchModel> history = StoreAddressSearchHistory.getInstance().getSearchHistoryList(context);
        // Three picks of two places give two entries, with the place picked last on top.
        assertEquals(2, history.size());
        assertEquals("中心广场", history.get(0).getName());

        p = picker(R.id.end_poi_view, 1);
        assertEquals(2, ((RecyclerView) p.findViewById(R.id.history_list_view)).getAdapter().getItemCount());
        click(p.findViewById(R.id.btn_locaiton));
        answer(p);
        SelectAddressSearchModel mine = (SelectAddressSearchModel) shadowOf(p).getResultIntent().getSerializableExtra("model");
        assertEquals(LocationService.mapLocation.getPoiName(), mine.getName());
        // The location is stored as "longitude,latitude" text built from the fix.
        assertEquals(LocationService.mapLocation.getLongitude() + "," + LocationService.mapLocation.getLatitude(), mine.getLocation());
        assertEquals(mine.getName(), text(main, R.id.end_poi_view));

        // closed before the tips for what was typed come in
        ActivityController<SelectAddressActivity> closed = Robolectric.buildActivity(SelectAddressActivity.class, request).setup();
        ((EditText) closed.get().findViewById(R.id.editText_place)).setText("中心");
        closed.pause().stop().destroy();
        Servers.advance(50);

        p = picker(R.id.end_poi_view, 1);
        // Deleting empties both the shown history and the stored list.
        click(p.findViewById(R.id.delete_history_btn));
        assertEquals(View.VISIBLE, p.findViewById(R.id.no_history_data_view).getVisibility());
        assertEquals(0, StoreAddressSearchHistory.getInstance().getSearchHistoryList(context).size());
    }
}
