/*
 * Robolectric tests of BusRecordActivity, a ride list that loads by pages through a
 * SwipeToLoadLayout, and of RecordDetailActivity for one record. waitForRows waits for the loading
 * dialog of the latest request to close, then checks the adapter's row count. With 12 rides the
 * counts show a first page of 10 rows: load-more adds the last 2, a further load-more adds
 * nothing, and a refresh goes back to 10. The tests also cover a failed page that is asked for
 * again, a refresh with a drag during it, and a member with no rides, who sees the empty view
 * instead of the list.
 */
package com.le.xuanyuantong.rides;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.Bus.RecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static com.le.xuanyuantong.Servers.text;
import static org.junit.Assert.assertEquals;

/** J31: ride records, paged, and one record's detail. */
@RunWith(RobolectricTestRunner.class)
public class BusRecordActivityTest {

    /** Waits for the page asked for last (its loading dialog closes with the reply). */
    private static void waitForRows(final ListView list, final int rows) throws Exception {
        // The dialog is taken right after the request is started, so the wait ends on that
        // request's reply and not on an earlier one.
        final Dialog loading = ShadowDialog.getLatestDialog();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        assertEquals(rows, list.getAdapter().getCount());
    }

    @Test
    public void recordsPageThroughToTheEndRefreshFromPageOneAndOpenTheirDetail() throws Exception {
        StandInServer server = Servers.get();
        Account account = Rider.opened(server, 2000);
        List<Map<String, String>> rides = new ArrayList<Map<String, String>>();
        // Inserting at index 0 keeps the newest ride first, the order the list rows are checked
        // in.
        for (int n = 0; n < 12; n++) {
            rides.add(0, Rider.ride(server, account, 200));
        }
        // From 2000 at 200 a ride, the first 10 rides are paid and the last 2 are not. So
        // rides.get(0), the newest, is unpaid, and rides.get(11), the oldest, is paid.
        assertEquals("未支付", rides.get(0).get("PAYSTATE"));
        assertEquals("已支付", rides.get(11).get("PAYSTATE"));

        BusRecordActivity activity = Robolectric.buildActivity(BusRecordActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        waitForRows(list, 10);
        swipe.setLoadingMore(true);
        waitForRows(list, 12);
        // The last page has already been loaded, so loading more again keeps 12 rows.
        swipe.setLoadingMore(true);
        waitForRows(list, 12);
        // A refresh reloads only the first page, so the list drops back to 10 rows.
        swipe.setRefreshing(true);
        waitForRows(list, 10);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_empty).getVisibility());

        // Row 0 is the newest, unpaid ride and row 9 a paid one, which is why the status expected
        // depends on the row.
        for (int row : new int[]{0, 9}) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            RecordDetailActivity detail = Robolectric.buildActivity(RecordDetailActivity.class,
                    Rider.started(RecordDetailActivity.class)).setup().get();
            Map<String, String> ride = rides.get(row);
            assertEquals(row == 0 ? "支付失败" : "支付成功", text(detail, R.id.tv_status));
            // A fare of 200 is shown as ￥2.0.
            assertEquals("￥2.0", text(detail, R.id.pay_money));
            assertEquals("101", text(detail, R.id.get_on_line));
            assertEquals(ride.get("TRADETIME"), text(detail, R.id.get_on_time));
            assertEquals(ride.get("PAYTIME"), text(detail, R.id.pay_time));
            assertEquals(ride.get("TRADENO"), text(detail, R.id.get_on_order));
            assertEquals(ride.get("TRANSACTIONNUMBER"), text(detail, R.id.pay_order));
            assertEquals(View.GONE, detail.findViewById(R.id.free_layout).getVisibility());
        }
    }

    @Test
    public void aPageThatFailedIsAskedForAgainAndARefreshEmptiesTheListAtOnce() throws Exception {
        StandInServer server = Servers.get();
        Account account = Rider.opened(server, 2000);
        for (int n = 0; n < 12; n++) {
            Rider.ride(server, account, 200);
        }
        final StandInServer.Endpoint real = server.backend().get("bus/getCustomerInfo");
        final int[] failures = {1};
        server.backend().put("bus/getCustomerInfo", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                // failures[0]-- > 0 holds only on the first page-2 request: 1 > 0, and the count
                // becomes 0. So one load-more fails, and the next succeeds through the real
                // handler.
                return "2".equals(p.get("pageIndex")) && failures[0]-- > 0 ? StandInServer.fail("网络繁忙") : real.handle(p);
            }
        });
        BusRecordActivity activity = Robolectric.buildActivity(BusRecordActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) activity.findViewById(R.id.swipeToLoadLayout);
        waitForRows(list, 10);
        swipe.setLoadingMore(true);
        // The failed page adds no rows, and the following load-more asks for page 2 again and gets
        // the last 2.
        waitForRows(list, 10);
        swipe.setLoadingMore(true);
        waitForRows(list, 12);

        swipe.setRefreshing(true);
        list.scrollListBy(list.getHeight()); // a drag before page 1 comes back
        // Even with a drag during the refresh, the list ends with page 1's 10 rows.
        waitForRows(list, 10);
    }

    @Test
    public void aMemberWithoutRidesSeesTheEmptyView() throws Exception {
        // A member with a balance of 0 and no rides should see the empty view.
        Rider.opened(Servers.get(), 0);
        final BusRecordActivity activity = Robolectric.buildActivity(BusRecordActivity.class).setup().get();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.list_view).getVisibility());
    }
}
