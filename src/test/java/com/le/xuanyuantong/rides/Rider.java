package com.le.xuanyuantong.rides;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.view.TipsDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Account;
import standin.Rides;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** What the ride tests share: a logged-in member, rides on a bus, dialogs, the code on screen. */
final class Rider {
    private static int phones;

    private Rider() {
    }

    /** A member logged in on this phone (the stored User is the server's, as a login hands it out). */
    static Account member(StandInServer server, long balanceFen) {
        Servers.resetApp();
        String phone;
        do {
            phone = String.format("1390000%04d", ++phones);
        } while (server.accounts.containsKey(phone));
        Account account = server.addAccount(phone, "secret1");
        account.newToken();
        account.user.put("CERTIFICATIONSTATUS", 2);
        account.balanceFen = balanceFen;
        Servers.store(account);
        return account;
    }

    /** A member who opened the service earlier (the deposit frozen out of the balance). */
    static Account opened(StandInServer server, long balanceFen) {
        Account account = member(server, balanceFen);
        account.rides.open = true;
        account.depositFen = Rides.DEPOSIT_FEN;
        return account;
    }

    /** The member rides line 101 with a fresh ride code for the fare; the ride record. */
    static Map<String, String> ride(StandInServer server, Account account, long fareFen) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("userId", account.phone().substring(1));
        Map<?, ?> reply = (Map<?, ?>) server.backend().get("getSQrcodeData").handle(p);
        String code = (String) ((List<Map<?, ?>>) reply.get("data")).get(0).get("code");
        return Rides.scan(server, code, "101", fareFen);
    }

    /** Waits for the next activity started (e.g. after a reply) and checks it is this one. */
    static Intent started(Class<?> cls) throws Exception {
        final Intent[] intent = new Intent[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                intent[0] = Servers.started();
                return intent[0] != null;
            }
        });
        Servers.assertStarted(cls, intent[0]);
        return intent[0];
    }

    /** Whether the latest toast shows this text (the app's toasts carry it in their own view). */
    static boolean toasted(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() != null && Servers.find(toast.getView(), text) != null;
    }

    /** Waits for a tips dialog with this text and taps its button. */
    static void answer(final String text, String button) throws Exception {
        final TipsDialog[] found = new TipsDialog[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog instanceof TipsDialog && dialog.isShowing() && Servers.find(dialog.getWindow().getDecorView(), text) != null) {
                        found[0] = (TipsDialog) dialog;
                    }
                }
                return found[0] != null;
            }
        });
        Servers.clickText(found[0].getWindow().getDecorView(), button);
        Servers.advance(0);
    }

    static void waitForText(final TextView view, final String text) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.contentEquals(view.getText());
            }
        });
    }

    /** The text of the QR code the image shows, read back as a scanner would; null when none. */
    static String shownCode(ImageView image) {
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Waits until the image shows a code other than the one given, and returns it. */
    static String waitForCode(final ImageView image, final String other) throws Exception {
        final String[] code = new String[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                code[0] = shownCode(image);
                return code[0] != null && !code[0].equals(other);
            }
        });
        return code[0];
    }

    /**
     * The endpoint's first calls wait at the server until their latches let them go, each counted in asked as it
     * comes; the server answers other calls meanwhile. The batches sent.
     */
    static List<List<String>> heldBatches(final StandInServer server, String endpoint, final AtomicInteger asked,
                                          final CountDownLatch... holds) {
        final List<List<String>> batches = new CopyOnWriteArrayList<List<String>>();
        final StandInServer.Endpoint real = server.backend().get(endpoint);
        server.backend().put(endpoint, new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                int call = asked.getAndIncrement();
                // called under the server's lock on its endpoints: waiting lets go of it
                synchronized (server.backend()) {
                    while (call < holds.length && holds[call].getCount() > 0) {
                        try {
                            server.backend().wait(20);
                        } catch (InterruptedException e) {
                            throw new IllegalStateException(e);
                        }
                    }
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

    /** A tap on the code while the first batch is held (see heldBatches) asks for another: the two show in turn and one rotation runs on. */
    static void assertOneRotationAfterATap(List<List<String>> batches, final AtomicInteger asked, CountDownLatch first,
                                           CountDownLatch second, ImageView image) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return asked.get() == 1;
            }
        });
        Servers.tap(image);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return asked.get() == 2;
            }
        });
        first.countDown();
        waitForCode(image, null);
        assertEquals(batches.get(0).get(0), shownCode(image));
        second.countDown();
        waitForCode(image, batches.get(0).get(0));
        assertEquals(batches.get(1).get(0), shownCode(image));
        Servers.advance(Rides.INTERVAL * 1000L);
        assertEquals(batches.get(1).get(1), shownCode(image));
    }

    /** The batch held by go comes after its screen is closed: it is cached whole under cacheKey, and no code is shown. */
    static void assertNoCodeShownOnceLeft(CountDownLatch go, final String cacheKey) throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        go.countDown();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"".equals(SharedUtils.get(context, cacheKey, ""));
            }
        });
        Servers.advance(2 * Rides.INTERVAL * 1000L);
        String cached = (String) SharedUtils.get(context, cacheKey, "");
        assertEquals("no code is shown from a closed screen", Rides.BATCH, cached.split("\"code\"").length - 1);
    }
}
