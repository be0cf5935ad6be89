/*
 * Robolectric tests of the line, station and place search screen. They cover typing keys, the
 * grouped result rows and the screen each row opens, the no-match and blank-key states, the search
 * history, a deep link, a late reply for an older key, and the more-results and station-lines
 * screens behind it. type sets the key, waits for the expected row count and names the rows by
 * model type; click performs an item click and returns the Intent that Servers.nextScreen reports.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps2d.model.LatLng;
import com.le.xuanyuantong.Bus.adapter.LineStationSearchAdapter;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.BusRouteActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LineStationSearchActivityTest {
    private LineStationSearchActivity search;

    @Before
    public void setUp() throws Exception {
        Servers.get();
        Town.locate("33.6993,118.6538");
        search = Robolectric.buildActivity(LineStationSearchActivity.class).setup().get();
    }

    private List<LineStationPoiModel> rows() {
        return ((LineStationSearchAdapter) ((ListView) search.findViewById(R.id.list_result)).getAdapter()).getList();
    }

    /** Types the key and returns the rows as the list names them once the reply is in. */
    private List<String> type(final String key, final int expectedRows) throws Exception {
        ((EditText) search.findViewById(R.id.edt_key)).setText(key);
        // Only the row count is awaited, so expectedRows has to differ from the count already
        // shown for the wait to mean the new reply is in.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows().size() == expectedRows;
            }
        });
        List<String> names = new ArrayList<String>();
        for (LineStationPoiModel row : rows()) {
            // Type 0 rows are lines, 1 stations and 2 places; any other row is a header with a
            // title, such as 线路, or a see-more row such as 查看更多站点.
            String name = row.getModel_type() == 0 ? row.getLineName() : row.getModel_type() == 1 ? row.getStationName()
                    : row.getModel_type() == 2 ? row.getName() : row.getTitleName() != null ? row.getTitleName() : row.getMoreName();
            names.add(name);
        }
        return names;
    }

    private Intent click(int listId, int position) {
        ListView list = (ListView) search.findViewById(listId);
        // The view is null here, so the id argument simply repeats the position.
        list.performItemClick(null, position, position);
        return Servers.nextScreen();
    }

    @Test
    public void linesStationsAndPlacesAsYouTypeEachRowOpensItsScreenAndTheHistoryKeepsThem() throws Exception {
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_init).getVisibility());
        // Row 0 is the 线路 header and row 1 is the line itself.
        assertEquals("[线路, 101路]", type("101", 2).toString());
        assertTrue(search.findViewById(R.id.list_result).isShown());
        Intent line = click(R.id.list_result, 1);
        assertEquals(LineDetailsActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("101", line.getStringExtra("lineNo"));
        assertEquals("101路", line.getStringExtra("lineName"));

        // Ten rows: a 站点 header, three stations and a see-more row, then the same for places, so
        // stations sit at rows 1–3 and places at rows 6–8.
        assertEquals("[站点, 西苑小区, 南湖小区, 北园小区, 查看更多站点, 地点, 西苑小区, 东城小区, 南湖小区, 查看更多地点]",
                type("小区", 10).toString());
        Intent station = click(R.id.list_result, 2);
        assertEquals(StationPassLinesListActivity.class.getName(), station.getComponent().getClassName());
        assertEquals("南湖小区", station.getStringExtra("stationName"));
        // Row 7 is the second place; its route starts from 我的位置 and carries the place's
        // coordinates.
        Intent place = click(R.id.list_result, 7);
        assertEquals(BusRouteActivity.class.getName(), place.getComponent().getClassName());
        assertEquals("我的位置", place.getStringExtra("from"));
        assertEquals("东城小区", place.getStringExtra("to"));
        LatLng to = place.getParcelableExtra("toLatLng");
        assertEquals(33.7068, to.latitude, 1e-9);
        assertEquals(118.6708, to.longitude, 1e-9);
        // Row 9 is the places see-more row, opened with type 2, the place model type.
        Intent more = click(R.id.list_result, 9);
        assertEquals(MoreLineStationPoiListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(2, more.getIntExtra("type", -1));

        // nothing matches, then nothing typed: the app's empty states
        assertEquals("[]", type("无此地", 0).toString());
        // A key with no match still shows the result layout, empty; a key of only spaces hides it.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_result).getVisibility());
        ((EditText) search.findViewById(R.id.edt_key)).setText("  ");
        assertEquals(View.GONE, search.findViewById(R.id.layout_result).getVisibility());

        // After the clear button and 100 ms, the history holds the three items opened above plus
        // two more rows; row 3 opens a line again, and row 4 hides the history and shows the start
        // layout.
        search.findViewById(R.id.img_clear).performClick();
        Servers.advance(100);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history).getVisibility());
        ListAdapter history = ((ListView) search.findViewById(R.id.list_history)).getAdapter();
        assertEquals(3 + 2, history.getCount());
        assertEquals(LineDetailsActivity.class.getName(), click(R.id.list_history, 3).getComponent().getClassName());
        click(R.id.list_history, 4);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_init).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_history).getVisibility());
    }

    @Test
    public void aReplyAfterTheScreenIsClosedIsDropped() throws Exception {
        // A key typed just before destroy leaves its reply still coming; the test passes if
        // nothing throws while that reply is handled over twenty 25 ms rounds.
        ActivityController<LineStationSearchActivity> closed = Robolectric.buildActivity(LineStationSearchActivity.class).setup();
        ((EditText) closed.get().findViewById(R.id.edt_key)).setText("101");
        closed.pause().stop().destroy();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            Servers.advance(0);
        }
    }

    @Test
    public void aDeepLinkShowsItsTitleAndContent() {
        // The title parameter is percent-encoded UTF-8; the screen's toast shows title and content
        // joined by ===.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xuanyuantong://search?title=%E6%A0%87%E9%A2%98&content=abc"));
        link.setClass(RuntimeEnvironment.getApplication(), LineStationSearchActivity.class);
        Robolectric.buildActivity(LineStationSearchActivity.class, link).setup();
        assertEquals("标题===abc", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linesThroughAStationFromTheMoreList() throws Exception {
        type("小区", 10);
        // a reply for a key typed in between comes in after the box is back on 小区 (whose reply is held)
        final StandInServer server = Servers.get();
        final StandInServer.Endpoint replies = server.travel().get("lineStation/search");
        // The latch holds replies for the key 小区 for up to 10 s, while any other key passes at
        // once with await(0).
        final CountDownLatch held = new CountDownLatch(1);
        server.travel().put("lineStation/search", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                try {
                    held.await("小区".equals(p.get("key")) ? 10 : 0, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return replies.handle(p);
            }
        });
        try {
            ((EditText) search.findViewById(R.id.edt_key)).setText("医院");
            // The 500 ms sleep lets the 医院 request go out before the key changes back.
            Thread.sleep(500);
            ((EditText) search.findViewById(R.id.edt_key)).setText("小区");
            Servers.advance(0);
            // Row 4 is still the 小区 stations see-more row, so the late 医院 reply has not replaced
            // the rows; its list extra names 东城小区.
            assertTrue(click(R.id.list_result, 4).getStringExtra("list").contains("东城小区"));
        } finally {
            // Releasing the latch and restoring the endpoint in finally keeps later searches from
            // waiting up to 10 s.
            held.countDown();
            server.travel().put("lineStation/search", replies);
        }
        Intent more = click(R.id.list_result, 4);
        MoreLineStationPoiListActivity list = Robolectric.buildActivity(MoreLineStationPoiListActivity.class, more).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.lv_more_line_station_poi);
        // The more list holds four stations, and row 3 is 东城小区.
        assertEquals(4, rows.getAdapter().getCount());
        assertTrue(Town.texts(list.getWindow().getDecorView()).contains("更多站点"));
        rows.performItemClick(null, 3, 3);
        Intent station = Servers.nextScreen();
        assertEquals("东城小区", station.getStringExtra("stationName"));

        final StationPassLinesListActivity lines = Robolectric.buildActivity(StationPassLinesListActivity.class, station).setup().get();
        final ListView lineRows = (ListView) lines.findViewById(R.id.lv_station_lines);
        // The lines through a station arrive from the server, so the count is awaited before
        // reading rows.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lineRows.getAdapter().getCount() == 2;
            }
        });
        assertEquals("[105路, 开往软件大厦方向]", Town.texts(lineRows.getAdapter().getView(0, null, lineRows)).toString());
        assertEquals("[105路, 开往文化馆方向]", Town.texts(lineRows.getAdapter().getView(1, null, lineRows)).toString());
        lineRows.performItemClick(null, 1, 1);
        Intent detail = Servers.nextScreen();
        assertEquals(LineDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("105", detail.getStringExtra("lineNo"));

        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), StationPassLinesListActivity.class).putExtra("stationName", "无此站");
        final StationPassLinesListActivity none = Robolectric.buildActivity(StationPassLinesListActivity.class, unknown).setup().get();
        // For an unknown station the screen ends with the empty view shown and the list hidden.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, none.findViewById(R.id.lv_station_lines).getVisibility());
    }
}
