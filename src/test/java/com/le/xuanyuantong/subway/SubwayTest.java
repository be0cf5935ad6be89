/*
 * Checks the subway screens against the server's station data. The home tile opens the lines list,
 * and expanding a line and tapping a station opens its entrances screen, with a list and a map
 * centred on the station. A station the server has no entrances for leaves the list unset and
 * shows no error toast. Each test signs in first and closes every screen afterwards.
 */
package com.le.xuanyuantong.subway;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.trips.Screens;
import com.le.xuanyuantong.ui.MainActivity;
import com.le.xuanyuantong.ui.Subway.SubwayActivity;
import com.le.xuanyuantong.ui.Subway.SubwayEntranceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.trips.Screens.click;
import static com.le.xuanyuantong.trips.Screens.follow;
import static com.le.xuanyuantong.trips.Screens.waitFor;
import static com.le.xuanyuantong.trips.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** J49: the 地铁线路 tile lists the town's subway stations by line; a station shows its entrances. */
@RunWith(RobolectricTestRunner.class)
public class SubwayTest {

    @Before
    public void setUp() throws Exception {
        // Signs in on the shared server before each test; the closeAll after each keeps screens
        // from carrying into the next.
        Screens.signIn(Servers.get());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void theTileListsStationsByLineAndAStationShowsItsEntrancesOnTheMap() throws Exception {
        MainActivity home = Screens.open(MainActivity.class, null);
        ((AdapterView<?>) home.findViewById(R.id.gv_total_quick)).performItemClick(null, 2, 2);
        SubwayActivity subway = follow(SubwayActivity.class);
        final ExpandableListView lines = (ExpandableListView) subway.findViewById(R.id.elv_subway);
        // The lines load after the screen opens; two group rows laid out means both lines have
        // arrived.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lines.getExpandableListAdapter() != null && lines.getChildCount() == 2;
            }
        });
        assertEquals("1号线", text(subway, R.id.tv_subway));
        assertEquals("7", text(subway, R.id.tv_station_number));
        assertNotNull(withText(lines, "2号线"));

        // Expands the first line so its stations become rows.
        click(lines.getChildAt(0));
        // The station's text sits inside its row, so the row itself is clicked.
        click((View) withText(lines, "4.中心广场").getParent());
        SubwayEntranceActivity station = follow(SubwayEntranceActivity.class);
        final ListView entrances = (ListView) station.findViewById(R.id.lv_bus_info);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return entrances.getAdapter() != null;
            }
        });
        // Three entrance rows; two of their texts are checked below.
        assertEquals(3, entrances.getAdapter().getCount());
        assertNotNull(withText(entrances, "A口 中心广场北侧"));
        assertNotNull(withText(entrances, "101路、102路"));
        CameraPosition camera = ((MapView) station.findViewById(R.id.mapView)).getMap().getCameraPosition();
        // The map is centred on the station's coordinates at zoom 18, compared to nine decimals.
        assertEquals(33.6985, camera.target.latitude, 1e-9);
        assertEquals(118.6545, camera.target.longitude, 1e-9);
        assertEquals(18f, camera.zoom, 0f);
    }

    @Test
    public void aStationWithoutEntrancesLeavesTheListEmptyWithoutAnError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubwayEntranceActivity.class);
        intent.putExtra("stationName", "东湖");
        // The screen takes the station's name and coordinates as string extras.
        intent.putExtra("LANGITUDE", "118.6705");
        intent.putExtra("LATITUDE", "33.6975");
        SubwayEntranceActivity station = Screens.open(SubwayEntranceActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the loading dialog to close, which marks the reply as handled; this
                // needs the screen to have shown a dialog, or the latest dialog is null.
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertNull(((ListView) station.findViewById(R.id.lv_bus_info)).getAdapter());
        // No toast at all, so an empty reply is not reported as an error.
        assertEquals(0, ShadowToast.shownToastCount());
        // The map still centres on the latitude passed in.
        assertEquals(33.6975, ((MapView) station.findViewById(R.id.mapView)).getMap().getCameraPosition().target.latitude, 1e-9);
    }
}
