/*
 * Walks the bank e-account form IdCardActivity field by field, including its camera, gallery and
 * occupation sub-screens, and then tests the pay-password keypad, all against the StandInServer
 * backend. The form test fills one field at a time and presses commit after each, expecting the
 * refusal for the next empty or invalid field, so the step order must match the order in which the
 * form checks them. Sub-screens are opened by hand from the intent the form started for a result,
 * and their results are fed back with receiveResult, because Robolectric does not complete that
 * round trip itself. The keypad test listens on the default EventBus for the password posted on
 * success.
 */
package com.le.xuanyuantong.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.Servers;
import com.le.xuanyuantong.ui.CameraActivity;
import com.le.xuanyuantong.ui.PayPasswordActivity;
import com.le.xuanyuantong.ui.Payment.IdCardActivity;
import com.le.xuanyuantong.ui.Payment.OccupationActivity;
import com.le.xuanyuantong.ui.Payment.PATrueNameShowActivity;
import com.le.xuanyuantong.util.MD5Utils;
import com.le.xuanyuantong.util.StoreMember;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Account;
import standin.StandInServer;
import standin.Wallet;

import static com.le.xuanyuantong.Servers.assertStarted;
import static com.le.xuanyuantong.Servers.click;
import static com.le.xuanyuantong.Servers.started;
import static com.le.xuanyuantong.Servers.text;
import static com.le.xuanyuantong.Servers.type;
import static com.le.xuanyuantong.wallet.Payer.open;
import static com.le.xuanyuantong.wallet.Payer.toastAfter;
import static com.le.xuanyuantong.wallet.Payer.toastAfterClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39 opening the bank e-account (with its camera and occupation screens), J40 the pay-password keypad. */
@RunWith(RobolectricTestRunner.class)
public class IdCardActivityTest {
    /**
     * Holds the picture written by photoFromGallery. The rule deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    /**
     * The form under test, shared by refused and by the occupation and photo helpers. It must be
     * set before any of them run.
     */
    private IdCardActivity form;

