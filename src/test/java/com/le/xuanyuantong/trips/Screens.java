package com.le.xuanyuantong.trips;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.util.StoreMember;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the trip and traffic tests share: a signed-in member, the screens they open, taps and waits. */
public final class Screens {
    private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    private Screens() {
    }

    /** A member signed in on the server and stored on the phone, as a login leaves them, in a freshly started app. */
    public static Account signIn(StandInServer server) throws Exception {
        Servers.resetApp();
        Account account = server.addAccount(String.format("137%08d", server.accounts.size() + 1), "123456");
        User user = new User();
        user.setCELLPHONENUMBER(account.phone());
        user.setTOKEN(account.newToken());
        StoreMember.getInstance().saveMember(RuntimeEnvironment.getApplication(), user);
        return account;
    }

    /** The member's saved addresses, as the server lists them. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> saved(StandInServer server, Account account) {
        Map<String, String> p = new HashMap<String, String>();
        p.put("cellPhoneNumber", account.phone());
        p.put("token", account.token());
        return (List<Map<String, String>>) ((Map<String, Object>) server.backend()
                .get("address/getAddressCollection").handle(p)).get("data");
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        Servers.advance(50);
        return c.get();
    }

    /** Leaves an opened screen and comes back to it, as returning from another screen does. */
    public static void pauseAndResume(Activity activity) {
        for (ActivityController<?> c : opened) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
        Servers.advance(50);
    }

    /** Opens the screen the last tap started, checking it is the expected one. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** Ends every screen opened so far (they would stay subscribed to the app's event bus). */
    public static void closeAll() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A finger's tap (ButterKnife takes one per frame). */
    public static void click(View view) {
        view.performClick();
        Servers.advance(50);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        Servers.waitFor(condition);
        Servers.advance(50);
    }

    public static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(Servers.text(activity, id));
            }
        });
    }

    /** The view under root showing exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
