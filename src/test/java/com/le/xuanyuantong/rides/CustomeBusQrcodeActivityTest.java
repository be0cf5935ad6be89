package com.le.xuanyuantong.rides;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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
        assertEquals(1500, account.balanceFen);
        Servers.tap(image);
        String first = Rider.waitForCode(image, null);
        String cached = (String) SharedUtils.get(RuntimeEnvironment.getApplication(), "customebus_qrcode", "");
        assertEquals(Rides.BATCH - 1, cached.split("\"code\"").length - 1);
        assertFalse(cached.contains(first));

        String shown = first;
        for (int n = 1; n < Rides.BATCH; n++) {
            Servers.advance(Rides.INTERVAL * 1000L);
            shown = Rider.waitForCode(image, shown);
            assertTrue(cached.contains(shown));
        }
        assertEquals(2, fetched[0]);
        Servers.advance(Rides.INTERVAL * 1000L);
        String renewed = Rider.waitForCode(image, shown);
        assertEquals(3, fetched[0]);
        assertFalse(cached.contains(renewed) || renewed.equals(first));

        Map<String, String> ride = Rides.scan(server, renewed, "DZ01", 300);
        assertEquals("0.0", ride.get("TRADEFARE"));
        assertEquals("已支付", ride.get("PAYSTATE"));
        assertEquals(1500, account.balanceFen);
        assertTrue(account.rides.customOrders.isEmpty());
    }

    /** A member with a paid custom-bus order whose code batches wait at the server until let go; the batches sent. */
    private static List<List<String>> heldBatches(StandInServer server, final CountDownLatch go) {
        Account account = Rider.member(server, 2000);
        Map<String, String> order = new HashMap<String, String>();
        order.put("phoneNo", account.phone());
        order.put("money", "5.0");
        order.put("orderNo", "DZ20180002");
        server.backend().get("consumeWalletForCustomBus").handle(order);
        final List<List<String>> batches = new CopyOnWriteArrayList<List<String>>();
        final StandInServer.Endpoint real = server.backend().get("getCustomBusQrcode");
        server.backend().put("getCustomBusQrcode", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                try {
                    go.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                Object reply = real.handle(p);
                Object data = ((Map<?, ?>) reply).get("data");
                if (data instanceof List) {
                    List<String> codes = new ArrayList<String>();
                    for (Object item : (List<?>) data) {
                        codes.add((String) ((Map<?, ?>) item).get("code"));
                    }
                    batches.add(codes);
                }
                return reply;
            }
        });
        return batches;
    }

    @Test
    public void aTapWhileTheBatchIsComingKeepsOneRotation() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        final List<List<String>> batches = heldBatches(Servers.get(), go);
        CustomeBusQrcodeActivity activity = Robolectric.buildActivity(CustomeBusQrcodeActivity.class).setup().get();
        final ImageView image = (ImageView) activity.findViewById(R.id.iv_bus_encode);
        Servers.tap(image);
        go.countDown();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return batches.size() == 2 && batches.get(1).get(0).equals(Rider.shownCode(image));
            }
        });
        Servers.advance(Rides.INTERVAL * 1000L);
        assertEquals(batches.get(1).get(1), Rider.shownCode(image));
    }

    @Test
    public void aBatchThatComesAfterTheScreenIsLeftStartsNoRotation() throws Exception {
        CountDownLatch go = new CountDownLatch(1);
        heldBatches(Servers.get(), go);
        Robolectric.buildActivity(CustomeBusQrcodeActivity.class).setup().pause().stop().destroy();
        go.countDown();
        final Context context = RuntimeEnvironment.getApplication();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"".equals(SharedUtils.get(context, "customebus_qrcode", ""));
            }
        });
        Servers.advance(2 * Rides.INTERVAL * 1000L);
        String cached = (String) SharedUtils.get(context, "customebus_qrcode", "");
        assertEquals("no code is shown from a closed screen", Rides.BATCH, cached.split("\"code\"").length - 1);
    }
}
