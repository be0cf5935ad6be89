/*
 * Checks the wallet screen MoneyActivity against account state on the StandInServer backend. The
 * balance in fen is shown in yuan with two decimals, the deposit label follows whether a deposit
 * is held, and each link starts its screen, some only after a confirm dialog. Tests change Account
 * fields on the server side and then open a fresh screen to see the effect. A pending refund,
 * recorded through the backend's applyRefund endpoint, shows its state and blocks withdraw until
 * it is marked REFUNDED.
 */
package com.le.xuanyuantong.wallet;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Payment.DepositActivity;
import com.le.xuanyuantong.ui.Payment.DepositOfRechargeActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.Payment.PayRecordActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.Payment.WithdrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Account;
import standin.Rides;
import standin.StandInServer;
import standin.Wallet;

import static com.le.xuanyuantong.Servers.assertStarted;
import static com.le.xuanyuantong.Servers.click;
import static com.le.xuanyuantong.Servers.started;
import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.wallet.Payer.answer;
import static com.le.xuanyuantong.wallet.Payer.dialogWith;
import static com.le.xuanyuantong.wallet.Payer.open;
import static com.le.xuanyuantong.wallet.Payer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J33: the wallet screen. */
@RunWith(RobolectricTestRunner.class)
public class MoneyActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
    }

    @Test
    public void showsTheBalanceAndUnpaidDepositAndEachLinkOpensItsScreen() throws Exception {
        // 1250 fen must show as 12.50.
        Payer.member(server, 1250);
        MoneyActivity money = open(MoneyActivity.class, null);
        waitForText(money, R.id.tv_account_money, "12.50");
        waitForText(money, R.id.tv_deposit_status, "未缴纳");
        assertEquals("", text(money, R.id.refound_result));

        click(money, R.id.tv_detail);
        assertStarted(PayRecordActivity.class, started());
        click(money, R.id.ll_money_recharge);
        assertStarted(RechargeActivity.class, started());
        click(money, R.id.ll_withdraw);
        assertStarted(WithdrawActivity.class, started());
        click(money, R.id.ll_money_deposit);
        // With no deposit paid, this link asks first, and confirming leads to the deposit payment
        // screen.
        answer("缴纳押金即启用二维码乘车服务", "确定");
        assertStarted(DepositOfRechargeActivity.class, started());

        // a refund status reply without its state leaves the label as it is
        money = Servers.replyWithoutData(server, "account/getRefundStatus", new Callable<MoneyActivity>() {
            @Override
            public MoneyActivity call() {
                return open(MoneyActivity.class, null);
            }
        });
        assertEquals("", text(money, R.id.refound_result));
    }

    @Test
    public void withTheDepositPaidDepositAndWithdrawLeadToTheDeposit() throws Exception {
        Account account = Payer.member(server, 300);
        // An open service plus a held deposit make the label read as paid.
        account.rides.open = true;
        account.depositFen = Rides.DEPOSIT_FEN;
        MoneyActivity money = open(MoneyActivity.class, null);
        waitForText(money, R.id.tv_deposit_status, "已缴纳");

        click(money, R.id.ll_money_deposit);
        assertStarted(DepositActivity.class, started());
        click(money, R.id.ll_withdraw);
        // With a deposit held, withdraw asks for the deposit refund first and then leads to the
        // deposit screen.
        answer("先申请退还押金", "确定");
        assertStarted(DepositActivity.class, started());
    }

    @Test
    public void aPendingRefundShowsAndBlocksWithdrawUntilItIsDone() throws Exception {
        Account account = Payer.member(server, 0);
        // Balance of 800 fen set directly. Once the refund is done, a fresh screen shows 0.00.
        account.balanceFen = 800;
        applyRefund(account);
        MoneyActivity money = open(MoneyActivity.class, null);
        waitForText(money, R.id.refound_result, "退款中");
        click(money, R.id.ll_withdraw);
        dialogWith("上次提交的退款申请还在退款中");
        // While the refund is pending, the dialog takes the place of navigation, and nothing is
        // started.
        assertNull(started());

        // Marking the first refund REFUNDED on the server clears the label and unblocks withdraw
        // on a freshly opened screen.
        account.wallet.refunds.get(0).state = Wallet.REFUNDED;
        money = open(MoneyActivity.class, null);
        waitForText(money, R.id.tv_account_money, "0.00");
        assertEquals("", text(money, R.id.refound_result));
        click(money, R.id.ll_withdraw);
        assertStarted(WithdrawActivity.class, started());
    }

    /**
     * Calls the backend endpoint directly with the member's phone and token to record a pending
     * refund, without going through any screen.
     */
    private void applyRefund(Account account) {
        java.util.Map<String, String> p = new java.util.HashMap<String, String>();
        p.put("mobile", account.phone());
        p.put("token", account.token());
        server.backend().get("account/applyRefund").handle(p);
    }
}
