/*
 * Drives the route planning screen against the server, the location service and the map search.
 * The tile tests check weather, ad pages and the home and work addresses saved on the server. The
 * planning tests pick places by typed tips, by my location or on the map, route between them, and
 * check the route history and the addresses of mine kept on the phone. Two tests rebuild or close
 * the screen early, to show that rows are not listed twice and that a late weather reply does no
 * harm; the last taps a stop on the traffic map. setUp signs in and empties the stored history and
 * addresses, and tearDown closes every screen.
 */
package com.le.xuanyuantong.traffic;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.MyAddressBean;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.BusRouteActivity;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.MainActivity;
import com.le.xuanyuantong.ui.MapActivity;
import com.le.xuanyuantong.ui.SearchRouteActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.Traffic.BusListActivity;
import com.le.xuanyuantong.ui.Traffic.HomeAndCompanyAddressActivity;
import com.le.xuanyuantong.ui.Traffic.HomeAndCompanySearchActivity;
import com.le.xuanyuantong.ui.Traffic.RoutePlanActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;
import com.le.xuanyuantong.ui.Traffic.TrafficMapActivity;
import com.le.xuanyuantong.ui.Traffic.TrafficSearchActivity;
import com.le.xuanyuantong.util.StoreMyAddress;
import com.le.xuanyuantong.util.StoreSearchHistory;
import com.le.xuanyuantong.trips.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.Account;
import standin.StandInServer;