    @Before
    public void setUp() throws Exception {
        server = Servers.get();
        // The phone's shared storage is there, as on most phones (the app keeps its photos in it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Commit refuses with this message (the form's own check or the server's answer). */
    private void refused(String message) throws Exception {
        // Presses commit and compares the toast it raises.
        assertEquals(message, toastAfterClick(form, R.id.btn_commit));
    }

    /** Picks a name in the list dialog that is showing (waiting for it). */
    private static void pick(final String name) throws Exception {
        // A one-element array, so the polling callable can hand out the list it found.
        final ListView[] list = new ListView[1];
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Only a showing dialog that contains the bank list counts. Any other dialog
                // yields null, and the wait continues.
                list[0] = dialog != null && dialog.isShowing() ? (ListView) dialog.findViewById(R.id.lv_bank_list) : null;
                return list[0] != null;
            }
        });
        // Compares each adapter item with the name by equality and clicks the first match, passing
        // i as both position and id.
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            if (name.equals(list[0].getAdapter().getItem(i))) {
                list[0].performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no item equals the name.
        throw new AssertionError("no " + name);
    }

    @Test
    public void theFormChecksEachFieldInOrderAndOpensTheAccountWithTheIssuedCode() throws Exception {
        Account account = Payer.member(server, 0);
        // Starts the member uncertified, so the final status of 2 shows the form changed it both
        // locally and on the server.
        account.user.put("CERTIFICATIONSTATUS", 0);
        form = open(IdCardActivity.class, null);
        refused("姓名不能为空");
        type(form, R.id.et_true_name, "张三");
        refused("身份证号不能为空");
        // A well-formed card number for now. A short one is tried later, once all fields are
        // filled, to reach the format check.
        type(form, R.id.et_card_number, "41010219900101123X");
        refused("证件有效期不能为空");
        click(form, R.id.ll_idcard_validity);
        // The long-term option in the validity dialog fills the field with that label.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_long).performClick();
        assertEquals("长期有效", text(form, R.id.tv_validity));
        refused("身份证签发机关不能为空");
        click(form, R.id.ll_idcard_organ);
        // Confirming the authority dialog without choosing anything still fills in a non-empty
        // value.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_address_sure).performClick();
        assertFalse(text(form, R.id.tv_organ).isEmpty());
        refused("居住地不能为空");
        type(form, R.id.et_true_address, "轩辕市中心路1号");
        refused("性别不能为空");
        click(form, R.id.ll_sex);
        pick("男");
        refused("职业不能为空");
        click(form, R.id.ll_ccupation);
        chooseOccupation();
        assertEquals("工程技术人员", text(form, R.id.tv_occupation));
        refused("国籍不能为空");
        click(form, R.id.ll_nationality);
        pick("中国");
        refused("银行卡号不能为空");
        type(form, R.id.et_bank_number, "6222020200112233445");
        refused("银行预留手机号不能为空");
        type(form, R.id.et_cell_phone, account.phone());
        refused("请选择银行");
        click(form, R.id.ll_bank);
        pick("中国工商银行");
        refused("支付密码不能为空");
        // Four digits get past the empty check. The six-digit rule is only reached after both
        // photos are in, so the password is changed then.
        type(form, R.id.et_pay_pwd, "1234");
        refused("请输入验证码");
        // Any code gets past the empty check. The wrong-code refusal only comes after a real code
        // has been requested.
        type(form, R.id.et_valicode, "000000");
        refused("身份证正面照片不能为空");
        photoFromCamera();
        refused("身份证反面照片不能为空");
        photoFromGallery();
        refused("支付密码必须为六位");
        type(form, R.id.et_pay_pwd, "135790");
        refused("请同意开通协议");
        ((CheckBox) form.findViewById(R.id.cb_protocol)).setChecked(true);

        // Requesting a code makes the server record one in account.wallet.code, which is typed in
        // at the end.
        assertEquals("验证码已发送", toastAfterClick(form, R.id.btn_code));
        assertNotNull(account.wallet.code);
        // The 000000 still in the field is not the issued code, so the server's answer refuses the
        // commit.
        refused("验证码错误");
        type(form, R.id.et_card_number, "4101021990");
        refused("身份证号格式不正确");
        type(form, R.id.et_card_number, "41010219900101123X");
        // Replacing the leading digit with 2 keeps the length but fails the phone format check.
        type(form, R.id.et_cell_phone, "2" + account.phone().substring(1));
        refused("银行预留手机号格式不正确");
        type(form, R.id.et_cell_phone, account.phone());
        // With every field valid and the issued code typed in, the commit succeeds and opens the
        // real-name screen.
        type(form, R.id.et_valicode, account.wallet.code);
        refused("实名认证开通成功");
        assertStarted(PATrueNameShowActivity.class, started());
        assertTrue(form.isFinishing());
        assertEquals("6222020200112233445", account.wallet.bankCard.get("BOUNDACCNO"));
        assertEquals("102", account.wallet.bankCard.get("BANKNUMBER"));
        // The server must hold the password in the form MD5Utils.encrypt gives for the digits
        // typed.
        assertTrue(Wallet.payPasswordIs(account, MD5Utils.encrypt("135790")));
        // The new status of 2 is written both to the locally stored member and to the server's
        // user record.
        assertEquals(2, StoreMember.getInstance().getMember(form).getCERTIFICATIONSTATUS());
        assertEquals(2, account.user.get("CERTIFICATIONSTATUS"));
    }

    /** The occupation screen lists the groups; a tap opens one, a tap on a job hands it back. */
    private void chooseOccupation() throws Exception {
        // The form started OccupationActivity for a result. Its intent is taken from the shadow,
        // and the screen is opened with it by hand.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertStarted(OccupationActivity.class, request);
        OccupationActivity screen = open(OccupationActivity.class, request);
        final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.elv_job);
        // The job list's adapter appears only after loading, so the test waits for it before
        // reading groups.
        Servers.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        int group = 1;
        assertEquals("专业技术人员", list.getExpandableListAdapter().getGroup(group));
        // Clicks the row inside a freshly built group view. The click must expand that group in
        // the real list.
        list.getExpandableListAdapter().getGroupView(group, false, null, list).findViewById(R.id.rl_group_item).performClick();
        assertTrue(list.isGroupExpanded(group));
        // The child label carries a "1." prefix that the form leaves out when it shows the chosen
        // job.
        View job = list.getExpandableListAdapter().getChildView(group, 0, false, null, list);
        assertEquals("1.工程技术人员", viewText(job, R.id.tv_subway_station_name));
        job.findViewById(R.id.rl_subway_child_item).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(OccupationActivity.JOB_RESULT_CODE, shadowOf(screen).getResultCode());
        // Hands the screen's result code and intent back to the form, so it fills the occupation
        // field.
        shadowOf(form).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String viewText(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    /** The front through the camera screen, which writes the shot to the file the form names. */
    private void photoFromCamera() throws Exception {
        // The camera screen receives the output path in the "path" extra and must leave a
        // non-empty file there before finishing.
        click(form, R.id.ll_card_front);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertStarted(CameraActivity.class, request);
        Activity camera = open(CameraActivity.class, request);
        click(camera, R.id.btn_take_photo);
        assertTrue(camera.isFinishing());
        assertTrue(new File(request.getStringExtra("path")).length() > 0);
        // Hands the result back with no intent. Afterwards the form's front-photo label is
        // expected to be empty.
        shadowOf(form).receiveResult(request, shadowOf(camera).getResultCode(), null);
        assertEquals("", text(form, R.id.tv_card_front));
    }

    /** The back picked from the gallery. */
    private void photoFromGallery() throws Exception {
        click(form, R.id.ll_card_back);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pic).performClick();
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        // A 400 by 250 PNG in the temporary folder serves as the picked picture and is handed back
        // as a file URI with RESULT_OK.
        File picture = folder.newFile("back.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 250, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(picture);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals("", text(form, R.id.tv_card_back));
    }

    /**
     * Records every String posted on the bus while registered, in posting order.
     */
    public static class Posted {
        final List<String> passwords = new ArrayList<String>();

        @Subscribe
        public void on(String password) {
            passwords.add(password);
        }
    }

    @Test
    public void thePayPasswordKeypadPostsTheRightPasswordAndRefusesAWrongOne() throws Exception {
        Payer.member(server, 0);
        Posted posted = new Posted();
        // Registered before the keypad opens and unregistered in finally, so the default bus keeps
        // no subscriber from this test.
        EventBus.getDefault().register(posted);
        try {
            final PayPasswordActivity keypad = open(PayPasswordActivity.class, null);
            final int[] keys = {R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                    R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_six};
            assertEquals("支付密码验证失败,请重新输入", toastAfter(new Runnable() {
                @Override
                public void run() {
                    // Six nines make a full entry that is refused. Nothing is posted, and the
                    // keypad stays open.
                    for (int i = 0; i < 6; i++) {
                        keypad.findViewById(R.id.pay_keyboard_nine).performClick();
                    }
                }
            }));
            assertFalse(keypad.isFinishing());
            assertTrue(posted.passwords.isEmpty());
            // Six deletes clear the entry, and the first box reading empty shows it, before the
            // right digits are typed.
            for (int i = 0; i < 6; i++) {
                keypad.findViewById(R.id.pay_keyboard_del).performClick();
            }
            assertEquals("", text(keypad, R.id.pay_box1));
            // Keys one to six form 123456, which is accepted, posted as the first bus event, and
            // closes the keypad.
            assertEquals("支付密码验证成功", toastAfter(new Runnable() {
                @Override
                public void run() {
                    for (int key : keys) {
                        keypad.findViewById(key).performClick();
                    }
                }
            }));
            assertEquals("123456", posted.passwords.get(0));
            assertTrue(keypad.isFinishing());
        } finally {
            EventBus.getDefault().unregister(posted);
        }
    }
}
