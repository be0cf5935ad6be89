/*
 * Robolectric tests of BusOpenActivity, where the ride service is opened with a deposit and closed
 * again. The open helper builds the screen and waits until the deposit note, the balance and a
 * clickable button are in place, and each test taps only after that. One test starts from
 * NewMainActivity, goes through RechargeActivity and feeds its result back by hand. One closes the
 * service, which is blocked while a ride is unpaid. One opens the service with a balance exactly
 * equal to the deposit and also opens the help pages.
 */
package com.le.xuanyuantong.rides;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.ui.Bus.BusInitQrcodeActivity;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Payment.NoPayActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.StoreMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J28: opening and closing the ride service. */
@RunWith(RobolectricTestRunner.class)
public class BusOpenActivityTest {
    private StandInServer server;
    /**
     * activity, button and money are set by open, and the tests must call open before using them.
     */
    private BusOpenActivity activity;
    private TextView button;
    private TextView money;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
    }

    /** The screen as it settles: the deposit, the balance and the state are in. */
    private void open(Intent intent, String balance) throws Exception {
        // Tests that open the screen directly pass a null intent; the main-screen test passes the
        // intent the tap started.
        activity = Robolectric.buildActivity(BusOpenActivity.class, intent).setup().get();
        button = (TextView) activity.findViewById(R.id.btn_open);
        money = (TextView) activity.findViewById(R.id.tv_account_money);
        Rider.waitForText((TextView) activity.findViewById(R.id.tv_mark), "需缴纳20.0元冻结押金");
        Rider.waitForText(money, balance);
        // The button turns clickable only once the screen has loaded, and every tap in these tests
        // comes after this wait.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.isClickable();
            }
        });
    }

    @Test
    public void fromTheMainScreenTooLittleBalanceGoesToRechargeAndBackTheServiceOpens() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // A balance of 500 is expected to show as 5.00元 on the opening screen.
        Account account = Rider.member(server, 500);
        Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The tap on the main screen waits until the member kept by StoreMember carries the
        // service state the test expects.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已注销".equals(StoreMember.getInstance().getMember(context).getBusService());
            }
        });
        // The loop calls Servers.started() until it returns null, dropping whatever the main
        // screen opened on its own, so the Rider.started below sees the intent from the tap.
        while (Servers.started() != null) {
            // what the main screen opened on its own
        }
        main.findViewById(R.id.layout_scanning_qrcode).performClick();
        open(Rider.started(BusOpenActivity.class), "5.00元");
        assertEquals("开通服务", button.getText().toString());

        Servers.advance(1000); // the app's toast keeps its first text until it has hidden
        Servers.tap(button);
        // Without the agreement box checked, the tap only shows a toast.
        assertTrue(Rider.toasted("请同意协议"));
        ((CheckBox) activity.findViewById(R.id.cb_open)).setChecked(true);
        Servers.tap(button);
        Rider.answer("账户余额不足，先去充值", "确定");
        ShadowActivity.IntentForResult recharge = shadowOf(activity).getNextStartedActivityForResult();
        Servers.assertStarted(RechargeActivity.class, recharge.intent);
        // The recharge request must carry a "from" extra of -1.
        assertEquals(-1, recharge.intent.getIntExtra("from", 0));
        assertFalse(account.rides.open);

        account.wallet.bankCard = new HashMap<String, String>(); // the e-account's bound card
        final RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, recharge.intent).setup().get();
        // Recharging 30 yuan gives 5.00 + 30 = 35.00; opening then takes the 20.00 deposit, which
        // leaves the 15.00元 and depositFen 2000 checked below.
        Servers.type(pay, R.id.et_money, "30");
        Servers.click(pay, R.id.btn_confirm);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // The recharge screen's result code and data are handed back to the opener explicitly.
        shadowOf(activity).receiveResult(recharge.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Rider.waitForText(button, "关闭服务");
        Rider.waitForText(money, "15.00元");
        assertTrue(account.rides.open);
        assertEquals(2000, account.depositFen);
        // Once the service is open, use_qrcode leads to BusInitQrcodeActivity.
        Servers.tap(activity.findViewById(R.id.use_qrcode));
        Rider.started(BusInitQrcodeActivity.class);
    }

    @Test
    public void closingFreesTheDepositOnlyOnceNoRideIsUnpaid() throws Exception {
        Account account = Rider.member(server, 2500);
        // Opening takes the 20.00 deposit from 25.00, which leaves the 5.00元 waited for below.
        open(null, "25.00元");
        ((CheckBox) activity.findViewById(R.id.cb_open)).setChecked(true);
        Servers.tap(button);
        Rider.waitForText(button, "关闭服务");
        Rider.waitForText(money, "5.00元");

        // A fare of 800 against the remaining 500 leaves this ride unpaid.
        assertEquals("未支付", Rider.ride(server, account, 800).get("PAYSTATE"));
        Servers.tap(button);
        Rider.answer("是否继续关闭", "确定");
        // Closing is blocked while the ride is unpaid, and the service stays open.
        Rider.answer("您有未支付订单,请支付后再关闭", "确定");
        Rider.started(NoPayActivity.class);
        assertTrue(account.rides.open);

        // Adding 500 gives 1000; paying the 800 leaves 200, and returning the 2000 deposit on
        // close brings the balance to 2200, shown as 22.00元.
        account.balanceFen += 500; // recharged, and paid on the unpaid-rides screen
        Map<String, String> pay = new HashMap<String, String>();
        pay.put("cellPhoneNumber", account.phone());
        pay.put("token", account.token());
        server.backend().get("bus/consumptionPay").handle(pay);
        Servers.tap(button);
        Rider.answer("是否继续关闭", "确定");
        Rider.waitForText(button, "开通服务");
        Rider.waitForText(money, "22.00元");
        assertFalse(account.rides.open);
        assertEquals(0, account.depositFen);
    }

    @Test
    public void aBalanceEqualToTheDepositMayOpenAnywayAndTheHelpTextsShow() throws Exception {
        Account account = Rider.member(server, 2000);
        open(null, "20.00元");
        // Each pair holds how the entry is reached and the title the WebActivity should show.
        // Entries starting with "tv_" are view names tapped directly; the others are option texts
        // in the sheet opened from tv_right.
        String[][] help = {{"tv_protocol", "二维码乘车服务协议"}, {"tv_protocol1", "免密支付协议"}, {"押金说明", "押金说明"}, {"使用说明", "使用说明"}};
        for (String[] h : help) {
            if (h[0].startsWith("tv_")) {
                Servers.tap(activity.findViewById(h[0].equals("tv_protocol") ? R.id.tv_protocol : R.id.tv_protocol1));
            } else {
                Servers.tap(activity.findViewById(R.id.tv_right));
                Dialog sheet = ShadowDialog.getLatestDialog();
                Servers.clickText(sheet.getWindow().getDecorView(), h[0]);
            }
            InfoBean info = (InfoBean) Rider.started(WebActivity.class).getSerializableExtra("infoBean");
            assertEquals(h[1], info.getPUBTITLE());
        }

        ((CheckBox) activity.findViewById(R.id.cb_open)).setChecked(true);
        Servers.tap(button);
        // With the balance equal to the deposit, a confirm dialog comes first. Continuing takes
        // the whole 2000, so the balance falls to 0.
        Rider.answer("缴纳押金时需要账户余额大于押金金额", "继续开通");
        Rider.waitForText(button, "关闭服务");
        Rider.waitForText(money, "0.00元");
        assertEquals(0, account.balanceFen);
        assertTrue(account.rides.open);
    }
}
