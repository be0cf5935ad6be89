/*
 * Tests the deposit payment screen against the StandInServer backend through the Payer and Servers
 * helpers. Each test creates a member with zero balance, opens DepositOfRechargeActivity and waits
 * for the amount due to read 25.0 before paying. The first test shows that an unpaid Alipay
 * attempt and a cancelled WeChat payment both leave the ride service closed and the account empty.
 * The second queues a successful Alipay answer and settles the order on the backend, then checks
 * that the service opens with the money split into deposit and balance, and that the success
 * screen closes on its button.
 */
package com.le.xuanyuantong.wallet;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.AlipayAnswer;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Payment.DepositOfRechargeActivity;
import com.le.xuanyuantong.ui.Payment.DepositSuccessActivity;
import com.velveza.buscode.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.Rides;
import standin.StandInServer;
import standin.Wallet;

import static com.le.xuanyuantong.Servers.assertStarted;
import static com.le.xuanyuantong.Servers.click;
import static com.le.xuanyuantong.Servers.started;
import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.wallet.Payer.open;
import static com.le.xuanyuantong.wallet.Payer.toastAfter;
import static com.le.xuanyuantong.wallet.Payer.toastAfterClick;
import static com.le.xuanyuantong.wallet.Payer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J35: paying the deposit, and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class DepositOfRechargeActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
    }

    @Test
    public void theDepositShowsAndUnpaidAlipayOrWeChatLeaveTheServiceClosed() throws Exception {
        // Zero balance, so anything found on the account afterwards came from this payment.
        Account account = Payer.member(server, 0);
        DepositOfRechargeActivity screen = open(DepositOfRechargeActivity.class, null);
        waitForText(screen, R.id.tv_need_money, "25.0");
        // The 5 yuan balance part matches the 500 fen balance asserted after a paid deposit in the
        // next test.
        assertEquals("20.0元作为押金冻结，5元作为钱包余额", text(screen, R.id.money_tips));
        // Before WeChat is chosen, paying fails. No successful Alipay answer is queued here,
        // unlike the next test.
        assertEquals("支付失败", toastAfterClick(screen, R.id.btn_deposit));

        click(screen, R.id.ll_wechat);
        click(screen, R.id.btn_deposit);
        final Intent[] entry = new Intent[1];
        // The WeChat entry activity is launched asynchronously, so started is polled until an
        // intent appears. It is kept in the array for use after the wait.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                entry[0] = started();
                return entry[0] != null;
            }
        });
        assertStarted(WXPayEntryActivity.class, entry[0]);
        assertEquals("支付取消", toastAfter(new Runnable() {
            @Override
            public void run() {
                // Opening the entry activity with that intent and no payment result reports the
                // payment as cancelled.
                open(WXPayEntryActivity.class, entry[0]);
            }
        }));
        assertFalse(screen.isFinishing());
        assertFalse(account.rides.open);
        // Neither balance nor deposit was credited by either attempt.
        assertEquals(0, account.balanceFen + account.depositFen);
    }

    @Test
    public void aPaidDepositOpensTheServiceAndShowsSuccess() throws Exception {
        final Account account = Payer.member(server, 0);
        // Queues "9000" as the next Alipay answer. This test expects that answer to count as a
        // successful payment.
        AlipayAnswer.next("9000");
        // Alipay's notice of the payment reaches the backend before the app asks to open the service.
        final StandInServer.Endpoint order = server.backend().get("alipay/recharge");
        server.backend().put("alipay/recharge", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> params) {
                // The original endpoint builds the order first, and only then is it settled. This
                // way the account is already paid when the reply reaches the app.
                Object reply = order.handle(params);
                Wallet.settle(server, account);
                return reply;
            }
        });
        try {
            final DepositOfRechargeActivity screen = open(DepositOfRechargeActivity.class, null);
            waitForText(screen, R.id.tv_need_money, "25.0");
            assertEquals("支付成功", toastAfterClick(screen, R.id.btn_deposit));
            Servers.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen.isFinishing();
                }
            });
        } finally {
            // Restored in finally, so other tests get the unwrapped endpoint even if an assertion
            // above fails.
            server.backend().put("alipay/recharge", order);
        }
        assertTrue(account.rides.open);
        assertEquals(Rides.DEPOSIT_FEN, account.depositFen);
        assertEquals(500, account.balanceFen);

        // Takes the success screen that the deposit screen started as it finished.
        Activity success = Payer.follow(DepositSuccessActivity.class);
        assertEquals("支付成功", text(success, R.id.tv_title));
        click(success, R.id.btn_finish);
        assertTrue(success.isFinishing());
    }
}
