/*
 * Drives the account screens through registration, password and SMS login, password reset and
 * change, and real-name verification, then checks that each screen's local refusals and each
 * server refusal shows its message. setUp wraps every backend endpoint so the app's requests are
 * recorded in calls, and it copies System.out into log, where issuedCode reads the SMS codes the
 * server prints. tearDown puts back the original endpoints and stream. Screens are reached by
 * tapping through them, and each started intent is built into the next activity. Toasts are
 * matched against the count saved by markToast before each click or press.
 */
package com.le.xuanyuantong.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.AccountRegisterActivity;
import com.le.xuanyuantong.ui.Login_Register.ForgetPwdActivity;
import com.le.xuanyuantong.ui.Login_Register.SmsLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Payment.PATrueNameShowActivity;
import com.le.xuanyuantong.ui.VerifiedActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Account;
import standin.StandInServer;

import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.Servers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5-J10 through the real screens against the backend stand-in, and the checks they make. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * The server from Servers.get(); its backend map is what setUp wraps and tearDown restores.
     */
    private StandInServer server;
    /** Endpoints called since the last reset, in order. */
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The original endpoint for each backend key, so the wrappers can delegate to it and tearDown
     * can put it back.
     */
    private final Map<String, StandInServer.Endpoint> saved = new HashMap<String, StandInServer.Endpoint>();
    /**
     * Bytes written to System.out during the test, guarded by its own monitor because the app's
     * background threads may print while issuedCode reads.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The System.out in place before setUp; every byte is still written through to it, and
     * tearDown reinstates it.
     */
    private PrintStream out;
    /**
     * ShadowToast's shown-toast count at the last markToast; awaitToast passes it to
     * Servers.toastSince so only later toasts count.
     */
    private int toastsBefore;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
        // Each entry's value is replaced in place, so the app keeps calling the same keys but
        // every call now records the key first.
        for (final Map.Entry<String, StandInServer.Endpoint> e : server.backend().entrySet()) {
            saved.put(e.getKey(), e.getValue());
            e.setValue(new StandInServer.Endpoint() {
                @Override
                public Object handle(Map<String, String> params) {
                    // The wrapper looks up the saved endpoint at call time and returns its answer
                    // unchanged, so recording alters no response.
                    calls.add(e.getKey());
                    return saved.get(e.getKey()).handle(params);
                }
            });
        }
        // The server's log, where it writes the SMS codes it issues.
        out = System.out;
        // Autoflush PrintStream in UTF-8, so the codes the server prints reach log straight away
        // and decode back in issuedCode.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (log) {
                    log.write(b);
                }
                out.write(b);
            }
        }, true, "UTF-8"));
        // Runs after the endpoints are wrapped, so any request it causes is recorded too.
        Servers.resetApp();
    }

    @After
    public void tearDown() {
        System.setOut(out);
        // putAll overwrites each wrapper with its saved original, leaving the backend as setUp
        // found it.
        server.backend().putAll(saved);
    }

    // ---- the jobs ----

    @Test
    public void registerWithTheIssuedCodeWithAndWithoutAShareCodeLandsOnMain() throws Exception {
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        Activity register = follow(AccountRegisterActivity.class);
        click(register, R.id.tv_protocol);
        // The protocol tap first fetches its content from the server; only after that request does
        // WebActivity start.
        waitFor(calls, "help/getPubContent");
        Intent page = waitForStart(WebActivity.class);
        assertEquals("RegisterProtocal", ((InfoBean) page.getSerializableExtra("infoBean")).getGROUPCODE());
        Activity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertEquals("用户注册协议", text(web, R.id.tv_title));

        User first = register(register, "15200000001", "");
        assertEquals("", first.getREFERRERNUMBER());
        // The share code is the first member's CUSTOMERID padded to six digits, e.g. "42" becomes
        // "000042"; parseInt fails the test if the id is not numeric.
        String shareCode = String.format("%06d", Integer.parseInt(first.getCUSTOMERID()));
        User second = register(Robolectric.buildActivity(AccountRegisterActivity.class).setup().get(), "15200000002", shareCode);
        // Registering with that code records the first member's phone number as the second
        // member's referrer.
        assertEquals("15200000001", second.getREFERRERNUMBER());
        assertTrue(server.accounts.get("15200000002").checkPassword("pw123456"));
    }

    @Test
    public void passwordLoginAfterAFreshInstallAndTheAvatarOfAKnownNumber() throws Exception {
        server.addAccount("15200000011", "secret1");
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ImageView head = (ImageView) login.findViewById(R.id.iv_login_head);
        // Typing a number sets off a portrait request; awaitPortrait passes only once the server's
        // picture replaces the square default.
        type(login, R.id.et_phone, "15200000011");
        awaitPortrait(head);

        User user = logIn(login, "15200000011", "secret1");
        assertEquals(server.accounts.get("15200000011").token(), user.getTOKEN());
        // The number is saved under "userPhone"; the next login screen reads it to fill in the
        // phone field.
        assertEquals("15200000011", SharedUtils.get(login, "userPhone", ""));
        // The next start fills in the number and asks for its avatar at once.
        calls.clear();
        Activity again = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        assertEquals("15200000011", text(again, R.id.et_phone));
        waitFor(calls, "customer/getPortrait");
        awaitPortrait((ImageView) again.findViewById(R.id.iv_login_head));
    }

    @Test
    public void smsLoginWithACountdownThatBlocksASecondPress() throws Exception {
        server.addAccount("15200000021", "secret1");
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        click(login, R.id.tv_sms_login);
        Activity sms = follow(SmsLoginActivity.class);
        type(sms, R.id.et_cellphone, "15200000021");
        TextView button = (TextView) sms.findViewById(R.id.bt_code);
        // A touch, not performClick, so the later press tests whether the button is clickable at
        // all.
        press(button);
        assertEquals("验证码已发送", awaitToast());
        // The button label is the remaining seconds followed by 秒; e.g. "179秒" parses to 179.
        int seconds = Integer.parseInt(text(sms, R.id.bt_code).replace("秒", ""));
        assertTrue(seconds >= 179);
        // One simulated second must lower the label by exactly one.
        Servers.advance(1000);
        assertEquals((seconds - 1) + "秒", text(sms, R.id.bt_code));
        assertFalse(button.isClickable());
        press(button);
        // Gives a request the second press might have sent time to arrive before the count is
        // checked.
        Thread.sleep(300);
        assertEquals(1, Collections.frequency(calls, "service/getSMSValidCode"));

        type(sms, R.id.et_code, issuedCode("15200000021"));
        click(sms, R.id.bt_login);
        waitForStart(NewMainActivity.class);
        // Login ends with an IMEI update, which must arrive before the stored IMEI is compared.
        waitFor(calls, "security/updateImei");
        Account account = server.accounts.get("15200000021");
        assertEquals(account.token(), StoreMember.getInstance().getMember(sms).getTOKEN());
        // The IMEI the server stores is the device_uuid the app saved in its preferences.
        assertEquals(SharedUtils.get(sms, "device_uuid", ""), account.imei);

        // 180000 ms is 180 s, past any countdown of at least 179 s read above, so the button
        // resets and is clickable again.
        Servers.advance(180000);
        assertEquals("重新获取", text(sms, R.id.bt_code));
        assertTrue(button.isClickable());
    }

    @Test
    public void forgotPasswordResetsWithACodeAndOnlyTheNewPasswordWorks() throws Exception {
        server.addAccount("15200000031", "oldpass");
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        click(login, R.id.tv_forget_pwd);
        Activity forget = follow(ForgetPwdActivity.class);
        type(forget, R.id.et_name, "15200000031");
        click(forget, R.id.bt_code);
        assertEquals("验证码已发送", awaitToast());
        type(forget, R.id.et_code, issuedCode("15200000031"));
        type(forget, R.id.et_pwd, "newpass");
        type(forget, R.id.et_repwd, "newpass");
        click(forget, R.id.bt_next);
        assertEquals("密码已重置!请使用新密码登录", awaitToast());
        // A successful reset finishes the screen, leaving the login screen from the start of the
        // test underneath.
        assertTrue(forget.isFinishing());

        type(login, R.id.et_phone, "15200000031");
        type(login, R.id.et_pwd, "oldpass");
        click(login, R.id.btn_pwd_login);
        // The old password is now refused by the server; logIn then proves the new one works.
        assertEquals("密码错误", awaitToast());
        logIn(login, "15200000031", "newpass");
    }

    @Test
    public void changePasswordClearsTheMemberOpensLoginAndTheNewPasswordWorks() throws Exception {
        server.addAccount("15200000041", "oldpass");
        logIn(Robolectric.buildActivity(AccountLoginActivity.class).setup().get(), "15200000041", "oldpass");
        Activity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        type(update, R.id.et_old_pwd, "oldpass");
        type(update, R.id.et_pwd, "newpass");
        type(update, R.id.et_repwd, "newpass");
        click(update, R.id.bt_next);
        // Changing the password sends the user back to the login screen instead of continuing.
        Intent next = waitForStart(AccountLoginActivity.class);
        // A fresh task: Back on the login screen leaves the app, not the main screen without a member.
        int task = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(task, next.getFlags() & task);
        assertNull(StoreMember.getInstance().getMember(update));
        assertTrue(update.isFinishing());
        // The server holds the new password before any login tries it.
        assertTrue(server.accounts.get("15200000041").checkPassword("newpass"));
        // Built from the same intent the app started, so its flags and extras apply to this login.
        logIn(Robolectric.buildActivity(AccountLoginActivity.class, next).setup().get(), "15200000041", "newpass");
    }

    @Test
    public void realNameCheckRefusesANonChineseNameThenSavesAndShowsTheMaskedIdentity() throws Exception {
        server.addAccount("15200000051", "secret1");
        logIn(Robolectric.buildActivity(AccountLoginActivity.class).setup().get(), "15200000051", "secret1");
        Activity verify = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        type(verify, R.id.et_true_name, "Zhang San");
        type(verify, R.id.et_card_number, "11010519491231002X");
        // The commit button refuses a Latin-letter name before any request goes out.
        assertRefused(verify, R.id.btn_commit, "请输入中文字符");

        type(verify, R.id.et_true_name, "张三");
        click(verify, R.id.ll_sex);
        // The sex picker is the latest dialog; position 0 chooses the value checked on the next
        // line.
        ListView sexes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_bank_list);
        sexes.performItemClick(null, 0, 0);
        assertEquals("男", text(verify, R.id.tv_sex));
        click(verify, R.id.btn_commit);
        Intent show = waitForStart(PATrueNameShowActivity.class);
        User user = StoreMember.getInstance().getMember(verify);
        // The saved member's certification status becomes 2, and the server's account has the real
        // name.
        assertEquals(2, user.getCERTIFICATIONSTATUS());
        assertEquals("张三", server.accounts.get("15200000051").user.get("REALNAME"));

        Activity identity = Robolectric.buildActivity(PATrueNameShowActivity.class, show).setup().get();
        assertEquals("张三", text(identity, R.id.tv_true_name));
        // The ID keeps its first six and last four characters with eight asterisks between; the
        // phone keeps its first three and last four.
        assertEquals("110105********002X", text(identity, R.id.tv_id_num));
        assertEquals("152****0051", text(identity, R.id.tv_phone));
        // Opened with the intent the commit started, the open-service button shows without waiting
        // for the server.
        assertEquals(View.VISIBLE, identity.findViewById(R.id.btn_openQrcode).getVisibility());
        // Opened without the flag, the button shows once the server says the service is not open.
        calls.clear();
        Activity plain = Robolectric.buildActivity(PATrueNameShowActivity.class).setup().get();
        final View open = plain.findViewById(R.id.btn_openQrcode);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return open.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(calls.contains("bus/openStatus"));
        // With no member stored, the screen opens with nothing to show.
        StoreMember.getInstance().saveMember(verify, null);
        Activity nobody = Robolectric.buildActivity(PATrueNameShowActivity.class).setup().get();
        // With no member the name field stays empty rather than the screen failing.
        assertEquals("", text(nobody, R.id.tv_true_name));
    }

    // ---- the checks ----

    @Test
    public void eachLocalCheckShowsItsMessageAndSendsNothing() throws Exception {
        // Each assertRefused call clears calls, clicks and expects its toast with no request sent.
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        assertRefused(login, R.id.btn_pwd_login, "手机号码不能为空");
        type(login, R.id.et_phone, "1520000");
        assertRefused(login, R.id.btn_pwd_login, "请输入正确的手机号码");
        // Typing a full number is not a click, so the count is noted first to catch the toast from
        // the registration lookup it sets off.
        markToast();
        type(login, R.id.et_phone, "15200000061");
        assertEquals("该手机号未注册", awaitToast());
        // The number is valid but no password was typed, so the refusal comes from the empty
        // password check.
        assertRefused(login, R.id.btn_pwd_login, "密码不能为空");

        Activity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        assertRefused(sms, R.id.bt_code, "请输入手机号码");
        type(sms, R.id.et_cellphone, "23700000061");
        // A number the screen rejects as malformed is refused before any code is requested.
        assertRefused(sms, R.id.bt_code, "请输入正确的手机号码");

        Activity register = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        type(register, R.id.et_name, "15200000061");
        type(register, R.id.et_code, "123456");
        type(register, R.id.et_pwd, "pw1");
        type(register, R.id.et_sure_pwd, "pw2");
        // With the agreement box unchecked, mismatched passwords are refused first; matching them
        // leads to the agreement refusal next.
        assertRefused(register, R.id.bt_register, "两次密码不一致");
        type(register, R.id.et_sure_pwd, "pw1");
        assertRefused(register, R.id.bt_register, "请先阅读用户协议！");

        Activity update = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
        assertRefused(update, R.id.bt_next, "请输入初始密码");
    }

    @Test
    public void theServerRefusesAWrongPasswordUnknownOrRegisteredNumbersAndAWrongCode() throws Exception {
        server.addAccount("15200000071", "secret1");
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.et_phone, "15200000071");
        type(login, R.id.et_pwd, "wrong");
        // Waits for the lookup started by typing the number to reach the server before the login
        // click.
        waitFor(calls, "customer/getPortrait");
        click(login, R.id.btn_pwd_login);
        assertEquals("密码错误", awaitToast());
        // This refusal is the server's: the login request was sent and no member was stored.
        assertTrue(calls.contains("security/customerLogin"));
        assertNull(StoreMember.getInstance().getMember(login));

        // Both screens look up the number before sending a code; they differ only in the id of
        // their phone field.
        for (Class<? extends Activity> cls : new Class[]{SmsLoginActivity.class, ForgetPwdActivity.class}) {
            Activity screen = Robolectric.buildActivity(cls).setup().get();
            type(screen, cls == SmsLoginActivity.class ? R.id.et_cellphone : R.id.et_name, "15200000079");
            assertAnswered(screen, R.id.bt_code, "您还没有注册，请先进行注册");
        }
        Activity register = Robolectric.buildActivity(AccountRegisterActivity.class).setup().get();
        type(register, R.id.et_name, "15200000071");
        assertAnswered(register, R.id.bt_code, "您已注册，请直接进行登录");
        // None of the three refused screens asked for an SMS code.
        assertFalse(calls.contains("service/getSMSValidCode"));

        Activity sms = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        type(sms, R.id.et_cellphone, "15200000071");
        click(sms, R.id.bt_code);
        assertEquals("验证码已发送", awaitToast());
        String code = issuedCode("15200000071");
        // Picks a six-digit code that can never equal the issued one: if the issued code is
        // "000000" the wrong one is "000001".
        String wrong = code.equals("000000") ? "000001" : "000000";
        type(sms, R.id.et_code, wrong);
        click(sms, R.id.bt_login);
        assertEquals("验证码错误", awaitToast());

        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_name, "15200000071");
        type(forget, R.id.et_code, wrong);
        type(forget, R.id.et_pwd, "newpass");
        type(forget, R.id.et_repwd, "newpass");
        // Cleared so the check below covers only this click.
        calls.clear();
        click(forget, R.id.bt_next);
        assertEquals("验证码错误", awaitToast());
        // The wrong code stops the reset before the password-changing request is sent, so the old
        // password still works.
        assertFalse(calls.contains("security/forgetPassword"));
        assertTrue(server.accounts.get("15200000071").checkPassword("secret1"));
    }

    // ---- helpers ----

    /** Fills in the register screen with a code the server issued; returns the member stored. */
    private User register(Activity screen, String phone, String shareCode) throws Exception {
        type(screen, R.id.et_name, phone);
        click(screen, R.id.bt_code);
        assertEquals("验证码已发送", awaitToast());
        type(screen, R.id.et_code, issuedCode(phone));
        type(screen, R.id.et_pwd, "pw123456");
        type(screen, R.id.et_sure_pwd, "pw123456");
        // An empty share code leaves the field blank, which registers with no referrer.
        type(screen, R.id.et_share_code, shareCode);
        ((CheckBox) screen.findViewById(R.id.cb_register)).setChecked(true);
        // Cleared so the IMEI update waited for below belongs to this registration, not an earlier
        // one.
        calls.clear();
        click(screen, R.id.bt_register);
        waitForStart(NewMainActivity.class);
        waitFor(calls, "security/updateImei");
        User user = StoreMember.getInstance().getMember(screen);
        assertEquals(phone, user.getCELLPHONENUMBER());
        assertEquals(server.accounts.get(phone).token(), user.getTOKEN());
        return user;
    }

    /** Logs in on the login screen; returns the member stored. */
    private User logIn(Activity login, String phone, String password) throws Exception {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_pwd_login);
        Intent main = waitForStart(NewMainActivity.class);
        // The main screen must start with FLAG_ACTIVITY_CLEAR_TASK set, so Back cannot return to
        // the login screen.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        User user = StoreMember.getInstance().getMember(login);
        assertEquals(phone, user.getCELLPHONENUMBER());
        return user;
    }

    /** A check the screen makes itself: its message shows and no request goes out. */
    private void assertRefused(Activity screen, int button, String message) throws Exception {
        calls.clear();
        click(screen, button);
        // Servers.toast() is read straight after the click, since a local refusal shows its toast
        // without waiting on the server.
        assertEquals(message, Servers.toast());
        // Leaves time for any background request to be recorded before asserting that none was
        // sent.
        Thread.sleep(200);
        assertEquals(Collections.emptyList(), calls);
    }

    /** A check on the server's answer: its message shows. */
    private void assertAnswered(Activity screen, int button, String message) throws Exception {
        click(screen, button);
        assertEquals(message, awaitToast());
    }

    /**
     * Returns the last code printed for the phone: the loop keeps overwriting code, so after a
     * second send the newer code wins; the test fails if none was printed.
     */
    private String issuedCode(String phone) {
        String text;
        synchronized (log) {
            text = new String(log.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("\\[stand-in SMS\\] " + phone + " 验证码 (\\d{6})").matcher(text);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        assertTrue("no code issued for " + phone, code != null);
        return code;
    }

    private static Activity follow(Class<? extends Activity> cls) {
        // Takes the first queued start from the shadow application and builds that activity from
        // the same intent, so its extras carry over.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Polls until some activity start is queued; the first queued start is the one checked, so an
     * earlier start to another screen fails the class assertion.
     */
    private static Intent waitForStart(final Class<? extends Activity> cls) throws Exception {
        final Intent[] started = new Intent[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** The server's picture (taller than wide) in place of the square default head. */
    private static void awaitPortrait(final ImageView head) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The default head is square, so only a bitmap taller than it is wide counts as
                // the server's portrait.
                Drawable d = head.getDrawable();
                return d instanceof BitmapDrawable
                        && ((BitmapDrawable) d).getBitmap().getHeight() > ((BitmapDrawable) d).getBitmap().getWidth();
            }
        });
    }

    /**
     * Polls until the endpoint appears in calls at least once since calls was last cleared.
     */
    private static void waitFor(final List<String> calls, final String endpoint) throws Exception {
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calls.contains(endpoint);
            }
        });
    }

    /** The first toast shown since the last click, press or markToast. */
    private String awaitToast() throws Exception {
        return Servers.toastSince(toastsBefore);
    }

    /** Notes the toasts shown so far, so awaitToast sees the next one. */
    private void markToast() {
        toastsBefore = ShadowToast.shownToastCount();
    }

    /** A click through the view's listener, then the looper runs what it posted. */
    private void click(Activity activity, int id) {
        markToast();
        activity.findViewById(id).performClick();
        // Advancing zero time runs the tasks the click posted to the looper without moving the
        // clock.
        Servers.advance(0);
    }

    /** A finger on the view: only a clickable view takes it as a click. */
    private void press(View view) {
        markToast();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point; unlike performClick, this route goes
        // through the view's clickable check.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Servers.advance(0);
    }
}
