/*
 * Exercises the profile screens reached from the mine tab against the server from Servers.get(). A
 * verified member is signed in before each test; open() taps a row on a main screen built once per
 * test and then builds whichever activity that tap started, while tap, pickBirthday and crop act
 * for the user and for the system pickers. Each step then polls with Servers.waitFor until the
 * server's account record and the member stored on the phone agree with the choice made, or until
 * the expected toast shows. Servers.resetApp runs after every test.
 */
package com.le.xuanyuantong.me;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.mapservice.LocationService;
import com.le.xuanyuantong.ui.Home.CitySelectActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.ui.Main.MessageActivity;
import com.le.xuanyuantong.ui.Main.SelfInfoActivity;
import com.le.xuanyuantong.ui.Main.SelfNameActivity;
import com.le.xuanyuantong.ui.Main.ShareActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.ShareDialog;
import com.le.xuanyuantong.view.zcityproject.CityInfo;
import com.le.xuanyuantong.view.zcityproject.Sidebar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Account;
import standin.Me;
import standin.StandInServer;

import static com.le.xuanyuantong.Servers.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43-J48: profile, messages, help, share, city choice and the in-app web page. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {
    /**
     * Server shared through Servers.get(); friendRegistersWith adds accounts to it directly.
     */
    private StandInServer server;
    /**
     * The signed-in member's server account, whose user map, messages and portrait the tests
     * compare against what the phone shows and stores.
     */
    private Account account;
    /**
     * Built lazily by open() on its first call in a test and reused by every later open in that
     * test; JUnit creates a new instance per test, so it starts null.
     */
    private NewMainActivity main;

    @Before
    public void signIn() throws Exception {
        server = Servers.get();
        // A verified member is signed in, so screens guarded by verification open directly.
        account = Servers.signIn(server, true);
    }

    /** Leaves no file roots of this test's storage folders (FileProvider keeps them) to later classes. */
    @After
    public void freshApp() {
        Servers.resetApp();
    }

    /**
     * Reads the member back from StoreMember on each call, so polling sees the latest saved copy.
     */
    private static User stored() {
        return StoreMember.getInstance().getMember(RuntimeEnvironment.getApplication());
    }

    /** Taps a row of the mine tab (as the launcher's main screen shows it) and builds the screen it opens. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(int row, Class<T> screen) {
        // The first open in a test builds the main screen and switches to the mine tab before any
        // row is tapped.
        if (main == null) {
            main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            main.findViewById(R.id.tab_mine).performClick();
            Servers.advance(20);
        }
        // Only intents started by this tap are read, because earlier ones are cleared here.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(row).performClick();
        Servers.advance(20);
        Intent intent;
        // Skips started intents that name no component, such as implicit ones, until it reaches
        // one that names a screen class.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent that was started, so its extras reach it as
        // they would on a phone.
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Advancing 20 steps lets the work posted by the click, such as showing a dialog or
        // starting a screen, run before the caller looks.
        Servers.advance(20);
    }

    /**
     * Reads the text of the latest toast's view and returns false while no toast has been shown,
     * so it suits polling.
     */
    private static Callable<Boolean> toastIs(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null
                        && text.equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
            }
        };
    }

    /**
     * A 250 by 250 bitmap saved as JPEG at quality 90 gives a real, decodable picture for the
     * gallery, camera and cropper steps.
     */
    private static void writePicture(File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }

    /**
     * The month is zero-based as with Calendar constants; the picker is set directly and then
     * confirmed.
     */
    private void pickBirthday(SelfInfoActivity info, int year, int month, int day) {
        tap(info, R.id.ll_birth);
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.dp_date)).updateDate(year, month, day);
        date.findViewById(R.id.tv_date_confirm).performClick();
    }

    @Test
    public void j43EachProfileFieldIsKeptOnlyWhenTheServerTakesItAndShowsAfterReopening() throws Exception {
        // The nickname is edited in SelfNameActivity, started for a result; the test waits until
        // that screen finishes after the save reply and passes its result code back to the profile
        // screen.
        SelfInfoActivity info = open(R.id.ll_mine_info, SelfInfoActivity.class);
        tap(info, R.id.ll_nick);
        ShadowActivity.IntentForResult request = shadowOf(info).getNextStartedActivityForResult();
        final SelfNameActivity name = Robolectric.buildActivity(SelfNameActivity.class, request.intent).setup().get();
        ((EditText) name.findViewById(R.id.et_nick)).setText("小轩");
        name.findViewById(R.id.btn_save).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return name.isFinishing();
            }
        });
        // Only the result code is passed back, with no data intent, so the profile screen has to
        // take the new name from elsewhere.
        shadowOf(info).receiveResult(request.intent, shadowOf(name).getResultCode(), null);
        Servers.advance(20);
        assertEquals("小轩", text(info, R.id.tv_nick));

        // Choosing tv_boy must store GENDER "1", both on the phone and in the server's record.
        tap(info, R.id.ll_sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_boy).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(stored().getGENDER());
            }
        });
        // Confirming the address dialog without moving it keeps its default selection, which the
        // test expects as the stored CITYNAME.
        tap(info, R.id.ll_city);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_sure).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "北京市".equals(stored().getCITYNAME());
            }
        });
        // Calendar.MAY is 4, the fifth month zero-based, so the stored text is "1990-05-20".
        pickBirthday(info, 1990, Calendar.MAY, 20);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1990-05-20".equals(stored().getBIRTHDAY());
            }
        });
        // A birthday after today is refused: neither the server nor the phone keeps it.
        Calendar later = Calendar.getInstance();
        // A date one year from now always lies after today, so the refusal toast must appear.
        later.add(Calendar.YEAR, 1);
        pickBirthday(info, later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        Servers.waitFor(toastIs("出生日期不能晚于今天"));
        assertEquals("1990-05-20", stored().getBIRTHDAY());

        // The reopened screen shows the stored values; the city shows the province and city names
        // joined by a space.
        SelfInfoActivity again = open(R.id.ll_mine_info, SelfInfoActivity.class);
        assertEquals("小轩", text(again, R.id.tv_nick));
        assertEquals("男", text(again, R.id.tv_sex));
        assertEquals("北京市 北京市", text(again, R.id.tv_city));
        assertEquals("1990-05-20", text(again, R.id.tv_birth));
        // The same four values must be in the server's user record, proving each change was
        // accepted by the server and not only saved on the phone.
        assertEquals("小轩", account.user.get("NICKNAME"));
        assertEquals("1", account.user.get("GENDER"));
        assertEquals("北京市", account.user.get("PROVINCENAME"));
        assertEquals("1990-05-20", account.user.get("BIRTHDAY"));
    }

    /** Plays the cropper the app starts: writes the cropped picture where it asks and answers OK. */
    private void crop(SelfInfoActivity info, Uri expectedSource) throws Exception {
        // Checks that the cropper was asked to crop the expected source, writes a picture to the
        // path given in EXTRA_OUTPUT and answers OK with no data, so the app has to read the crop
        // from that file.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(expectedSource, crop.intent.getData());
        writePicture(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs
    public void j43TheAvatarFromTheGalleryOrTheCameraIsCroppedAndUploaded() throws Exception {
        // The camera photo goes to external storage, which must report itself as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SelfInfoActivity info = open(R.id.ll_mine_info, SelfInfoActivity.class);
        // storage allowed but the camera refused: no photo choice opens
        tap(info, R.id.ll_head);
        // Request code 1001 with results 0, 0 and -1 means both storage permissions granted and
        // the camera denied, which must give the permission toast instead of the photo dialog; the
        // camera is granted next so the following taps continue.
        info.onRequestPermissionsResult(1001, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, new int[]{0, 0, -1});
        assertEquals("相机、存储权限未开启，请前往设置中开启权限后使用", Servers.toast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        tap(info, R.id.ll_head);
        // The gallery choice starts ACTION_PICK; the answer carries the picture's file URI, which
        // must then be passed to the cropper as its source.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        writePicture(picture);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(info, Uri.fromFile(picture));
        // Upload is done when the server's PORTRAITURL is set and equals the stored one; the
        // server must also have kept some portrait bytes.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.user.get("PORTRAITURL") != null
                        && account.user.get("PORTRAITURL").equals(stored().getPORTRAITURL());
            }
        });
        final String first = stored().getPORTRAITURL();
        assertTrue(account.portrait.length > 0);

        tap(info, R.id.ll_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera step expects the photo under external storage with
        // SelfInfoActivity.PHOTO_IMAGE_FILE_NAME, and the cropper source must be the EXTRA_OUTPUT
        // URI of the capture intent.
        writePicture(new File(Environment.getExternalStorageDirectory(), SelfInfoActivity.PHOTO_IMAGE_FILE_NAME));
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);
        crop(info, photo);
        // The second upload is done once the stored URL differs from the first, and it must then
        // match the server's URL.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !first.equals(stored().getPORTRAITURL());
            }
        });
        assertEquals(account.user.get("PORTRAITURL"), stored().getPORTRAITURL());

        // a phone with no app that crops: the pick ends with a word, not a crash
        tap(info, R.id.ll_head);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        pick = shadowOf(info).getNextStartedActivityForResult();
        // With checkActivities(true), starting an intent that no activity resolves throws, so the
        // crop intent finds no handler and the app has to show its toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("未找到可裁剪图片的应用", Servers.toast());
    }

    @Test
    public void j44MessagesPageRefreshReadAndDeleteAllThenNone() throws Exception {
        // Nine notices are added to the account's own messages; the first page shows 10 rows and
        // loading more brings the total to 12, the oldest of which has the title checked below.
        for (int i = 1; i <= 9; i++) {
            Me.send(account, "NOTICE", "通知" + i, "第" + i + "条通知的内容");
        }
        final MessageActivity messages = open(R.id.ll_mine_message, MessageActivity.class);
        final ListView list = (ListView) messages.findViewById(R.id.recview);
        final SwipeToLoadLayout swipe = (SwipeToLoadLayout) messages.findViewById(R.id.swipeToLoadLayout);
        Callable<Boolean> count10 = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 10;
            }
        };
        Servers.waitFor(count10);
        // Setting the loading-more state starts the next page request, which adds the last 2 rows.
        swipe.setLoadingMore(true);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 12;
            }
        });
        // Newest first: the member's first notice is last.
        assertEquals("欢迎使用", ((MessageBean) list.getAdapter().getItem(11)).getMESSTITLE());
        // Starting a refresh empties the list until the reply arrives; measuring and laying it out
        // forces its child views to reflect the adapter, so zero children shows that no stale row
        // can be tapped.
        swipe.setRefreshing(true);
        // until the reply, the list shows no old row to be tapped
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals(0, list.getChildCount());
        Servers.waitFor(count10);

        // Row 0 is the newest notice, the ninth; WebActivity shows its content through
        // loadDataWithBaseURL.
        list.performItemClick(null, 0, 0);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), shown.getComponent().getClassName());
        WebView page = (WebView) Robolectric.buildActivity(WebActivity.class, shown).setup().get().findViewById(R.id.wv_show);
        assertEquals("第9条通知的内容", shadowOf(page).getLastLoadDataWithBaseURL().data);
        // Opening a message marks it read on the server: the first entry in the server's list gets
        // STATUS 1 while the next stays 0.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Integer.valueOf(1).equals(account.messages.get(0).get("STATUS"));
            }
        });
        assertEquals(0, account.messages.get(1).get("STATUS"));

        // The clear button asks for confirmation; after confirming, the empty view shows and the
        // server holds no messages.
        messages.findViewById(R.id.text_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_confirm).performClick();
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(account.messages.isEmpty());
        // No messages: the empty view, and the clear button has nothing to clear.
        final MessageActivity none = open(R.id.ll_mine_message, MessageActivity.class);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, none.findViewById(R.id.recview).getVisibility());
        none.findViewById(R.id.text_right).performClick();
        // The predicate is called once without polling, so the toast must already have been shown
        // when the click returns.
        assertTrue(toastIs("暂无可清除的消息内容").call());
    }

    @Test
    public void j45BothQuestionCategoriesShowAndARowOpensItsText() throws Exception {
        // The help list loads 6 rows from two group codes; opening row 2 must show its PUBTITLE as
        // the title and its REMARK as the page data.
        HelpActivity help = open(R.id.ll_mine_help, HelpActivity.class);
        final ListView list = (ListView) help.findViewById(R.id.swipe_target);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 6;
            }
        });
        HashSet<String> groups = new HashSet<String>();
        for (int i = 0; i < 6; i++) {
            groups.add(((InfoBean) list.getAdapter().getItem(i)).getGROUPCODE());
        }
        assertEquals(2, groups.size());
        InfoBean row = (InfoBean) list.getAdapter().getItem(2);
        list.performItemClick(null, 2, 2);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(WebActivity.class, shown).setup().get();
        assertEquals(row.getPUBTITLE(), text(web, R.id.tv_title));
        assertEquals(row.getREMARK(), shadowOf((WebView) web.findViewById(R.id.wv_show)).getLastLoadDataWithBaseURL().data);

        // The bus-question filter narrows the list to 3 rows, each with group code BusProblems.
        tap(help, R.id.ll_bus_question);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        for (int i = 0; i < 3; i++) {
            assertEquals("BusProblems", ((InfoBean) list.getAdapter().getItem(i)).getGROUPCODE());
        }
    }

    /** A friend registers on their own phone with this code (the server's SMS log gives the code). */
    private void friendRegistersWith(String shareCode) throws Exception {
        // The 136 prefix keeps the friend's number apart from members' numbers, which come from
        // Member.signIn with the 139 prefix.
        String phone = String.format("136%08d", server.accounts.size() + 1);
        Map<String, String> p = new HashMap<String, String>();
        p.put("cellPhoneNumber", phone);
        // The SMS handler prints the code to System.out, so output is captured here and restored
        // in finally, so that a failure cannot leave standard output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            server.backend().get("service/getSMSValidCode").handle(p);
        } finally {
            System.setOut(out);
        }
        // Takes the six digits that follow the code label in the captured output; the registration
        // below needs them as validCode.
        Matcher code = Pattern.compile("验证码 (\\d{6})").matcher(log.toString("UTF-8"));
        assertTrue(code.find());
        p.put("validCode", code.group(1));
        p.put("password", "friend123");
        // The share code passed as "code" ties the new account to the sharing member, which is
        // what raises that member's count.
        p.put("code", shareCode);
        server.backend().get("security/customerRegister").handle(p);
        assertTrue(server.accounts.containsKey(phone));
    }

    @Test
    public void j46TheReferralCodeItsQrCodeTheCountAFriendRaisesAndTheShareDialog() throws Exception {
        final ShareActivity share = open(R.id.ll_mine_share, ShareActivity.class);
        // The displayed code is CUSTOMERID zero-padded to six digits; for example 42 becomes
        // "000042".
        String code = String.format("%06d", Integer.parseInt(stored().getCUSTOMERID()));
        assertEquals("您的推广码是：" + code, text(share, R.id.tv_sharecode));
        assertNotNull(((ImageView) share.findViewById(R.id.iv_qrcode)).getDrawable());
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已推广注册人次：0人".equals(text(share, R.id.tv_num));
            }
        });
        // The count goes from 0 to 1 after the friend registers, but only a freshly opened screen
        // asks the server again.
        friendRegistersWith(code);
        final ShareActivity again = open(R.id.ll_mine_share, ShareActivity.class);
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已推广注册人次：1人".equals(text(again, R.id.tv_num));
            }
        });

        // The share button opens ShareDialog, and choosing one of its targets must dismiss it.
        tap(again, R.id.share_app);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(R.id.ll_wxfriends).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void j47TypingNarrowsTheCitiesTheSidebarJumpsAndTheChoiceComesBack() throws Exception {
        // with no fix yet, a tapped city still comes back
        LocationService.isSuccess = false;
        LocationService.mapLocation = null;
        CitySelectActivity unlocated = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ((ListView) unlocated.findViewById(R.id.lv_city)).performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Servers.advance(20);
        assertTrue(unlocated.isFinishing());
        assertNotNull(shadowOf(unlocated).getResultIntent().getStringExtra("city"));

        // Starts locating and waits for a fix so the next screens can show the located city.
        LocationService.startLocation(RuntimeEnvironment.getApplication());
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocationService.isSuccess && LocationService.mapLocation != null;
            }
        });
        CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        ListView list = (ListView) cities.findViewById(R.id.lv_city);
        EditText search = (EditText) cities.findViewById(R.id.et_title);
        int all = list.getAdapter().getCount();
        // The full list has 61 rows; a single character narrows it to 1, the letter n to 4, and
        // whitespace alone restores every row.
        assertEquals(61, all);
        search.setText("宿");
        assertEquals(1, list.getAdapter().getCount());
        search.setText("n");
        assertEquals(4, list.getAdapter().getCount());
        search.setText("  ");
        assertEquals(all, list.getAdapter().getCount());

        Sidebar bar = (Sidebar) cities.findViewById(R.id.sideBar);
        // The sidebar is split into 26 equal letter bands, and y is the middle of the N band: N is
        // index 13, so y is height times 13.5 over 26, for example 270 for a height of 520.
        float y = bar.getHeight() * ('N' - 'A' + 0.5f) / 26;
        long now = SystemClock.uptimeMillis();
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state; x is 1 and
        // y falls on N.
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, y, 0));
        assertEquals("N", text(cities, R.id.item_caption_position));
        Servers.advance(20);
        // After advancing, the list has scrolled so that its first visible row belongs to the N
        // initial.
        assertEquals("N", ((CityInfo) list.getAdapter().getItem(list.getFirstVisiblePosition())).getInitial());

        // Picking the searched city and confirming returns RESULT_OK with both the city name and
        // its id.
        search.setText("宿迁");
        list.performItemClick(null, 0, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Servers.advance(20);
        assertTrue(cities.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());
        assertEquals("宿迁市", shadowOf(cities).getResultIntent().getStringExtra("city"));
        assertEquals("320300", shadowOf(cities).getResultIntent().getStringExtra("cityId"));

        // With a fix, btn_location shows the located city; tapping it returns that name and no
        // cityId.
        CitySelectActivity located = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        String city = LocationService.mapLocation.getCity();
        assertEquals(city, text(located, R.id.btn_location));
        tap(located, R.id.btn_location);
        assertEquals(city, shadowOf(located).getResultIntent().getStringExtra("city"));
        assertNull(shadowOf(located).getResultIntent().getStringExtra("cityId"));
    }

    @Test
    public void j48TheBridgesPayOpensCustomBusRechargeAndALoadErrorShowsTheRefreshPageThatRetries() throws Exception {
        // As a home banner opens its page (a link the stand-in lists).
        String link = server.ads.get("0/0").get(0).get("LINK");
        // The intent carries loadUrl just as a banner tap builds it, so the page loads the first
        // ad's link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleWebActivity.class).putExtra("loadUrl", link);
        SimpleWebActivity web = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wv_show);
        ShadowWebView page = shadowOf(view);
        assertEquals(link, page.getLastLoadedUrl());
        // a link on the page's own site opens here; one to another site goes to the browser, away from the bridge
        String own = Uri.parse(link).buildUpon().path("/html/next.html").build().toString();
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, own));
        assertEquals(own, page.getLastLoadedUrl());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, "https://shop.example.org/pay"));
        assertEquals(own, page.getLastLoadedUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://shop.example.org/pay", browser.getDataString());

        ((SimpleWebActivity.CustomJS) page.getJavascriptInterface("CustomJS")).pay("DZ0001", "12.50", account.phone());
        Servers.advance(20);
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RechargeActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("from", 0));
        assertEquals("DZ0001", pay.getStringExtra("customer_order"));
        assertEquals("12.50", pay.getStringExtra("customer_order_money"));
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class, pay).setup().get();
        assertEquals("确认付款", text(recharge, R.id.btn_confirm));
        assertEquals(View.GONE, recharge.findViewById(R.id.et_money).getVisibility());

        // A load error for the main link makes the view load the bundled refresh page from the
        // app's assets.
        page.getWebViewClient().onReceivedError(view, -2, "net::ERR_CONNECTION_REFUSED", link);
        Servers.advance(20);
        assertEquals("file:///android_asset/refresh/refresh.html", page.getLastLoadedUrl());
        // Reads the whole asset with the \A delimiter to check that its script calls
        // CustomJS.refreshWebView, which must reload the original link.
        String refresh = new Scanner(web.getAssets().open("refresh/refresh.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(refresh.contains("CustomJS.refreshWebView()"));
        ((SimpleWebActivity.CustomJS) page.getJavascriptInterface("CustomJS")).refreshWebView();
        Servers.advance(20);
        assertEquals(link, page.getLastLoadedUrl());
    }
}
