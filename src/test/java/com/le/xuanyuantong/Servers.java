package com.le.xuanyuantong;

import android.os.Looper;

import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.application.Constant;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in servers for the tests: started once per sandbox (Retrofit.getApi() keeps the first
 * base URL it sees), with the app pointed at them.
 */
public final class Servers {
    private static StandInServer server;

    private Servers() {
    }

    public static synchronized StandInServer get() throws Exception {
        if (server == null) {
            server = new StandInServer(0).start();
            Constant.Base_Url = server.backendUrl();
            Contects.IP_MAIN = server.travelUrl();
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
