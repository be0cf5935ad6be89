/*
 * Drives RechargeActivity through its entry modes, chosen by the from extra, and through its pay
 * methods, checking each toast, dialog and finishing state as well as the member's balance and
 * wallet records on the server. Each test first calls Payer.member, which signs in a new member
 * and sets the Alipay and WeChat answers back to unpaid. It then opens screens through recharge
 * with the extras each mode reads. The WeChat cases poll Servers.started for the intent the screen
 * launches and open WXPayEntryActivity with it themselves, so its toast and finishing can be
 * checked next to the recharge screen's.
 */
package com.le.xuanyuantong.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.AlipayAnswer;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.tencent.mm.sdk.openapi.WeChatAnswer;
import com.velveza.buscode.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static com.le.xuanyuantong.Servers.assertStarted;
import static com.le.xuanyuantong.Servers.click;
import static com.le.xuanyuantong.Servers.started;
import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.Servers.type;
import static com.le.xuanyuantong.wallet.Payer.answer;
import static com.le.xuanyuantong.wallet.Payer.open;
import static com.le.xuanyuantong.wallet.Payer.toastAfter;
import static com.le.xuanyuantong.wallet.Payer.toastAfterClick;
import static com.le.xuanyuantong.wallet.Payer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J34: recharge in each mode and pay method; the WeChat result screen. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
    }

    /**
     * Extras come as key, value pairs in that order, and all of them are strings; an odd count
     * throws ArrayIndexOutOfBoundsException on the last key. Only from is put as an int.
     */
    private static RechargeActivity recharge(int from, String... extras) {
        Intent intent = new Intent().putExtra("from", from);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(RechargeActivity.class, intent);
    }

    /**
     * Taps confirm and returns the first toast it leads to, waiting for server replies.
     */
    private static String confirm(Activity screen) throws Exception {
        return toastAfterClick(screen, R.id.btn_confirm);
    }

    @Test
    public void aBankRechargeOfTheWalletRaisesTheBalanceOnceACardIsBound() throws Exception {
        Account account = Payer.member(server, 0);
        // From 0 recharges the wallet: the balance-payment row is hidden and the bank card is the
        // default method.
        RechargeActivity screen = recharge(0);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_account).getVisibility());
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_bank)).isChecked());
        assertEquals("请输入正确的金额", confirm(screen));
        type(screen, R.id.et_money, "1000");
        // 1000 is refused, so a typed amount must stay below 1000 yuan.
        assertEquals("充值金额必须小于1000元", confirm(screen));
        // Picking the 50元 preset clears the typed amount, and the 50 then goes through the checks
        // alone; without a card the request stops before the balance moves.
        Servers.find(screen.findViewById(R.id.rg_grop), "50元").performClick();
        assertEquals("", text(screen, R.id.et_money));
        assertEquals("未绑定银行卡，请先开通电子账户", confirm(screen));
        assertEquals(0, account.balanceFen);

        Payer.bindCard(account);
        // Once the card is bound, the same screen's confirm succeeds: 50元 is 5000 fen, and the
        // newest flow has OPERATIONTYPE 10, which the records screen labels 充值.
        assertEquals("充值成功", confirm(screen));
        assertTrue(screen.isFinishing());
        assertEquals(5000, account.balanceFen);
        assertEquals("10", account.wallet.flow.get(0).get("OPERATIONTYPE"));
    }

    @Test
    public void alipayAndWeChatAnswerUnpaidAndLeaveTheBalance() throws Exception {
        // Payer.member has set Alipay to answer 6001 and WeChat to answer -2, which this test
        // expects to come out as failed and cancelled.
        Account account = Payer.member(server, 200);
        final RechargeActivity screen = recharge(0);
        click(screen, R.id.ll_alipay);
        type(screen, R.id.et_money, "30");
        assertEquals("支付失败", confirm(screen));
        assertFalse(screen.isFinishing());

        // Choosing WeChat clears the Alipay choice, so only one pay method is checked at a time.
        click(screen, R.id.ll_wechat);
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_alipay)).isChecked());
        click(screen, R.id.btn_confirm);
        final Intent[] result = new Intent[1];
        // The WeChat path starts an activity instead of showing a toast, so the test polls until
        // Servers.started yields its intent.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                result[0] = started();
                return result[0] != null;
            }
        });
        assertStarted(WXPayEntryActivity.class, result[0]);
        final Activity[] entry = new Activity[1];
        // Opening the entry screen with that intent is what delivers the WeChat answer: the entry
        // screen toasts and finishes itself, and the recharge screen stays open.
        assertEquals("支付取消", toastAfter(new Runnable() {
            @Override
            public void run() {
                entry[0] = open(WXPayEntryActivity.class, result[0]);
            }
        }));
        assertTrue(entry[0].isFinishing());
        assertFalse(screen.isFinishing());
        // Neither failed attempt changed the 200 fen balance, yet each created an order on the
        // server, and both orders are left unpaid.
        assertEquals(200, account.balanceFen);
        assertEquals(2, account.wallet.orders.size());
        assertFalse(account.wallet.orders.get(0).paid || account.wallet.orders.get(1).paid);
    }

    @Test
    public void paidThroughTheTestSwitchAlipayAndWeChatEndTheirWay() throws Exception {
        Payer.member(server, 0);
        // 9000 makes the next Alipay answer a payment; from -1 is another entry mode of the same
        // screen.
        AlipayAnswer.next("9000");
        RechargeActivity screen = recharge(-1);
        click(screen, R.id.ll_alipay);
        type(screen, R.id.et_money, "25");
        assertEquals("支付成功", confirm(screen));
        // advance(0) runs the tasks the success posted, after which the screen has finished with
        // RESULT_OK for its caller.
        Servers.advance(0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Answer 0 makes the next WeChat result a payment; the new recharge screen finishes once
        // the entry screen has toasted.
        WeChatAnswer.next(0);
        screen = recharge(0);
        click(screen, R.id.ll_wechat);
        type(screen, R.id.et_money, "10");
        click(screen, R.id.btn_confirm);
        final Intent[] result = new Intent[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                result[0] = started();
                return result[0] != null;
            }
        });
        assertEquals("支付成功", toastAfter(new Runnable() {
            @Override
            public void run() {
                open(WXPayEntryActivity.class, result[0]);
            }
        }));
        Servers.advance(0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aTypedCardIsPaidFromTheBalanceAndWaitsToBeLoaded() throws Exception {
        // 5000 fen shows as 50.00元 in the balance-payment row, which from 1 reveals together with
        // the card number field.
        Account account = Payer.member(server, 5000);
        RechargeActivity screen = recharge(1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.et_card).getVisibility());
        waitForText(screen, R.id.tv_account, "账户余额支付（余额：50.00元）");
        click(screen, R.id.ll_account);
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_bank)).isChecked());
        type(screen, R.id.et_money, "20");
        // The empty-card check comes before the balance check, so 20 with no card number is
        // refused for the missing card.
        assertEquals("充值卡号不能为空", confirm(screen));
        type(screen, R.id.et_card, "88001234");
        type(screen, R.id.et_money, "60");
        // 60 yuan is more than the 50 yuan balance.
        assertEquals("账户余额不足，请使用其它支付方式", confirm(screen));
        type(screen, R.id.et_money, "20");
        click(screen, R.id.btn_confirm);
        // Paying 20 from the balance ends in a dialog that is tapped away with 确定; the balance
        // drops from 5000 to 3000 fen, and the flow records CONSUMEWAY 1.
        answer("扣款成功，因该设备不支持NFC功能", "确定");
        assertTrue(screen.isFinishing());
        assertEquals(3000, account.balanceFen);
        assertEquals("1", account.wallet.flow.get(0).get("CONSUMEWAY"));

        // Recharging the same card again is refused with a dialog because its earlier order is
        // still waiting, and the balance stays at 3000.
        screen = recharge(1);
        waitForText(screen, R.id.tv_account, "账户余额支付（余额：30.00元）");
        click(screen, R.id.ll_account);
        type(screen, R.id.et_card, "88001234");
        type(screen, R.id.et_money, "10");
        click(screen, R.id.btn_confirm);
        answer("该卡有未处理订单", "确定");
        assertTrue(screen.isFinishing());
        assertEquals(3000, account.balanceFen);
    }

    @Test
    public void nfcScanAndCustomBusModesCheckTheirLimitsAndEndTheirWay() throws Exception {
        Account account = Payer.member(server, 2000);
        Payer.bindCard(account);
        // From 2 takes the card's limits and its current money as extras: 10 to 500 yuan, with 960
        // already on the card.
        RechargeActivity nfc = recharge(2, "cardNo", "0123456", "minamt", "10", "maxamt", "500", "cardMoney", "960");
        type(nfc, R.id.et_money, "5");
        assertEquals("充值金额不能少于卡片最小充值金额10元", confirm(nfc));
        type(nfc, R.id.et_money, "600");
        assertEquals("充值金额不能大于卡片最大充值金额500元", confirm(nfc));
        type(nfc, R.id.et_money, "40");
        // 40 passes the limits, but 960 + 40 = 1000 is not below 1000; 30 gives 990 and goes
        // through.
        assertEquals("卡内余额必须小于1000元", confirm(nfc));
        type(nfc, R.id.et_money, "30");
        click(nfc, R.id.btn_confirm);
        // This mode hands its outcome back through the result intent rather than a toast:
        // isSuccess 0, and the amount formatted with two decimals.
        Servers.waitFor(finishing(nfc));
        Intent result = shadowOf(nfc).getResultIntent();
        assertEquals(0, result.getIntExtra("isSuccess", -1));
        assertEquals("30.00", result.getStringExtra("payMoney"));

        // From 3 reads ORDERNO. The bare order number fails the card-number format check, and with
        // 18 digits appended the recharge succeeds.
        RechargeActivity scan = recharge(3, "ORDERNO", "TOPUP0000001");
        type(scan, R.id.et_money, "20");
        assertEquals("充值卡号格式异常", confirm(scan));
        scan = recharge(3, "ORDERNO", "TOPUP0000001" + "310000000000123456");
        type(scan, R.id.et_money, "20");
        click(scan, R.id.btn_confirm);
        answer("扫码充值成功请关注圈存机圈存信息", "确定");
        assertTrue(scan.isFinishing());

        // From 5 pays a customer order of the given money: the button reads 确认付款 and the preset
        // amounts are hidden.
        RechargeActivity order = recharge(5, "customer_order", "DZ20260001", "customer_order_money", "12");
        assertEquals("确认付款", text(order, R.id.btn_confirm));
        assertEquals(View.GONE, order.findViewById(R.id.rg_grop).getVisibility());
        // The balance still reads 20.00元 here, so neither the NFC nor the scan recharge drew on
        // it; paying the 12元 order takes it from 2000 to 800 fen and opens SimpleWebActivity.
        waitForText(order, R.id.tv_account, "账户余额支付（余额：20.00元）");
        assertEquals("支付成功", confirm(order));
        assertStarted(SimpleWebActivity.class, started());
        assertEquals(800, account.balanceFen);
    }

    /**
     * A polling condition for Servers.waitFor, used when the screen finishes without a toast to
     * wait on.
     */
    private static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }
}
