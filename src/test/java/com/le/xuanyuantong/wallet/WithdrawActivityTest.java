/*
 * Drives the refund screen with a new member each time. It covers a full-balance refund, whose
 * dialog closes the screen, moves the balance into a pending refund and writes a flow. It also
 * covers the toasts that refuse a zero balance and an empty, zero or malformed amount. Balances
 * are held in fen and shown in yuan.
 */
package com.le.xuanyuantong.wallet;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Payment.WithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.StandInServer;
import standin.Wallet;

import static com.le.xuanyuantong.Servers.click;
import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.Servers.type;
import static com.le.xuanyuantong.wallet.Payer.answer;
import static com.le.xuanyuantong.wallet.Payer.open;
import static com.le.xuanyuantong.wallet.Payer.toastAfterClick;
import static com.le.xuanyuantong.wallet.Payer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J36: refunding the balance. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
    }

    @Test
    public void aRefundApplicationTakesTheBalanceAndShowsAsPending() throws Exception {
        Account account = Payer.member(server, 1250);
        WithdrawActivity screen = open(WithdrawActivity.class, null);
        // The amount field starts filled with the whole balance, 1250 fen as 12.50.
        waitForText(screen, R.id.tv_account_money, "12.50元");
        assertEquals("12.50", text(screen, R.id.et_money));
        click(screen, R.id.btn_confirm);
        // Afterwards the full 1250 fen sits in one refund marked REFUNDING and the balance is 0;
        // the flow's OPERATIONTYPE 12 is what the records screen shows as 提现.
        answer("申请退款成功", "确定");
        assertTrue(screen.isFinishing());
        assertEquals(0, account.balanceFen);
        assertEquals(1250, account.wallet.refunds.get(0).fen);
        assertEquals(Wallet.REFUNDING, account.wallet.refunds.get(0).state);
        assertEquals("12", account.wallet.flow.get(0).get("OPERATIONTYPE"));

        // While that refund is pending, reopening the screen shows 退款中 on the button, and the
        // button can't be clicked.
        screen = open(WithdrawActivity.class, null);
        waitForText(screen, R.id.btn_confirm, "退款中");
        assertFalse(screen.findViewById(R.id.btn_confirm).isClickable());
    }

    @Test
    public void nothingToRefundAnEmptyOrZeroAmountIsRefused() throws Exception {
        Payer.member(server, 0);
        WithdrawActivity screen = open(WithdrawActivity.class, null);
        waitForText(screen, R.id.tv_account_money, "0.00元");
        // A zero balance is refused before the amount is looked at.
        assertEquals("无可退款金额", toastAfterClick(screen, R.id.btn_confirm));

        Payer.member(server, 500);
        screen = open(WithdrawActivity.class, null);
        waitForText(screen, R.id.tv_account_money, "5.00元");
        // An empty field has its own message, while "0" and a lone "." both count as incorrect
        // amounts.
        type(screen, R.id.et_money, "");
        assertEquals("请输入提现金额", toastAfterClick(screen, R.id.btn_confirm));
        type(screen, R.id.et_money, "0");
        assertEquals("请输入正确的金额", toastAfterClick(screen, R.id.btn_confirm));
        type(screen, R.id.et_money, ".");
        assertEquals("请输入正确的金额", toastAfterClick(screen, R.id.btn_confirm));
    }
}
