/*
 * Robolectric tests of CustomeBusQrcodeActivity, which shows codes only for a paid custom-bus
 * order. The first test opens the screen with no order and expects a toast and no code. It then
 * pays an order through consumeWalletForCustomBus, taps the image and follows one batch through
 * every code. A third request renews the batch once the cache under "customebus_qrcode" is used
 * up. The heldBatches helper pays an order and holds the batch replies, so that a tap during a
 * pending batch and a batch arriving after the screen closes can be tested.
 */
package com.le.xuanyuantong.rides;

import android.widget.ImageView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Bus.CustomeBusQrcodeActivity;
import com.le.xuanyuantong.util.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Account;
import standin.Rides;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J30: custom-bus codes for a paid custom-bus order. */
@RunWith(RobolectricTestRunner.class)
public class CustomeBusQrcodeActivityTest {

    @Test
    public void aPaidOrderGetsABatchThatRotatesAndIsRenewedOnceEveryCodeIsUsed() throws Exception {
        final StandInServer server = Servers.get();
        Account account = Rider.member(server, 2000);
        // The array counts getCustomBusQrcode requests; the wrap is installed before the screen is
        // built, so it counts from the screen's first request.
        final int[] fetched = {0};
        final StandInServer.Endpoint real = server.backend().get("getCustomBusQrcode");
        server.backend().put("getCustomBusQrcode", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                fetched[0]++;
                return real.handle(p);
            }
        });
        CustomeBusQrcodeActivity activity = Robolectric.buildActivity(CustomeBusQrcodeActivity.class).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.iv_bus_encode);
        // With no custom-bus order yet, the screen is expected to show a toast and leave the image
        // empty.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Rider.toasted("未查到定制公交订单，二维码生成失败");
            }
        });
        assertNull(Rider.shownCode(image));

        Map<String, String> order = new HashMap<String, String>();
        order.put("phoneNo", account.phone());
        order.put("money", "5.0");
        order.put("orderNo", "DZ20180001");
        server.backend().get("consumeWalletForCustomBus").handle(order); // paid from the balance on the recharge screen
        // A 5.0 order taken from 2000 leaves 1500.
        assertEquals(1500, account.balanceFen);
        // Tapping the image asks for codes again now that an order exists.
        Servers.tap(image);
        String first = Rider.waitForCode(image, null);
        String cached = (String) SharedUtils.get(RuntimeEnvironment.getApplication(), "customebus_qrcode", "");
        // The cache holds the batch except for the shown code, so it has BATCH - 1 codes and not
        // the first.
        assertEquals(Rides.BATCH - 1, cached.split("\"code\"").length - 1);
        assertFalse(cached.contains(first));

        String shown = first;
        // Each interval shows the next cached code, so BATCH - 1 steps show the whole cached part
        // of the batch.
        for (int n = 1; n < Rides.BATCH; n++) {
            Servers.advance(Rides.INTERVAL * 1000L);
            shown = Rider.waitForCode(image, shown);
            assertTrue(cached.contains(shown));
        }
        // No request was made while cached codes were left; the count of 2 covers the requests
        // made before the loop.
        assertEquals(2, fetched[0]);
        // With the cache used up, one more interval makes the screen request a new batch.
        Servers.advance(Rides.INTERVAL * 1000L);
        String renewed = Rider.waitForCode(image, shown);
        assertEquals(3, fetched[0]);
        // The renewed code must come from the new batch, not from the old cache or the first code.
        assertFalse(cached.contains(renewed) || renewed.equals(first));

        // The scan carries 300, yet the ride records a fare of 0.0, leaves the balance at 1500 and
        // uses up the custom order.
        Map<String, String> ride = Rides.scan(server, renewed, "DZ01", 300);
        assertEquals("0.0", ride.get("TRADEFARE"));
        assertEquals("已支付", ride.get("PAYSTATE"));
        assertEquals(1500, account.balanceFen);
        assertTrue(account.rides.customOrders.isEmpty());
    }

    /** A member with a paid custom-bus order whose first code batches wait at the server until let go; the batches sent. */
    private static List<List<String>> heldBatches(StandInServer server, AtomicInteger asked, CountDownLatch... holds) {
        // A balance of 2000 covers the 5.0 order paid just below.
        Account account = Rider.member(server, 2000);
        Map<String, String> order = new HashMap<String, String>();
        order.put("phoneNo", account.phone());
        order.put("money", "5.0");
        order.put("orderNo", "DZ20180002");
        server.backend().get("consumeWalletForCustomBus").handle(order);
        // Returns the batches Rider.heldBatches reports sent; the latches in holds decide when
        // they go.
        return Rider.heldBatches(server, "getCustomBusQrcode", asked, holds);
    }

    @Test
    public void aTapWhileTheBatchIsComingKeepsOneRotation() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        CountDownLatch first = new CountDownLatch(1);
        CountDownLatch second = new CountDownLatch(1);
        List<List<String>> batches = heldBatches(Servers.get(), asked, first, second);
        CustomeBusQrcodeActivity activity = Robolectric.buildActivity(CustomeBusQrcodeActivity.class).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.iv_bus_encode);
        Rider.assertOneRotationAfterATap(batches, asked, first, second, image);
    }

    @Test
    public void aBatchThatComesAfterTheScreenIsLeftStartsNoRotation() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        heldBatches(Servers.get(), new AtomicInteger(), go);
        // The screen is closed before go is released, so the held batch arrives with no screen
        // showing.
        Robolectric.buildActivity(CustomeBusQrcodeActivity.class).setup().pause().stop().destroy();
        Rider.assertNoCodeShownOnceLeft(go, "customebus_qrcode");
    }
}
