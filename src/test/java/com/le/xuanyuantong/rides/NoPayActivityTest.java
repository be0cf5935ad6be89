/*
 * Follows one unpaid ride through the app. A fare above the balance leaves the ride unpaid, and
 * the QR screen then withholds its code and sends the rider to the unpaid-orders screen. A payment
 * short of funds leads to recharge, and a second payment after the balance is raised settles the
 * ride and brings the code back.
 */
package com.le.xuanyuantong.rides;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Payment.NoPayActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J32: an unpaid ride blocks the ride code until it is paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class NoPayActivityTest {

    @Test
    public void anUnpaidRideBlocksTheCodeUntilPaidFromTheBalance() throws Exception {
        StandInServer server = Servers.get();
        Account account = Rider.opened(server, 500);
        // A fare of 800 fen against a 500 fen balance, so the ride can only be recorded as unpaid.
        Map<String, String> ride = Rider.ride(server, account, 800);
        assertEquals("未支付", ride.get("PAYSTATE"));

        ActivityController<BusInitQrcodeActivity> qr = Robolectric.buildActivity(BusInitQrcodeActivity.class).setup();
        ImageView image = (ImageView) qr.get().findViewById(R.id.iv_bus_encode);
        Rider.answer("您有未支付订单,请先支付后才能使用二维码", "确定");
        NoPayActivity noPay = Robolectric.buildActivity(NoPayActivity.class, Rider.started(NoPayActivity.class)).setup().get();
        // Paused while the unpaid-orders screen covers it; the resume at the end is what makes it
        // show a code and balance again.
        qr.pause();
        assertNull(Rider.shownCode(image));
        Rider.waitForText((TextView) noPay.findViewById(R.id.tv_no_pay_total), "共1笔，合计8.00元");

        Servers.tap(noPay.findViewById(R.id.btn_no_pay));
        Rider.answer("将从账户余额中支付8.00元", "确定");
        // 500 fen cannot cover 800, so payment stops here, leaves the ride unpaid and goes on to
        // recharge.
        Rider.answer("账户余额不足，是否去充值？", "确定");
        Rider.started(RechargeActivity.class);
        assertEquals("未支付", ride.get("PAYSTATE"));

        account.balanceFen += 1000; // what the recharge screen put on the account
        Servers.tap(noPay.findViewById(R.id.btn_no_pay));
        Rider.answer("将从账户余额中支付8.00元", "确定");
        final View empty = noPay.findViewById(R.id.ll_empty);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("已支付", ride.get("PAYSTATE"));
        // Worked through: 500 + 1000 = 1500 fen, less the 800 fen fare, leaves 700, which the QR
        // screen shows as 7.0元.
        assertEquals(700, account.balanceFen);

        qr.resume();
        Rider.waitForCode(image, null);
        Rider.waitForText((TextView) qr.get().findViewById(R.id.tv_account_money), "7.0元");
    }
}
