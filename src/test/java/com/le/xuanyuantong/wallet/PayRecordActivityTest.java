/*
 * Drives the wallet records screen and the bank card screen against the server from Servers.get(),
 * with a new member from Payer.member for each scenario, then polls the UI until an adapter count,
 * a visibility or a text settles. The records tests seed flows with Wallet.flow, open the screen,
 * trigger paging with setLoadingMore and restarts with setRefreshing, and check the row count
 * after each. One of them swaps the getWalletFlow endpoint for a wrapper that fails a single page.
 * The card test checks the digits shown for Payer.bindCard's number, and checks that without a
 * card the screen finishes and starts IdCardActivity.
 */
package com.le.xuanyuantong.wallet;

import android.view.View;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.Payment.IdCardActivity;
import com.le.xuanyuantong.ui.Payment.BankInfoActivity;
import com.le.xuanyuantong.ui.Payment.PayRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;
import standin.Wallet;

import static com.le.xuanyuantong.Servers.assertStarted;
import static com.le.xuanyuantong.Servers.started;
import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.wallet.Payer.open;
import static com.le.xuanyuantong.wallet.Payer.toastAfter;
import static com.le.xuanyuantong.wallet.Payer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J37 the wallet records and J38 the bound bank card. */
@RunWith(RobolectricTestRunner.class)
public class PayRecordActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
    }

    @Test
    public void recordsPageThroughNewestFirstAndRefreshStartsOver() throws Exception {
        Account account = Payer.member(server, 0);
        // Each flow's type pair is picked by i % 4, so the newest-first rows cycle through all
        // four; i = 23 gives 23 % 4 = 3, the {"12", ""} pair, with an amount of 2300 fen.
        String[][] kinds = {{"10", ""}, {"11", "0"}, {"11", "1"}, {"12", ""}};
        for (int i = 1; i <= 23; i++) {
            Wallet.flow(account, kinds[i % 4][0], kinds[i % 4][1], i * 100, "第" + i + "笔");
        }
        PayRecordActivity screen = open(PayRecordActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) screen.findViewById(R.id.swipeToLoadLayout);
        // The first page holds 10 of the 23 rows, and each later load-more adds up to 10: 10, then
        // 20, then 23.
        rows(list, 10);
        String[] labels = {"提现", "卡充值", "乘车消费", "充值"};
        // Rows come newest first: row 0 is flow 23 (pair 3, 提现, 23.00元) and row 3 is flow 20 (pair
        // 0, 充值, 20.00元); amounts are i * 100 fen shown in yuan.
        for (int row = 0; row < 4; row++) {
            View item = list.getAdapter().getView(row, null, list);
            assertEquals(labels[row], ((android.widget.TextView) item.findViewById(R.id.tv_consume_type)).getText().toString());
            assertEquals((23 - row) + ".00元", ((android.widget.TextView) item.findViewById(R.id.tv_pay_money)).getText().toString());
        }
        swipe.setLoadingMore(true);
        rows(list, 20);
        swipe.setLoadingMore(true);
        rows(list, 23);
        // With all 23 loaded, another load-more must add nothing; rows would pass at once on 23,
        // so the sleep gives a stray page time to arrive before the count is checked again.
        swipe.setLoadingMore(true);
        Thread.sleep(300);
        rows(list, 23);
        // A refresh reloads from page 1, so the count drops back to 10 instead of growing.
        swipe.setRefreshing(true);
        rows(list, 10);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_empty).getVisibility());

        // A new member has no flows, so the freshly opened screen must show the empty view and
        // hide the list.
        Payer.member(server, 0);
        screen = open(PayRecordActivity.class, null);
        waitVisible(screen.findViewById(R.id.ll_empty));
        assertEquals(View.GONE, screen.findViewById(R.id.list_view).getVisibility());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainAndARefreshEmptiesTheListAtOnce() throws Exception {
        Account account = Payer.member(server, 0);
        for (int i = 1; i <= 13; i++) {
            Wallet.flow(account, "10", "", i * 100, "第" + i + "笔");
        }
        // Keeps the server's own handler so the wrapper can pass every other call through to it.
        final StandInServer.Endpoint real = server.backend().get("account/getWalletFlow");
        final int[] failures = {1};
        server.backend().put("account/getWalletFlow", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                // Only a call for pageIndex 2 decrements the counter, so the first page-2 request
                // fails (1 > 0) and the retry goes through (0 > 0 is false).
                return "2".equals(p.get("pageIndex")) && failures[0]-- > 0 ? StandInServer.fail("网络繁忙") : real.handle(p);
            }
        });
        PayRecordActivity screen = open(PayRecordActivity.class, null);
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) screen.findViewById(R.id.swipeToLoadLayout);
        rows(list, 10);
        assertEquals("网络繁忙", toastAfter(loadMore(swipe)));
        // The failed page adds no rows, and the next load-more asks for page 2 again rather than
        // page 3, which gives 13.
        assertEquals(10, list.getAdapter().getCount());
        swipe.setLoadingMore(true);
        rows(list, 13);

        swipe.setRefreshing(true);
        list.scrollListBy(list.getHeight()); // a drag before page 1 comes back
        // The wait expects the count to come to exactly 10 after the drag, the size of the
        // refreshed first page on its own.
        rows(list, 10);
    }

    /**
     * Wraps a load-more so toastAfter can run it and catch the toast its failing request shows.
     */
    private static Runnable loadMore(final SwipeToLoadLayout swipe) {
        return new Runnable() {
            @Override
            public void run() {
                swipe.setLoadingMore(true);
            }
        };
    }

    @Test
    public void theBoundCardShowsItsLastDigitsAndWithoutOneTheEAccountOpens() throws Exception {
        Account account = Payer.member(server, 0);
        // Payer.bindCard stores a card number ending in 3445, the text the screen is expected to
        // show.
        Payer.bindCard(account);
        BankInfoActivity screen = open(BankInfoActivity.class, null);
        assertEquals("银行卡", text(screen, R.id.tv_title));
        waitForText(screen, R.id.tv_bank_number, "3445");

        Payer.member(server, 0);
        // A one-slot array lets the anonymous Runnable hand back the activity it opens.
        final BankInfoActivity[] none = new BankInfoActivity[1];
        assertEquals("未绑定银行卡", toastAfter(new Runnable() {
            @Override
            public void run() {
                none[0] = open(BankInfoActivity.class, null);
            }
        }));
        // Without a bound card the screen finishes itself, and the next activity started must be
        // IdCardActivity.
        assertTrue(none[0].isFinishing());
        assertStarted(IdCardActivity.class, started());
    }

    /**
     * Waits through Servers.waitFor until the adapter count equals count exactly, so a count that
     * overshoots never matches.
     */
    private static void rows(final ListView list, final int count) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == count;
            }
        });
    }

    private static void waitVisible(final View view) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }
}
