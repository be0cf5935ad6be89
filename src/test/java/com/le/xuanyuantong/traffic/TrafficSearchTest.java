/*
 * Exercises the traffic search screens against the server and the map search. Typing a key runs a
 * chain of searches: lines, then stations, then places, and their rows carry type codes. The tests
 * compare those codes, open each kind of row, and check that history and favourites are stored and
 * cleared. Other tests type keys quickly or close screens while replies are pending, to show that
 * only the last key's rows are shown and that closed screens stay closed. setUp empties the stored
 * history and favourites and starts location first, so each test begins from the same state.
 */
package com.le.xuanyuantong.traffic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.PoiItem;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.adapter.BusLineAdapter;
import com.le.xuanyuantong.bean.FavouriteLineBean;
import com.le.xuanyuantong.bean.TrafficSearchBaseBean;
import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.trips.Screens;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.Traffic.BusDetailActivity;
import com.le.xuanyuantong.ui.Traffic.BusListActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchMoreActivity;
import com.le.xuanyuantong.util.StoreFavoriteLine;
import com.le.xuanyuantong.util.StoreTrafficSearchHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.trips.Screens.click;
import static com.le.xuanyuantong.trips.Screens.follow;
import static com.le.xuanyuantong.trips.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25 the map search of lines, stations and places with its history and "more" list; J26 a line's
 * stations and the lines through a stop with their favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficSearchTest {

    @Before
    public void setUp() throws Exception {
        Servers.get();
        Screens.signIn(Servers.get());
        // Stored history and favourites persist between tests, so both are reset to empty lists.
        StoreTrafficSearchHistory.getInstance().saveSearchHistoryList(RuntimeEnvironment.getApplication(), new ArrayList<TrafficSearchHistoryBean>());
        StoreFavoriteLine.getInstance().saveFavouriteLineList(RuntimeEnvironment.getApplication(), new ArrayList<FavouriteLineBean>());
        LocationService.startLocation(RuntimeEnvironment.getApplication());
        // Advances 50 ms so the location start can report before any screen opens.
        Servers.advance(50);
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** Types a key and waits for the end of the chain (the places step shows every row at once). */
    private static List<Integer> search(TrafficSearchActivity screen, String key) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.list_result);
        ((EditText) screen.findViewById(R.id.edt_key)).setText(key);
        // 200 ms covers the whole chain for the keys used here; the rows are then read in adapter
        // order.
        Servers.advance(200);
        return types(list);
    }

    /**
     * Reads each row's type code in adapter order; the tests compare these lists rather than the
     * rows' texts.
     */
    private static List<Integer> types(ListView list) {
        List<Integer> types = new ArrayList<Integer>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            types.add(((TrafficSearchBaseBean) list.getAdapter().getItem(i)).getType());
        }
        return types;
    }

    /** A finger's tap on the second row shown, as the list lays it out; whether a screen opened. */
    private static boolean tapSecondRow(ListView list) {
        // Child 1 is the second row laid out; its centre, in the list's own coordinates, is where
        // the finger lands.
        View row = list.getChildAt(1);
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting 50 ms after the press makes a short tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Servers.advance(300);
        // Reads and removes the next started activity; any screen opened counts, not only one for
        // this row.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null;
    }

    private static String name(ListAdapter adapter, ListView parent, int position) {
        // Inflates a fresh row with no view to reuse and reads its name, so the row need not be on
        // screen.
        return ((TextView) adapter.getView(position, null, parent).findViewById(R.id.txt_name)).getText().toString();
    }

    @Test
    public void linesThenStationsThenPlacesEachRowOpensItsScreenAndTheHistoryIsKeptAndCleared() throws Exception {
        TrafficSearchActivity screen = Screens.open(TrafficSearchActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_result);
        // Before any key is typed, the initial layout shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_init).getVisibility());

        // a line number: its two directions, then the places on it (its stops), three and "more"
        assertEquals(Arrays.asList(30, 31, 31, 50, 51, 51, 51, 52), search(screen, "101"));
        assertEquals("101路(西站--东客站)", name(list.getAdapter(), list, 1));
        list.performItemClick(null, 1, 1);
        BusDetailActivity detail = follow(BusDetailActivity.class);
        // The row hands the detail screen the BusLineItem it was built from; 101-up is the
        // direction named in row 1.
        assertEquals("101-up", ((BusLineItem) detail.getIntent().getParcelableExtra("BusLineItem")).getBusLineId());

        // a station name: the station, then the places of that name
        assertEquals(Arrays.asList(40, 41, 50, 51, 51), search(screen, "中心广场"));
        list.performItemClick(null, 1, 1);
        // A station row opens the lines-through-a-stop screen, titled with the station.
        assertEquals("中心广场", text(follow(BusListActivity.class), R.id.tv_title));

        // a place: a route to it from here
        assertEquals(Arrays.asList(50, 51), search(screen, "小学"));
        list.performItemClick(null, 1, 1);
        // A place row opens a route search with the place as its destination.
        assertEquals("第一小学", follow(BusRouteActivity.class).getIntent().getStringExtra("to"));

        // "more" lists every line of the key
        assertEquals(Arrays.asList(30, 31, 31, 31, 32), search(screen, "路").subList(0, 5));
        // Row 4, type 32, follows the three lines shown; clicking its name opens the full list for
        // the key.
        click(list.getAdapter().getView(4, null, list).findViewById(R.id.txt_name));
        final TrafficSearchMoreActivity more = follow(TrafficSearchMoreActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView all = (ListView) more.findViewById(R.id.list_result);
                // A header row plus ten lines, more than the three the first list shows.
                return all.getAdapter().getCount() == 1 + 10;
            }
        });

        // no match, and an empty field: nothing listed, the history (newest first) shows again
        assertEquals(new ArrayList<Integer>(), search(screen, "没有这个"));
        // An empty key hides the result list rather than filling it.
        search(screen, "");
        assertEquals(View.GONE, list.getVisibility());
        // Reopened, the screen shows history instead of the initial layout, since three rows were
        // tapped above.
        screen = Screens.open(TrafficSearchActivity.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_history).getVisibility());
        List<TrafficSearchHistoryBean> history = StoreTrafficSearchHistory.getInstance().getSearchHistoryList(screen);
        // Newest first: the place (51), then the station (41), then the line (31), the reverse of
        // the order they were tapped.
        assertEquals(Arrays.asList(51, 41, 31), Arrays.asList(history.get(0).getType(), history.get(1).getType(), history.get(2).getType()));
        ListView historyList = (ListView) screen.findViewById(R.id.list_history);
        historyList.performItemClick(null, 2, 2);
        // Position 2 opens the stop screen with a PoiItem extra.
        assertNotNull(follow(BusListActivity.class).getIntent().getParcelableExtra("PoiItem"));
        // Position 4, after the three entries, clears the whole history and brings back the
        // initial layout.
        historyList.performItemClick(null, 4, 4);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_init).getVisibility());
        assertEquals(0, StoreTrafficSearchHistory.getInstance().getSearchHistoryList(screen).size());
    }

    @Test
    public void aNewKeyTakesTheOldRowsAwayAtOnceAndRepliesToEarlierKeysAddNothing() throws Exception {
        TrafficSearchActivity screen = Screens.open(TrafficSearchActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_result);
        final EditText key = (EditText) screen.findViewById(R.id.edt_key);
        // Reference lists from a settled search of each key, compared against below.
        List<Integer> southGate = search(screen, "南门");
        List<Integer> centre = search(screen, "中心广场");

        // typed on: a tap on a row of the last key, before the new key's replies, opens nothing
        key.setText("中心");
        // Tapped straight after the key changes, before any reply: the old rows are already gone,
        // so no screen opens.
        assertFalse(tapSecondRow(list));

        // two keys typed before any reply: the rows of the last one, once
        key.setText("中心");
        key.setText("中心广场");
        // Only 中心广场's rows appear, and only once; the reply to 中心 adds nothing.
        Servers.advance(200);
        assertEquals(centre, types(list));

        // the key changes between the lines and the stations of the last one
        key.setText("中心广场");
        // Posted rather than set directly, so 南门 replaces the key only once the looper runs, after
        // the 中心广场 search has started.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                key.setText("南门");
            }
        });
        Servers.advance(200);
        // Only 南门's rows show: the later steps for 中心广场 are dropped.
        assertEquals(southGate, types(list));
    }

    @Test
    public void theMoreListKeepsToTheLastKeyAndAScreenLeftBeforeItsReplyStaysClosed() throws Exception {
        Intent stations = new Intent(RuntimeEnvironment.getApplication(), TrafficSearchMoreActivity.class);
        stations.putExtra("SearchKey", "中心广场");
        stations.putExtra("Type", 42);
        ActivityController<TrafficSearchMoreActivity> more = Robolectric.buildActivity(TrafficSearchMoreActivity.class, stations).setup();
        // The list loads on its own from the key passed in; 200 ms lets its reply arrive.
        Servers.advance(200);
        ListView list = (ListView) more.get().findViewById(R.id.list_result);
        EditText key = (EditText) more.get().findViewById(R.id.edt_key);
        List<Integer> centre = types(list);
        assertEquals(Arrays.asList(40, 41), centre.subList(0, 2));

        key.setText("中心");
        // The same rule as the main search: old rows go at once, so the tap opens nothing.
        assertFalse(tapSecondRow(list));
        key.setText("中心");
        key.setText("中心广场");
        Servers.advance(200);
        assertEquals(centre, types(list));

        // left while a reply is on its way, for this list and for the lines through a stop
        key.setText("南门");
        // Destroyed while the 南门 reply is pending.
        more.pause().stop().destroy();
        Intent stop = new Intent(RuntimeEnvironment.getApplication(), BusListActivity.class);
        // The stop is given only by names, with no point.
        stop.putExtra("PoiItem", new PoiItem("中心广场", null, "中心广场", null));
        // Runs the whole lifecycle in one go, so the screen is gone before its lines reply.
        Robolectric.buildActivity(BusListActivity.class, stop).create().start().resume().pause().stop().destroy();
        // Replies land after both screens are destroyed; nothing is asserted, so the test passes
        // as long as nothing throws.
        Servers.advance(200);
    }

    @Test
    public void aLinesStationsReverseAndTheLinesThroughAStopAreFavouredWithLabels() throws Exception {
        TrafficSearchActivity screen = Screens.open(TrafficSearchActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_result);
        search(screen, "102");
        list.performItemClick(null, 1, 1);
        final BusDetailActivity detail = follow(BusDetailActivity.class);
        final RecyclerView stations = (RecyclerView) detail.findViewById(R.id.lvStation);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stations.getAdapter().getItemCount() == 6;
            }
        });
        assertEquals("南门->北站", text(detail, R.id.txtStartEndStation));
        // The exchange control swaps the direction shown.
        click(detail.findViewById(R.id.layoutExchange));
        assertEquals("北站->南门", text(detail, R.id.txtStartEndStation));

        search(screen, "中心广场");
        list.performItemClick(null, 1, 1);
        BusListActivity lines = follow(BusListActivity.class);
        ListView rows = (ListView) lines.findViewById(R.id.lvBusResult);
        // Four lines pass the 中心广场 stop.
        assertEquals(4, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        // The star opens a dialog of choices; the latest dialog is that menu.
        click(row.findViewById(R.id.img_type));
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.findViewById(R.id.layout_home));
        List<FavouriteLineBean> favourites = StoreFavoriteLine.getInstance().getFavouriteLineList(lines);
        assertEquals(1, favourites.size());
        // Choosing home stores one favourite with label code 72.
        assertEquals(72, favourites.get(0).getLabels());

        // reopened, the line is still a favourite with its label; work, then no longer a favourite
        lines = Screens.open(BusListActivity.class, lines.getIntent());
        rows = (ListView) lines.findViewById(R.id.lvBusResult);
        View star = rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_type);
        // Each drawn star is tagged with its favourite, or left untagged when the line is not one.
        assertEquals(72, ((FavouriteLineBean) star.getTag()).getLabels());
        assertNull(rows.getAdapter().getView(1, null, rows).findViewById(R.id.img_type).getTag());
        click(star);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_work));
        // Choosing work changes the stored favourite's labels to 71.
        assertEquals(71, StoreFavoriteLine.getInstance().getFavouriteLineList(lines).get(0).getLabels());
        // Drawn again so the star carries the updated tag before the next click.
        star = rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_type);
        click(star);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_unfavourite));
        assertEquals(0, StoreFavoriteLine.getInstance().getFavouriteLineList(lines).size());
        // After unfavouring, the list is empty and the row is drawn untagged.
        assertNull(rows.getAdapter().getView(0, null, rows).findViewById(R.id.img_type).getTag());

        // the other line list draws its rows before a stop is chosen
        BusLineAdapter other = new BusLineAdapter(lines, Arrays.asList(new BusLineItem("101-up", "101路", "西站", "东客站", new ArrayList<BusStationItem>())));
        assertEquals("101路", ((TextView) other.getView(0, null, rows).findViewById(R.id.tv_bus_code)).getText().toString());
    }
}
