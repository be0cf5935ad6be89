/*
 * Robolectric tests of BusInitQrcodeActivity, the ride-code screen. Each test sets up a member
 * through Rider, builds the activity and moves time with Servers.advance. It then checks the code
 * in the image view, the balance text, the batch cached under the "qrcode" key and how many
 * requests reached getSQrcodeData. countBatches must wrap that endpoint before the activity is
 * built, so that the count includes the screen's first request. The tests cover rotation from the
 * cache, showing cached codes with no network, a zero balance, an unpaid ride, a tap while a held
 * batch is pending, and a batch that arrives after the screen has closed.
 */
package com.le.xuanyuantong.rides;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Payment.NoPayActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.util.SharedUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Account;
import standin.Rides;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J29: the rotating ride code. */
@RunWith(RobolectricTestRunner.class)
public class BusInitQrcodeActivityTest {
    /**
     * Set from Servers.get() before each test; countBatches and the tests reach its endpoints
     * through backend().
     */
    private StandInServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
        context = RuntimeEnvironment.getApplication();
    }

    /** Counts the batches the screen asks for. */
    private int[] countBatches() {
        // A one-element array lets the anonymous Endpoint raise the count, because captured locals
        // must be effectively final.
        final int[] fetched = {0};
        // The current handler has to be read before put replaces it; otherwise the wrapper would
        // call itself.
        final StandInServer.Endpoint real = server.backend().get("getSQrcodeData");
        server.backend().put("getSQrcodeData", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                fetched[0]++;
                return real.handle(p);
            }
        });
        // The array stays live, so fetched[0] read later counts every request made since the wrap,
        // and only those.
        return fetched;
    }

    @Test
    public void aBatchIsFetchedCachedAndRotatedAndTheShownCodeRidesTheBus() throws Exception {
        // With 1000 passed here, the balance text below is expected to read 10.0元.
        Rider.opened(server, 1000);
        int[] fetched = countBatches();
        BusInitQrcodeActivity activity = Robolectric.buildActivity(BusInitQrcodeActivity.class).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.iv_bus_encode);
        TextView money = (TextView) activity.findViewById(R.id.tv_account_money);
        String first = Rider.waitForCode(image, null);
        assertEquals("10.0元", money.getText().toString());
        assertEquals(1, fetched[0]);
        String cached = (String) SharedUtils.get(context, "qrcode", "");
        // Counting "code" keys works by splitting: three keys split the string into four pieces,
        // so length - 1 is 3. The cache should hold BATCH - 1 codes and not the shown one, so the
        // displayed code has been taken out of the batch.
        assertTrue(!cached.contains(first) && cached.split("\"code\"").length - 1 == Rides.BATCH - 1);

        // This advances one second short of INTERVAL seconds, so the first code must still show;
        // the next advance crosses the boundary. The L keeps the multiplication in long
        // arithmetic.
        Servers.advance(Rides.INTERVAL * 1000L - 1000);
        assertEquals(first, Rider.shownCode(image));
        Servers.advance(1000);
        String second = Rider.waitForCode(image, first);
        // The second code comes from the cached batch, and the fetch count is still 1.
        assertTrue(cached.contains(second));
        assertEquals(1, fetched[0]);

        Map<String, String> ride = Rides.scan(server, second, "101", 200);
        assertEquals("已支付", ride.get("PAYSTATE"));
        assertNull("a code rides once", Rides.scan(server, second, "101", 200));
        // The balance text does not change on the scan alone; it only updates after the
        // receive_qrcode_msg broadcast.
        assertEquals("10.0元", money.getText().toString());
        context.sendBroadcast(new Intent("receive_qrcode_msg"));
        Rider.waitForText(money, "8.0元");
    }

    @Test
    public void withTheNetworkGoneTheCachedCodesStillShow() throws Exception {
        Rider.opened(server, 1000);
        int[] fetched = countBatches();
        ActivityController<BusInitQrcodeActivity> online = Robolectric.buildActivity(BusInitQrcodeActivity.class).setup();
        String first = Rider.waitForCode((ImageView) online.get().findViewById(R.id.iv_bus_encode), null);
        // The online screen is fully torn down before the network goes, so only the offline screen
        // shows codes afterwards.
        online.pause().stop().destroy();

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityManager report no connection to the next screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The cache is read before the offline screen takes codes from it, so every code that
        // screen shows must appear in this snapshot.
        String cached = (String) SharedUtils.get(context, "qrcode", "");
        BusInitQrcodeActivity offline = Robolectric.buildActivity(BusInitQrcodeActivity.class).setup().get();
        ImageView image = (ImageView) offline.findViewById(R.id.iv_bus_encode);
        Servers.advance(0);
        String shown = Rider.shownCode(image);
        assertNotNull(shown);
        // The first code was already removed from the cache when it was shown, so the offline
        // screen must show a different one.
        assertTrue(!shown.equals(first) && cached.contains(shown));
        // After two intervals the screen shows another cached code, and the fetch count stays 1,
        // so no request was made offline.
        Servers.advance(2 * Rides.INTERVAL * 1000L);
        String next = Rider.shownCode(image);
        assertTrue(!next.equals(shown) && cached.contains(next));
        assertEquals(1, fetched[0]);
    }

    @Test
    public void aBalanceAtZeroShowsNoCodeAndAsksForARecharge() throws Exception {
        Rider.opened(server, 0);
        final int[] fetched = countBatches();
        BusInitQrcodeActivity activity = Robolectric.buildActivity(BusInitQrcodeActivity.class).setup().get();
        Rider.answer("余额不足无法进行扫码乘车", "确定");
        Servers.assertStarted(RechargeActivity.class, Servers.started());
        assertNull(Rider.shownCode((ImageView) activity.findViewById(R.id.iv_bus_encode)));
        // A count of 0 shows that with a zero balance no batch is requested at all.
        assertEquals(0, fetched[0]);
    }

    @Test
    public void anUnpaidRideStopsTheCodesAndOncePaidTheyShowAgain() throws Exception {
        Account account = Rider.opened(server, 1000);
        ActivityController<BusInitQrcodeActivity> qr = Robolectric.buildActivity(BusInitQrcodeActivity.class).setup();
        ImageView image = (ImageView) qr.get().findViewById(R.id.iv_bus_encode);
        String first = Rider.waitForCode(image, null);
        // A fare of 2000 against a balance of 1000 leaves this ride unpaid.
        assertEquals("未支付", Rides.scan(server, first, "101", 2000).get("PAYSTATE"));
        Servers.advance(Rides.INTERVAL * 1000L);
        Rider.answer("您有未支付订单,请先支付后才能使用二维码", "确定");
        Rider.started(NoPayActivity.class);
        // Pausing here and resuming after the payment makes the screen check the unpaid state
        // again.
        qr.pause();
        String shown = Rider.shownCode(image);

        // Adding 2000 covers the unpaid fare of 2000, so consumptionPay can settle it.
        account.balanceFen += 2000; // paid on the unpaid-rides screen
        Map<String, String> pay = new HashMap<String, String>();
        pay.put("cellPhoneNumber", account.phone());
        pay.put("token", account.token());
        server.backend().get("bus/consumptionPay").handle(pay);
        qr.resume();
        // A new code must appear that differs from the one shown while the screen was paused.
        Rider.waitForCode(image, shown);
    }

    @Test
    public void aTapWhileTheBatchIsComingKeepsOneRotation() throws Exception {
        Rider.opened(server, 1000);
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        // The two latches hold the first two getSQrcodeData replies until they are released; asked
        // counts the requests.
        List<List<String>> batches = Rider.heldBatches(server, "getSQrcodeData", asked, first, second);
        BusInitQrcodeActivity activity = Robolectric.buildActivity(BusInitQrcodeActivity.class).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.iv_bus_encode);
        Rider.assertOneRotationAfterATap(batches, asked, first, second, image);
    }

    @Test
    public void aBatchThatComesAfterTheScreenIsLeftShowsNoCode() throws Exception {
        Rider.opened(server, 1000);
        CountDownLatch go = new CountDownLatch(1);
        Rider.heldBatches(server, "getSQrcodeData", new AtomicInteger(), go);
        // The screen is destroyed while its batch is still held, before go is released.
        Robolectric.buildActivity(BusInitQrcodeActivity.class).setup().pause().stop().destroy();
        Rider.assertNoCodeShownOnceLeft(go, "qrcode");
    }
}
