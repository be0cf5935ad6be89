/*
 * Drives the NFC card screens and the scan-code recharge through Robolectric against the shared
 * StandInServer. TransitCard objects produce the tap intents that are fed to the activities, and
 * payments run through RechargeActivity, whose result is handed back to the NFC screen by hand.
 * setUp declares the NFC feature and switches the adapter on before each test; tearDown clears the
 * camera frame and puts back the Alipay answer. Several tests wrap a server endpoint so that its
 * first call also takes the card away or settles a payment; the wrapper then restores the original
 * endpoint and delegates to it. Small helpers wait on screen text, toasts and tips dialogs,
 * because answers arrive asynchronously.
 */
package com.le.xuanyuantong.nfc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayAnswer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.device.CameraFrameSource;
import com.le.xuanyuantong.device.TransitCard;
import com.le.xuanyuantong.ui.CaptureActivity;
import com.le.xuanyuantong.ui.Main.NFCCircleMsgActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.Main.NFCRecordsActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.view.TipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;
import standin.Wallet;

import static com.le.xuanyuantong.Servers.click;
import static com.le.xuanyuantong.Servers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J41 (the NFC card: records, top-up, top-up points) and J42 (scan-code recharge). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IsoDepOverTag.class)
public class NfcJobsTest {
    /**
     * Card numbers whose handling the tests pin down: REGULAR reads as "普通卡" and can be topped up,
     * STUDENT is topped up through Alipay, and ELDERLY is refused for top-up.
     */
    private static final String REGULAR = "45000000000000012345", STUDENT = "45000000000000023456", ELDERLY = "45000000000000034567";
    private StandInServer server;
    private NfcAdapter adapter;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
        // The feature flag is set before getDefaultAdapter is asked, because
        // NfcAdapter.getDefaultAdapter returns null on a device without FEATURE_NFC.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(true);
        Servers.resetApp();
    }

    @After
    public void tearDown() {
        // Clears the frame the scan test points the camera at, and resets the Alipay answer that
        // the Alipay test changes to "9000", so neither leaks into the next test.
        CameraFrameSource.pointAt(null);
        AlipayAnswer.next("6001");
    }

    /**
     * Balance is in fen, so 1234 fen reads back on screen as "12.34元".
     */
    private static TransitCard card(String number, long balanceFen) {
        return new TransitCard(number, "4500", "20200101", "20301231", balanceFen);
    }

    private Account member(long balanceFen) {
        String phone = "13500000000";
        // Picks the first phone number not yet in server.accounts: the base number first, then the
        // same prefix with a four-digit counter starting at 0001, so repeated calls in one run
        // never collide.
        for (int i = 1; server.accounts.containsKey(phone); i++) {
            phone = String.format("1350000%04d", i);
        }
        Account account = server.addAccount(phone, "secret1");
        account.newToken();
        // Certification status 2 and an ID number are set before storing, and the account is
        // handed to Servers.store only once its token, user fields and balance are in place.
        account.user.put("CERTIFICATIONSTATUS", 2);
        account.user.put("IDCARDNUMBER", "41010219900101123X");
        account.balanceFen = balanceFen;
        Servers.store(account);
        return account;
    }

    private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses contains rather than equals, so callers can wait on a fragment such as "余额"
                // inside a longer line.
                return text(activity, id).contains(text);
            }
        });
    }

    private static Intent next(Class<?> cls) {
        // Pops the next queued activity start. If nothing was started, intent is null and
        // getComponent fails with a NullPointerException instead of an assertion message.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The text the latest toast shows (ToastUtil's toasts carry their own view). */
    private static String lastToast() {
        // Returns null when no toast has been shown yet; otherwise it reads the TextView that the
        // toast carries as its view.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** Waits for the tips dialog with this text. */
    private static Dialog tips(final String text) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a dialog that is both a TipsDialog and still showing counts, so an earlier,
                // dismissed tips dialog with the same text does not end the wait.
                return dialog instanceof TipsDialog && dialog.isShowing()
                        && ((TextView) dialog.findViewById(R.id.dialog_tips_content)).getText().toString().contains(text);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static Activity main() {
        Activity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Drains every start queued by NewMainActivity's setup, so a later next() sees only the
        // start caused by the test's own click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the main screen starts by itself (the permission request)
        }
        return main;
    }

    /**
     * The card holds four records, and three are shown: the zero-amount ride is dropped. The rest
     * are listed newest first, with the unknown type "05" counted as "+1.50元".
     */
    @Test
    public void aTappedCardOpensItsRecordsNewestFirstAndACardWithNoneShowsTheEmptyState() {
        TransitCard card = card(REGULAR, 4850);
        card.addRecord(TransitCard.LOAD, 5000, "450000000001", "20240501083000");
        card.addRecord(TransitCard.RIDE, 200, "450100000017", "20240502071500");
        card.addRecord(TransitCard.RIDE, 0, "450100000017", "20240502071600");
        card.addRecord("05", 150, "450100000020", "20240503180000");
        Intent tap = card.discovered();
        // Resolves the tap intent through the package manager to show that the manifest routes a
        // discovered card to NFCRecordsActivity.
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(tap, 0).get(0);
        assertEquals(NFCRecordsActivity.class.getName(), handler.activityInfo.name);

        ActivityController<NFCRecordsActivity> records = Robolectric.buildActivity(NFCRecordsActivity.class, tap).setup();
        // Zero amounts are left out; 02 loads and types other than 06/09 count "+", rides "-".
        assertEquals("交易记录:\n[450100000020] 2024.05.03 18:00 +1.50元\n[450100000017] 2024.05.02 07:15 -2.00元\n"
                + "[450000000001] 2024.05.01 08:30 +50.00元", text(records.get(), R.id.content_info));
        // While the records screen is in front it holds the adapter's foreground dispatch, so
        // further taps come to it as new intents.
        assertEquals(records.get(), shadowOf(adapter).getEnabledActivity());

        records.newIntent(card(ELDERLY, 0).discovered());
        assertEquals("交易记录: 暂无", text(records.get(), R.id.content_info));

        // The intent is taken before the card leaves, so the screen gets a tap for a card that is
        // no longer present and must fail on connect and on the retry's read.
        TransitCard away = card(REGULAR, 0);
        Intent late = away.discovered();
        away.takeAway();
        records.newIntent(late);
        // "isoDep连接失败", then the retry's failed read says so.
        assertEquals("读卡失败", lastToast());
        assertEquals("", text(records.get(), R.id.content_info));
    }

    @Test
    public void withNfcSwitchedOffTheRecordsScreenAsksToSwitchItOnAndTakesNoTags() {
        // Switched off after setUp enabled it, so the screen starts with NFC present but disabled.
        shadowOf(adapter).setEnabled(false);
        Robolectric.buildActivity(NFCRecordsActivity.class).setup();
        assertEquals("请在系统设置中先启用NFC功能！", lastToast());
        assertNull(shadowOf(adapter).getEnabledActivity());
    }

    /** From the card read on the NFC screen: the recharge screen pays the amount, its result goes back. */
    private Intent pay(NFCRechargeActivity nfc, String amount, int method) throws Exception {
        // The steps follow the screens' order: the balance line must have loaded before the amount
        // is typed, and confirm must come after the payment method is chosen.
        click(nfc, R.id.btn_recharge);
        Intent payIntent = next(RechargeActivity.class);
        final RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, payIntent).setup().get();
        waitForText(pay, R.id.tv_account, "余额");
        ((TextView) pay.findViewById(R.id.et_money)).setText(amount);
        click(pay, method);
        click(pay, R.id.btn_confirm);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // Moves the clock on 1100 ms after the pay screen finishes and before its result is
        // delivered.
        Servers.advance(1100);
        // The two activities were built separately, so the pay screen's result code and intent are
        // passed to the NFC screen explicitly.
        shadowOf(nfc).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        return payIntent;
    }

    @Test
    public void aTopUpPaidFromTheBalanceIsLoadedOntoTheCardWhichThenReportsTheNewBalance() throws Exception {
        // The member starts with 10000 fen and the card with 1234 fen; paying 50 from the balance
        // should leave 5000 fen in the account and 6234 fen on the card.
        final Account account = member(10000);
        final TransitCard card = card(REGULAR, 1234);
        click(main(), R.id.layout_nfc_recharge);
        ActivityController<NFCRechargeActivity> controller =
                Robolectric.buildActivity(NFCRechargeActivity.class, next(NFCRechargeActivity.class)).setup();
        NFCRechargeActivity nfc = controller.get();
        controller.newIntent(card.discovered());
        waitForText(nfc, R.id.text_tips, "读卡成功");
        assertEquals("卡号：" + REGULAR + "\n卡类型：普通卡\n卡内余额：12.34元\n有效期至：2030-12-31", text(nfc, R.id.content_info));

        // The card leaves the phone at the first step of the load: the money stays paid, a new tap loads it.
        final StandInServer.Endpoint recharge = server.backend().get("recharge");
        // The wrapper restores the original endpoint before delegating, so only the first recharge
        // call takes the card away, and the server still records the paid order.
        server.backend().put("recharge", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                card.takeAway();
                server.backend().put("recharge", recharge);
                return recharge.handle(p);
            }
        });
        Intent payIntent = pay(nfc, "50", R.id.ll_account);
        // from=2 marks a pay screen opened from the NFC screen, and cardMoney carries the balance
        // just read: 1234 fen as "12.34".
        assertEquals(2, payIntent.getIntExtra("from", 0));
        assertEquals("12.34", payIntent.getStringExtra("cardMoney"));
        assertEquals(5000, account.balanceFen);
        waitForText(nfc, R.id.text_tips, "圈存未完成");
        assertEquals("圈存失败，请重新贴卡", lastToast());
        // The card balance is unchanged because the card left before the load, even though the
        // account was already charged.
        assertEquals(1234, card.balanceFen());

        // A new tap of the same card finishes the load left open: 1234 + 5000 = 6234 fen.
        controller.newIntent(card.discovered());
        waitForText(nfc, R.id.text_tips, "充值成功");
        assertEquals(6234, card.balanceFen());
        assertEquals("卡号：" + REGULAR + "\n充值金额：50.00元\n充值前余额：12.34元\n卡内余额：62.34元", text(nfc, R.id.content_info));

        controller.newIntent(card.discovered());
        waitForText(nfc, R.id.text_tips, "读卡成功");
        assertTrue(text(nfc, R.id.content_info).contains("卡内余额：62.34元"));
        String records = text(Robolectric.buildActivity(NFCRecordsActivity.class, card.discovered()).setup().get(), R.id.content_info);
        // Only the load record is on the card, from terminal 450000000001; the pattern accepts any
        // timestamp because the load happens at run time.
        assertTrue(records, records.matches("交易记录:\n\\[450000000001] \\d{4}\\.\\d\\d\\.\\d\\d \\d\\d:\\d\\d \\+50\\.00元"));
    }

    @Test
    public void anAlipayTopUpIsLoadedOnlyOnceItsPaymentNoticeHasReachedTheServer() throws Exception {
        // With a zero balance the top-up can only go through Alipay; AlipayAnswer.next("9000")
        // makes the Alipay step report success.
        final Account account = member(0);
        TransitCard card = card(STUDENT, 800);
        ActivityController<NFCRechargeActivity> controller = Robolectric.buildActivity(NFCRechargeActivity.class).setup();
        controller.newIntent(card.discovered());
        waitForText(controller.get(), R.id.text_tips, "读卡成功");
        AlipayAnswer.next("9000");
        pay(controller.get(), "20", R.id.ll_alipay);
        // The client-side payment succeeded, but no payment notice reached the server, so the load
        // is refused and the card keeps its 800 fen.
        assertEquals("充值失败", lastToast());
        assertEquals(800, card.balanceFen());

        final StandInServer.Endpoint order = server.backend().get("alipay/recharge");
        // After placing the order, the wrapper settles the member's wallet as the payment notice
        // would, then restores the original endpoint, so the second attempt finds the payment
        // recorded.
        server.backend().put("alipay/recharge", new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                Object reply = order.handle(p);
                Wallet.settle(server, account);
                server.backend().put("alipay/recharge", order);
                return reply;
            }
        });
        pay(controller.get(), "20", R.id.ll_alipay);
        waitForText(controller.get(), R.id.text_tips, "充值成功");
        // 800 fen + 20 yuan (2000 fen) = 2800 fen on the card.
        assertEquals(2800, card.balanceFen());
    }

    @Test
    public void unknownCardsCardsThatCannotBeToppedUpAndCardsTakenAwayAreRefused() throws Exception {
        member(0);
        ActivityController<NFCRechargeActivity> controller = Robolectric.buildActivity(NFCRechargeActivity.class).setup();
        NFCRechargeActivity nfc = controller.get();
        controller.newIntent(card(ELDERLY, 500).discovered());
        waitForText(nfc, R.id.text_tips, "该卡暂不支持充值");
        // The recharge button is hidden for a card type that cannot be topped up.
        assertEquals(View.GONE, nfc.findViewById(R.id.btn_recharge).getVisibility());

        // The clock is moved on 1100 ms before each new tap in this test.
        Servers.advance(1100);
        controller.newIntent(card("45000000000000099999", 500).discovered());
        // The unregistered number needs a server reply, so the test waits for its toast instead of
        // asserting straight away.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "卡片未登记".equals(lastToast());
            }
        });

        Servers.advance(1100);
        TransitCard away = card(REGULAR, 500);
        Intent tap = away.discovered();
        away.takeAway();
        controller.newIntent(tap);
        // The missing card fails during the read, before any server call, so the toast is already
        // there without waiting.
        assertEquals("读卡失败，请重新贴卡", lastToast());
    }

    @Test
    public void aTopUpPointsListAndATapDialsThePoint() throws Exception {
        Account account = member(0);
        Map<String, String> bank = new LinkedHashMap<String, String>();
        bank.put("BOUNDACCNO", "6222020200112233445");
        bank.put("BANKNAME", "中国工商银行");
        account.wallet.bankCard = bank;
        // A queued entry for REGULAR, written with a leading "0", gives the card an unfinished
        // order, which the pay screen reports when that card is entered.
        account.wallet.cardsToLoad.add("0" + REGULAR);
        // from=1 opens the pay screen with a card-number field, unlike the from=2 and from=3 paths
        // used elsewhere.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("from", 1);
        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        ((TextView) pay.findViewById(R.id.et_card)).setText(REGULAR);
        ((TextView) pay.findViewById(R.id.et_money)).setText("30");
        click(pay, R.id.btn_confirm);
        // Confirming the pending-order dialog leads to the top-up points list, which the next line
        // expects to have been started.
        tips("该卡有未处理订单").findViewById(R.id.dialog_tips_confirm).performClick();
        NFCCircleMsgActivity points = Robolectric.buildActivity(NFCCircleMsgActivity.class, next(NFCCircleMsgActivity.class)).setup().get();
        assertEquals("圈存网点", text(points, R.id.tv_title));
        assertTrue(text(points, R.id.circle_msg2).contains("55501002"));
        click(points, R.id.circle_msg2);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Tapping the entry shows the number from circle_msg2 in an ACTION_DIAL intent, which
        // opens the dialer rather than placing the call.
        assertEquals("tel:55501002", dial.getDataString());
    }

    @Test
    public void aScannedCardCodeStartsTheScanCodeRechargeForThatCardAndAFrameWithoutOneShowsAHint() throws Exception {
        Account account = member(10000);
        // A plain white frame contains no code, so the capture screen should show its hint and
        // start nothing.
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        CameraFrameSource.pointAt(blank);
        click(main(), R.id.layout_scan_code_recharge);
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, next(CaptureActivity.class)).setup().get();
        assertEquals("未识别到二维码，请将圈存机上的充值二维码放入框内", text(capture, R.id.tv_capture_tips));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String code = "QC2024050101" + REGULAR;
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[300 * 300];
        for (int i = 0; i < pixels.length; i++) {
            // The pixel array is row-major, so index i maps to column i % 300 and row i / 300; for
            // example, i = 301 is cell (1, 1). Set cells become black and the rest white.
            pixels[i] = matrix.get(i % 300, i / 300) ? 0xFF000000 : 0xFFFFFFFF;
        }
        CameraFrameSource.pointAt(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888));
        // Moves the clock on 1000 ms so the capture screen can decode the new frame.
        Servers.advance(1000);
        assertTrue(capture.isFinishing());
        Intent scan = next(RechargeActivity.class);
        // from=3 marks the scan-code path, and the whole scanned text is passed on unchanged as
        // ORDERNO.
        assertEquals(3, scan.getIntExtra("from", 0));
        assertEquals(code, scan.getStringExtra("ORDERNO"));

        RechargeActivity pay = Robolectric.buildActivity(RechargeActivity.class, scan).setup().get();
        waitForText(pay, R.id.tv_account, "100.00");
        ((TextView) pay.findViewById(R.id.et_money)).setText("20");
        click(pay, R.id.ll_account);
        click(pay, R.id.btn_confirm);
        tips("扫码充值成功");
        // The 20 yuan is taken from the 10000 fen balance, leaving 8000 fen, and the newest
        // wallet-flow entry names the card that was charged.
        assertEquals(8000, account.balanceFen);
        assertEquals("卡充值 " + REGULAR, account.wallet.flow.get(account.wallet.flow.size() - 1).get("REMARK"));
    }
}
