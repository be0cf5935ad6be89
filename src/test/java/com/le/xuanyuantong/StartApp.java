/*
 * Runs the app's start as a smoke check and prints what it ends on. settle drives the main looper
 * in steps while sleeping in real time, so replies from the servers can land between steps.
 * topWindow and find locate the optional button to tap, preferring a showing dialog over the
 * activity. The loop then builds each started activity from its own intent. print and snapshot
 * report the last activity built and any dialog still showing. The servers are stopped in the
 * finally block whatever happens.
 */
package com.le.xuanyuantong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.ui.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric is the phone here. Starts the stand-in servers on loopback, points the
 * app at them, launches the launcher activity with the app's own Application, lets the screen
 * settle (following each activity it starts), prints what shows and writes target/screen.png.
 * -Dtap=同意 (or any button text) taps that button on the first screen before following on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Its URLs go into Constant.Base_Url and Contects.IP_MAIN before any activity is built, so
        // the app's first requests reach it.
        StandInServer server = new StandInServer(0).start();
        Constant.Base_Url = server.backendUrl();
        Contects.IP_MAIN = server.travelUrl();
        try {
            // shown always holds the activity built last, and is what gets reported at the end.
            Activity shown = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // One second lets the first screen and any dialog appear before the tap searches for
            // its button.
            settle(1000);
            String tap = System.getProperty("tap");
            // An unset or empty property means no tap.
            if (tap != null && !tap.isEmpty()) {
                View button = find(topWindow(shown), tap);
                System.out.println(button == null ? "no button " + tap : "tap " + tap);
                if (button != null) {
                    button.performClick();
                }
            }
            // Follows at most five started activities and stops early when nothing new was
            // started. Each is built with its own intent, so its extras reach it.
            for (int step = 0; step < 5; step++) {
                settle(3500);
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    break;
                }
                // asSubclass throws ClassCastException if the started component is not an
                // Activity.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(cls, next).setup().get();
            }
            System.out.println("activity: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
            // The latest dialog may belong to an earlier activity; only whether it is still
            // showing is checked.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog on top:");
                print(dialog.getWindow().getDecorView());
            }
            System.out.println("screen texts:");
            print(shown.getWindow().getDecorView());
            File png = new File("target/screen.png");
            // Creates target/ when it is absent, so the stream below can open.
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            snapshot(shown, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper for the given time, letting replies from the servers arrive. */
    static void settle(long millis) throws InterruptedException {
        // Each pass moves the looper clock 100 ms and sleeps 50 ms, so looper time runs about
        // twice as fast as real time; settle(3500) makes at most 70 passes.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    static View topWindow(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the dialog's window while one shows, since the dialog covers the activity.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    static View find(View view, String text) {
        // Exact text match, and isShown requires the view and all its ancestors to be visible; the
        // first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void print(View view) {
        // A hidden view's whole subtree is skipped, so its texts are not printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static Bitmap snapshot(Activity activity, Dialog dialog) {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a decor not yet measured still gives a
        // 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 0x80, about half of 255, dims the activity drawn beneath the dialog.
            canvas.drawARGB(0x80, 0, 0, 0);
            // Centres the dialog on the bitmap: with a 720 px wide bitmap (360dp at xhdpi) and a
            // 600 px dialog, it shifts right by 60 px.
            canvas.translate((bitmap.getWidth() - top.getWidth()) / 2f, (bitmap.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        return bitmap;
    }
}
