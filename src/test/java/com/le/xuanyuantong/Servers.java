package com.le.xuanyuantong;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.le.xuanyuantong.Bus.app.Contects;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in servers for the tests: started once per sandbox (Retrofit.getApi() keeps the first
 * base URL it sees), with the app pointed at them. Also what the tests' helpers share: a freshly
 * started app, a signed-in member, taps, texts and the screens started.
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

    /** Static state that outlives a test's app (its main looper's tasks die with it), as at a fresh start. */
    public static void resetApp() {
        // ButterKnife's one-tap-per-frame gate, which a task posted after each tap opens again.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // FileProvider's roots per authority, naming an earlier test's storage folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** A member signed in on the server and stored on the phone, in a freshly started app. */
    public static Account signIn(StandInServer server, boolean verified) {
        resetApp();
        Account account = server.addAccount(String.format("137%08d", server.accounts.size() + 1), "pass1234");
        account.newToken();
        account.user.put("CERTIFICATIONSTATUS", verified ? 2 : 0);
        store(account);
        return account;
    }

    /** The server's record of the member as the app's User, as a login hands it out. */
    public static User user(Account account) {
        return new Gson().fromJson(new Gson().toJson(account.user), User.class);
    }

    /** Stores the server's record of the member on the phone, as a login leaves it. */
    public static void store(Account account) {
        StoreMember.getInstance().saveMember(RuntimeEnvironment.getApplication(), user(account));
    }

    /** Runs the main looper until the condition holds (replies arrive on OkHttp's threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Runs asking while the endpoint answers success with no data, until the app has asked and the reply has
     * landed; then the endpoint is put back. What asking returned.
     */
    public static <T> T replyWithoutData(StandInServer server, String endpoint, Callable<T> asking) throws Exception {
        StandInServer.Endpoint real = server.backend().get(endpoint);
        final AtomicBoolean asked = new AtomicBoolean();
        server.backend().put(endpoint, new StandInServer.Endpoint() {
            @Override
            public Object handle(Map<String, String> p) {
                asked.set(true);
                return StandInServer.ok(null);
            }
        });
        try {
            T result = asking.call();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return asked.get();
                }
            });
            Thread.sleep(300);
            advance(10);
            return result;
        } finally {
            server.backend().put(endpoint, real);
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only after that). */
    public static void tap(View view) {
        view.performClick();
        advance(0);
    }

    public static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Clicks the first view under root showing exactly this text that takes the click; whether one did. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first text view (depth first) whose text contains this text, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest toast (ToastUtil shows its own TextView). */
    public static String toast() {
        return toastText(ShadowToast.getLatestToast());
    }

    /**
     * Waits until more than the given number of toasts have shown and returns the text of the first new one; a later
     * toast whose reply lands in the same turn of the looper does not hide it.
     */
    public static String toastSince(final int shown) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.shownToastCount() > shown;
            }
        });
        return toastText(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().get(shown));
    }

    private static String toastText(Toast toast) {
        return ((TextView) toast.getView()).getText().toString();
    }

    /** The next activity started, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen started, or null (the system's permission prompts, which name none, are passed over). */
    public static Intent nextScreen() {
        Intent intent;
        do {
            intent = started();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    public static void assertStarted(Class<?> cls, Intent intent) {
        assertNotNull("nothing started, wanted " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }
}
