/*
 * Checks the mine tab: the masked phone number, the screen each row opens, the wallet row's
 * verification guard, and logout. mineTab signs in a member, builds the main screen and switches
 * to the mine tab, and each test works from the screen it returns.
 */
package com.le.xuanyuantong.main;

import android.content.Intent;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Bus.BusRecordActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.ui.Main.MessageActivity;
import com.le.xuanyuantong.ui.Main.SelfInfoActivity;
import com.le.xuanyuantong.ui.Main.ShareActivity;
import com.le.xuanyuantong.ui.Payment.BankInfoActivity;
import com.le.xuanyuantong.ui.Payment.MoneyActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.view.TipsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TabMineFragmentTest {

    /**
     * Signs in a new member with an open bus-service state, so every call replaces the stored
     * member with a fresh account.
     */
    private static NewMainActivity mineTab(StandInServer server, boolean verified) {
        Member.signIn(server, verified, 0, "已开通");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        main.findViewById(R.id.tab_mine).performClick();
        Servers.advance(20);
        return main;
    }

    @Test
    public void eachRowOpensItsScreenAndTheWalletAsksAnUnverifiedMemberToVerifyFirst() throws Exception {
        StandInServer server = Servers.get();
        NewMainActivity main = mineTab(server, true);
        String phone = Member.stored().getCELLPHONENUMBER();
        // The middle four digits are masked; for example 13900000001 is shown as 139****0001.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) main.findViewById(R.id.tv_mine_phone)).getText().toString());
        // The two arrays run in parallel: each row id must open the screen class at the same
        // index.
        int[] rows = {R.id.ll_mine_info, R.id.ll_mine_money, R.id.ll_mine_bus_record, R.id.ll_mine_message,
                R.id.ll_mine_help, R.id.ll_mine_share, R.id.ll_mine_pwd, R.id.ll_mine_bank};
        Class<?>[] screens = {SelfInfoActivity.class, MoneyActivity.class, BusRecordActivity.class, MessageActivity.class,
                HelpActivity.class, ShareActivity.class, UpdatePwdActivity.class, BankInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), Member.tap(main.findViewById(rows[i])));
        }

        // A second, unverified member replaces the first, and a new main screen is built for them.
        main = mineTab(server, false);
        assertEquals(VerifiedActivity.class.getName(), Member.tap(main.findViewById(R.id.ll_mine_money)));
        assertEquals("请先进行实名认证", Servers.toast());
    }

    @Test
    public void logoutEndsTheLoginOnTheServerClearsTheMemberAndOpensLoginAlone() throws Exception {
        StandInServer server = Servers.get();
        NewMainActivity main = mineTab(server, true);
        // The server keys accounts by phone, so the stored number finds this member's account.
        final Account account = server.accounts.get(Member.stored().getCELLPHONENUMBER());
        main.findViewById(R.id.btn_mine_exit).performClick();
        // The exit button only asks for confirmation; the logout happens after the TipsDialog's
        // confirm button is tapped.
        Member.shown(TipsDialog.class).findViewById(R.id.dialog_tips_confirm).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Member.stored() == null;
            }
        });
        // After logout the server has cleared the member's token, leaving it empty.
        assertEquals("", account.token());
        Intent login = Servers.nextScreen();
        assertEquals(AccountLoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen must open on a cleared task with this screen finishing, and no further
        // screen may be started after it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(main.isFinishing());
        assertNull(Member.next());
    }
}
