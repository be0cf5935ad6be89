/*
 * Robolectric test of the line map screen, reached through the detail screen's float button. It
 * checks the station and bus markers, the bus snippets, the current stop's info window, the 5000
 * ms refresh, switching direction, and that polling ends once the screen is closed. Markers are
 * read by reflection from AMap's private markers list and split by whether each marker's object is
 * a Bus.
 */
package com.le.xuanyuantong.Bus;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.le.xuanyuantong.Bus.bean.Bus;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LineMapDetailsActivityTest {

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(AMap map, boolean buses) throws Exception {
        // The markers list is private to AMap, so it is read by reflection.
        Field field = AMap.class.getDeclaredField("markers");
        field.setAccessible(true);
        List<Marker> found = new ArrayList<Marker>();
        // Iterating over a copy keeps markers that the screen adds or removes meanwhile from
        // disturbing the loop.
        for (Marker marker : new ArrayList<Marker>((List<Marker>) field.get(map))) {
            // instanceof binds tighter than ==, so this compares "object is a Bus" with the buses
            // flag; a marker with a null object counts as a station.
            if (marker.getObject() instanceof Bus == buses) {
                found.add(marker);
            }
        }
        return found;
    }

    /** Bus numbers with their snippets, as the bus markers show them. */
    private static String buses(AMap map) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Marker marker : markers(map, true)) {
            sb.append(marker.getTitle()).append(' ').append(marker.getSnippet()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void theLineOnTheMapWithItsBusesInfoWindowsAndBothDirections() throws Exception {
        Servers.signIn(Servers.get(), false);
        Town.clock(10, 0);
        Town.locate("33.6991,118.6621");
        ActivityController<LineDetailsActivity> details = LineDetailsActivityTest.open("101", "101路");
        View floatButton = details.get().findViewById(R.id.view_float);
        // DOWN then UP at the same point 50 ms apart is a tap, not a drag, and it starts the map
        // screen checked below.
        floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatButton.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent intent = Servers.nextScreen();
        assertEquals(LineMapDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen is destroyed so its own refresh no longer adds to the run-bus count
        // taken next.
        details.pause().stop().destroy();

        int polls = Travel.runBusRequests;
        ActivityController<LineMapDetailsActivity> controller = Robolectric.buildActivity(LineMapDetailsActivity.class, intent).setup();
        final LineMapDetailsActivity map = controller.get();
        final MapView mapView = (MapView) map.findViewById(R.id.mapView);
        final AMap aMap = mapView.getMap();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return markers(aMap, true).size() == 3;
            }
        });
        assertEquals(7, markers(aMap, false).size());
        assertEquals("轩A10128S 停靠第6站;轩A10129S 驶离第3站;轩A10130S 停靠第1站;", buses(aMap));
        // Index 4 is 人民医院, the current stop from the detail test, and its window opens by itself;
        // the window is the map view's first child and shows the 1-based stop number, 第5站.
        Marker current = markers(aMap, false).get(4);
        assertTrue(current.isInfoWindowShown());
        assertEquals("[人民医院, 第5站]", Town.texts(((ViewGroup) mapView).getChildAt(0)).toString());

        Town.clock(10, 2);
        Servers.advance(5000);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return buses(aMap).equals("轩A10128S 驶离第6站;轩A10129S 驶离第4站;轩A10130S 驶离第1站;");
            }
        });
        // Two run-bus requests since the screen opened: the first load and the one refresh.
        assertEquals(polls + 2, Travel.runBusRequests);

        // the window closes when tapped
        ((ViewGroup) mapView).getChildAt(0).performClick();
        // Tapping the window hides it and removes it from the map view.
        assertFalse(current.isInfoWindowShown());
        assertEquals(0, ((ViewGroup) mapView).getChildCount());

        map.findViewById(R.id.line_up_down_switch_btn).performClick();
        assertTrue(Town.texts(map.getWindow().getDecorView()).contains("东客站→西站"));
        // Right after the switch, the old direction's buses are gone before any new reply arrives.
        assertEquals(0, markers(aMap, true).size());
        assertEquals("东客站", markers(aMap, false).get(0).getTitle());
        assertEquals("[市政府, 第5站]", Town.texts(((ViewGroup) mapView).getChildAt(0)).toString());
        Servers.advance(5000);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Waits for a bus title ending in X, since buses() puts a space after each title.
                return buses(aMap).contains("X ");
            }
        });

        // closed while the next poll is on its way: no poll after it
        final int last = Travel.runBusRequests + 1;
        // This 5000 ms starts a poll; the screen is closed while it runs, and that one poll may
        // still be counted, but none after it.
        Servers.advance(5000);
        controller.pause().stop().destroy();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Travel.runBusRequests == last;
            }
        });
        // Twelve more simulated seconds, over two refresh periods, must add nothing.
        for (int i = 0; i < 12; i++) {
            Thread.sleep(25);
            Servers.advance(1000);
        }
        assertEquals(last, Travel.runBusRequests);
    }
}