import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.trips.Screens.click;
import static com.le.xuanyuantong.trips.Screens.follow;
import static com.le.xuanyuantong.trips.Screens.waitFor;
import static com.le.xuanyuantong.trips.Screens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * J24 the older traffic tab and J27 route planning, both on the 公交地图 screen (RoutePlanActivity)
 * that the older home screen's tile opens.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficTabTest {
    /**
     * Set fresh for each test in setUp; saved() reads this account's addresses from this server.
     */
    private StandInServer server;
    private Account account;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
        account = Screens.signIn(server);
        // Route history and my addresses are stored on the phone and kept between tests, so both
        // start empty.
        StoreSearchHistory.getInstance().clearSearchHistoryList(RuntimeEnvironment.getApplication());
        StoreMyAddress.getInstance().saveMyAddressList(RuntimeEnvironment.getApplication(), new ArrayList<MyAddressBean>());
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    /** The saved address of a classify, as the server lists it. */
    private Map<String, String> saved(String classify) {
        // Linear scan of the server's list: the first match wins, and null means the classify has
        // none yet, which the tests wait on.
        for (Map<String, String> m : Screens.saved(server, account)) {
            if (classify.equals(m.get("COLLECTCLASSIFY"))) {
                return m;
            }
        }
        return null;
    }

    /** Types into a place search (SearchRouteActivity, HomeAndCompanyAddressActivity) and picks a tip. */
    private static void pick(Activity search, String keyword, String name) throws Exception {
        ((EditText) search.findViewById(R.id.edtLocation)).setText(keyword);
        // Tips come back asynchronously, so the list is waited for before it is searched.
        final ListView tips = (ListView) search.findViewById(R.id.lvSearchedLocation);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tips.getAdapter() != null && tips.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < tips.getAdapter().getCount(); i++) {
            if (name.equals(((Tip) tips.getAdapter().getItem(i)).getName())) {
                // Matches by name, so a tip in any position can be picked; the 50 ms advance lets
                // the pick reach the screen that asked.
                tips.performItemClick(null, i, i);
                Servers.advance(50);
                return;
            }
        }
        // No tip of that name fails the test rather than skipping silently.
        throw new AssertionError("no tip " + name);
    }

    /** Picks the point under the map's centre (the location fix: by the 中心广场 stop). */
    private static String pickOnMap() throws Exception {
        final MapActivity map = follow(MapActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The name fills in once the map has resolved its centre; the wait ends on the
                // stop's name.
                return text(map, R.id.tv_map_location_name).endsWith("中心广场(公交站)");
            }
        });
        String name = text(map, R.id.tv_map_location_name);
        // Confirming returns the place to the screen that opened the map.
        click(map.findViewById(R.id.btn_map_sure));
        return name;
    }

    private static void waitForRoutes(final ListView routes) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return routes.getAdapter() != null && routes.getAdapter().getCount() > 0;
            }
        });
    }

    /** A row of the route planning list (position 0 is its header), drawn and tapped. */
    private static void tapRow(ListView list, int position) {
        // Draws the row fresh with getView and clicks it, so the row view's own click handling
        // runs rather than the list's item click.
        click(list.getAdapter().getView(position, null, list));
    }

    @Test
    public void theHomeTileOpensTheTrafficTabWithWeatherAdsHomeAndWorkAndSearch() throws Exception {
        final MainActivity home = Screens.open(MainActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the home screen's city is no longer the locating text and a current
                // location exists.
                return !"正在定位".equals(HomeFragment.city) && LocationService.mapLocation != null;
            }
        });
        AdapterView<?> tiles = (AdapterView<?>) home.findViewById(R.id.gv_total_quick);
        // Tile position 3 opens the route planning screen.
        tiles.performItemClick(null, 3, 3);
        final RoutePlanActivity plan = follow(RoutePlanActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Weather has arrived once its text replaces the dash and the temperature reads as
                // a range with a slash.
                return !"--".equals(text(plan, R.id.tv_weather)) && text(plan, R.id.tv_temperature).contains("/");
            }
        });
        // The banner's first child holds one view per ad page.
        ViewGroup pages = (ViewGroup) ((ViewGroup) plan.findViewById(R.id.convenientBanner)).getChildAt(0);
        // One page for each ad the server lists under 0/1.
        assertEquals(server.ads.get("0/1").size(), pages.getChildCount());
        click(pages.getChildAt(0));
        // A page opens the web screen on the ad's LINK.
        assertEquals(server.ads.get("0/1").get(0).get("LINK"), follow(SimpleWebActivity.class).getIntent().getStringExtra("loadUrl"));

        // home: added, then modified (the same saved address); work added beside it
        assertEquals("设置回家地址", text(plan, R.id.tv_home));
        click(plan.findViewById(R.id.ll_home_address));
        pick(follow(HomeAndCompanyAddressActivity.class), "西苑", "西苑小区");
        // Saving goes through the server, so the test waits until a classify 0 address appears
        // there.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved("0") != null;
            }
        });
        // Its ID is kept to show that the second pick edits this record rather than adding one.
        String id = saved("0").get("ID");
        click(plan.findViewById(R.id.ll_home_address));
        pick(follow(HomeAndCompanyAddressActivity.class), "北园", "北园小区");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "北园小区".equals(saved("0").get("ADDRESSNAME"));
            }
        });
        assertEquals(id, saved("0").get("ID"));
        click(plan.findViewById(R.id.ll_company_address));
        pick(follow(HomeAndCompanyAddressActivity.class), "软件", "软件大厦");
        waitForText(plan, R.id.tv_company, "软件大厦");
        // Both labels on the planning screen update from the server without reopening it.
        waitForText(plan, R.id.tv_home, "北园小区");

        // the way home is planned from here
        click(plan.findViewById(R.id.tv_go_home));
        HomeAndCompanySearchActivity way = follow(HomeAndCompanySearchActivity.class);
        // The way-home screen starts with the home address as its destination.
        assertEquals("北园小区", text(way, R.id.et_destination));
        waitForRoutes((ListView) way.findViewById(R.id.lvBusResult));

        // The search field opens the traffic search screen.
        click(plan.findViewById(R.id.tv_traffic_search));
        follow(TrafficSearchActivity.class);

        // reopened, the saved home and work are shown again
        final RoutePlanActivity again = Screens.open(RoutePlanActivity.class, null);
        // Read back from the server on a fresh open; the wait covers the reply.
        waitForText(again, R.id.tv_home, "北园小区");
        assertEquals("软件大厦", text(again, R.id.tv_company));
    }

    @Test
    public void aRouteBetweenTwoPickedPlacesMyAddressesAndTheRouteHistory() throws Exception {
        RoutePlanActivity plan = Screens.open(RoutePlanActivity.class, null);
        ListView list = (ListView) plan.findViewById(R.id.list_view);
        // A header plus three rows before any history.
        assertEquals(1 + 3, list.getAdapter().getCount());

        // my location, once picked, is listed in the place search's history by its place's name
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Routing from my location needs a current location, so the test waits for one.
                return LocationService.mapLocation != null;
            }
        });
        click(plan.findViewById(R.id.edtFromLocation));
        // Choosing my location sets the start and adds it to the place search's history.
        click(follow(SearchRouteActivity.class).findViewById(R.id.txtMyLocation));
        click(plan.findViewById(R.id.edtFromLocation));
        SearchRouteActivity search = follow(SearchRouteActivity.class);
        ListView places = (ListView) search.findViewById(R.id.list_route_history);
        // Row 1 holds that entry, compared by the location's AOI name.
        assertEquals(LocationService.mapLocation.getAoiName(), ((TextView) places.getAdapter().getView(1, null, places)
                .findViewById(R.id.tv_route_search_name)).getText().toString());
        // This request code tells the search that it fills the start field.
        assertEquals(TrafficFragment.REQUEST_FROM_LOCATION_CODE, search.getIntent().getIntExtra(TrafficFragment.FROM_KEY, 0));
        pick(search, "西苑", "西苑小区");
        assertEquals("西苑小区", text(plan, R.id.edtFromLocation));

        click(plan.findViewById(R.id.edtToLocation));
        click(follow(SearchRouteActivity.class).findViewById(R.id.txtOpenMap));
        // The map's centre is the current location, so the picked name is the stop beside it.
        String centre = pickOnMap();
        assertEquals(centre, text(plan, R.id.edtToLocation));

        // Swapping exchanges start and destination.
        click(plan.findViewById(R.id.btnSwitchLocation));
        assertEquals(centre, text(plan, R.id.edtFromLocation));
        assertEquals("西苑小区", text(plan, R.id.edtToLocation));

        click(plan.findViewById(R.id.txtSearchRoute));
        BusRouteActivity routes = follow(BusRouteActivity.class);
        // After the swap the destination is 西苑小区.
        assertEquals("西苑小区", routes.getIntent().getStringExtra("to"));
        waitForRoutes((ListView) routes.findViewById(R.id.lv_bus_route));
        // the search is the first history row: title, row, clear
        list = (ListView) plan.findViewById(R.id.list_view);
        // Worked out: the header and three rows, plus the history's title, its one row and the
        // clear row, 1 + 3 + 3 = 7 rows.
        assertEquals(1 + 6, list.getAdapter().getCount());
        assertEquals(1, StoreSearchHistory.getInstance().getSearchHistoryList(plan).size());
        // Row 5 is the history's one row, just after its title at 4; tapping it reruns the route
        // in history mode.
        tapRow(list, 5);
        assertEquals(TrafficFragment.SEARCH_ROUTE_HISTORY_TYPE,
                follow(BusRouteActivity.class).getIntent().getIntExtra(TrafficFragment.SEARCH_ROUTE_TYPE, 0));

        // home is set through the place search, then routed to
        tapRow(list, 1);
        search = follow(SearchRouteActivity.class);
        // Row 1, without an address yet, opens the place search in address-edit mode.
        assertEquals(TrafficFragment.REQUEST_MY_ADDRESS_EDIT_LOCATION_CODE, search.getIntent().getIntExtra(TrafficFragment.FROM_KEY, 0));
        pick(search, "北园", "北园小区");
        // The first address of mine becomes the picked place.
        assertEquals("北园小区", StoreMyAddress.getInstance().getMyAddressList(plan).get(0).getAddress());
        // With an address set, the same row routes to it.
        tapRow(list, 1);
        routes = follow(BusRouteActivity.class);
        assertEquals("北园小区", routes.getIntent().getStringExtra("to"));
        waitForRoutes((ListView) routes.findViewById(R.id.lv_bus_route));

        // an address of mine added on the map
        tapRow(list, 3);
        click(follow(SearchRouteActivity.class).findViewById(R.id.txtOpenMap));
        pickOnMap();
        List<MyAddressBean> mine = StoreMyAddress.getInstance().getMyAddressList(plan);
        // A third address, added from the map.
        assertEquals(3, mine.size());
        // The map's point is the current location, stored as latitude,longitude text.
        assertEquals(LocationService.mapLocation.getLatitude() + "," + LocationService.mapLocation.getLongitude(), mine.get(2).getLatLng());

        // history cleared after confirming; reopened, my addresses are kept
        list = (ListView) plan.findViewById(R.id.list_view);
        // The last row is the clear row; it asks for confirmation first.
        tapRow(list, list.getAdapter().getCount() - 1);
        click(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(0, StoreSearchHistory.getInstance().getSearchHistoryList(plan).size());
        plan = Screens.open(RoutePlanActivity.class, null);
        // One row more than the 1 + 3 at the start, with the third address, and no history rows.
        assertEquals(1 + 4, ((ListView) plan.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void madeAgainTheRoutePlanningListsEachRowOnceAndMyLocationOrAResetGivesAnAddressItsPoint() throws Exception {
        RoutePlanActivity plan = Screens.open(RoutePlanActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocationService.mapLocation != null;
            }
        });
        // its view made again: the fragment taken off the screen and put back
        FragmentManager fragments = plan.getSupportFragmentManager();
        Fragment route = fragments.findFragmentById(R.id.traffic_route_container);
        // Detaching and attaching rebuilds the fragment's view; the count below shows that rows
        // are listed once, not appended again.
        fragments.beginTransaction().detach(route).commitNow();
        fragments.beginTransaction().attach(route).commitNow();
        ListView list = (ListView) plan.findViewById(R.id.list_view);
        assertEquals(1 + 3, list.getAdapter().getCount());

        // a place, then my location, as addresses of mine
        tapRow(list, 3);
        // Row 3 adds an address from a picked place.
        pick(follow(SearchRouteActivity.class), "西苑", "西苑小区");
        // Row 4 is now the adding row, moved down by the address just added; here it adds my
        // location.
        tapRow(list, 4);
        click(follow(SearchRouteActivity.class).findViewById(R.id.txtMyLocation));
        String here = LocationService.mapLocation.getLatitude() + "," + LocationService.mapLocation.getLongitude();
        // Index 3 is the address just added from my location.
        MyAddressBean mine = StoreMyAddress.getInstance().getMyAddressList(plan).get(3);
        // My location stores the current point as latitude,longitude text.
        assertEquals(here, mine.getLatLng());

        // reset to another place
        click(list.getAdapter().getView(4, null, list).findViewById(R.id.imgMenu));
        // Reset, from the row's menu dialog, reopens the place search for that address.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.txtReset));
        pick(follow(SearchRouteActivity.class), "北园", "北园小区");
        mine = StoreMyAddress.getInstance().getMyAddressList(plan).get(3);
        assertEquals("北园小区", mine.getName());
        // The address now has the new place's name and a point other than the current location.
        assertNotEquals(here, mine.getLatLng());
    }

    @Test
    public void theTrafficTabLeftBeforeItsWeatherComesStaysClosed() throws Exception {
        // The real endpoint, wrapped below and put back in finally.
        final StandInServer.Endpoint weather = server.backend().get("weather/getWeatherInfo");
        final CountDownLatch left = new CountDownLatch(1);
        final CountDownLatch answered = new CountDownLatch(1);
        String city = HomeFragment.city;
        // A city is set so the screen asks for weather; the old value is restored in finally
        // because city is static.
        HomeFragment.city = "轩辕市";
        server.backend().put("weather/getWeatherInfo", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> params) {
                try {
                    // The reply is held until the screen is gone, or for ten seconds at most.
                    left.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                Object reply = weather.handle(params);
                // Counted only after the real reply is built, so the wait below ends when the
                // reply is on its way.
                answered.countDown();
                return reply;
            }
        });
        try {
            // Runs the full lifecycle to destroyed before the held reply is released.
            Robolectric.buildActivity(RoutePlanActivity.class).setup().pause().stop().destroy();
            left.countDown();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return answered.getCount() == 0;
                }
            });
            // the reply reaches the main thread a moment later
            for (int i = 0; i < 10; i++) {
                // Ten rounds of 20 ms looper time and 20 ms real sleep let the reply posted from
                // the server's thread reach the destroyed screen; nothing is asserted, so the test
                // passes unless this throws.
                Servers.advance(20);
                Thread.sleep(20);
            }
        } finally {
            // Restored even on failure, so later tests see the real endpoint and city.
            server.backend().put("weather/getWeatherInfo", weather);
            HomeFragment.city = city;
        }
    }

    @Test
    public void theTrafficMapShowsTheStopsNearbyAndAStopOpensItsLines() throws Exception {
        RoutePlanActivity plan = Screens.open(RoutePlanActivity.class, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocationService.mapLocation != null;
            }
        });
        click(plan.findViewById(R.id.llMap));
        TrafficMapActivity map = follow(TrafficMapActivity.class);
        // 100 ms of looper time so the map draws its stop markers.
        Servers.advance(100);
        // the 中心广场 stop lies a few metres south-east of the location fix, at the map's centre
        View mapView = map.findViewById(R.id.mapView);
        // Pixels per degree at zoom 15: 256 × 2^15 / 360 ≈ 23,302 at density 1, scaled by the
        // screen density.
        double ppd = 256 * Math.pow(2, 15) / 360 * mapView.getResources().getDisplayMetrics().density;
        // The stop's longitude, 118.654, minus the current one, in pixels from the map's centre.
        float x = (float) (mapView.getWidth() / 2 + (118.654 - LocationService.mapLocation.getLongitude()) * ppd);
        // Screen y grows southward, so the latitude difference is taken as current minus stop; 1.2
        // is close to 1 / cos 33.7° ≈ 1.20, the Mercator stretch at this latitude.
        float y = (float) (mapView.getHeight() / 2 + (LocationService.mapLocation.getLatitude() - 33.699) * ppd * 1.2);
        tap(mapView, x, y);
        // The info window opened by the tap is the map view's last child.
        View window = ((ViewGroup) mapView).getChildAt(((ViewGroup) mapView).getChildCount() - 1);
        click(window);
        BusListActivity lines = follow(BusListActivity.class);
        assertEquals("中心广场", text(lines, R.id.tv_title));
    }

    /**
     * Sends a press and, 50 ms later, a lift at one point, failing if the view does not take the
     * press, then gives 50 ms of looper time.
     */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Servers.advance(50);
    }
}
