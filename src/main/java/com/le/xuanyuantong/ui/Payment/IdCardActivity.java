/*
 * Collects a user's real-name details, both sides of an ID card, and a bank card, then submits
 * them in one request to open an account. Typed text is read from the views at submit time, while
 * coded values (sex, nationality, occupation, validity, issuing authority, bank number) are
 * written into fields by pickers, dialogs and activity results, and commit checks those fields.
 * Bank and nationality lists arrive in network callbacks and are passed to a handler that builds
 * the shared list dialog; one confirm listener writes the choice back according to the dialog's
 * tag. An SMS code is requested first and starts a 180-second countdown; after a successful submit
 * the updated user is saved and the result screen opens.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BankInfoBean;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.NationalityBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.CameraActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.BitmapUtils;
import com.le.xuanyuantong.util.FileTool;
import com.le.xuanyuantong.util.MD5Utils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.AddressPickerDialog;
import com.le.xuanyuantong.view.AddressPickerView;
import com.le.xuanyuantong.view.BankListDialog;
import com.le.xuanyuantong.view.PhotoPickerDialog;
import com.le.xuanyuantong.view.ValidityDateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 实名认证
 */
public class IdCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message.what values telling the handler which list dialog to build; they only need to differ
     * from each other.
     */
    private static int BANK_INFO = 200;
    private static int NATIONALITY_INFO = 201;
    /**
     * Request code for OccupationActivity, kept apart from the literal 1 (gallery) and 2 (camera)
     * used elsewhere.
     */
    private static final int JOB_REQUEST_CODE = 112;


    /**
     * Indexed by photoType (0 front, 1 back). Used as the camera file-name suffix and as the tag
     * set on the result image view.
     */
    private String[] imgpathName = {"cardFront.jpg", "cardBack.jpg"};

    /**
     * Set from the gallery result or just before the camera starts; setPhotoToView decodes
     * whatever it points to.
     */
    Uri imgUri;
    private String job;
    private String jobCode;
    private String bankName;
    private String payPwd;
    private String valicode;
    private String cellPhone;
    private String custName;
    private String cardNumber;
    private String bankCardNumber;

    private String sex;/*性别*/
    private String nationality;/*国籍*/
    private String trueAddress;/*居住地*/
    private String validity;/*身份证有效期*/
    private String organ;/*签发机关*/
    private String sexCode;/*性别CODE*/
    private String nationalityCode;/*国籍CODE*/
    /**
     * The eight-digit validity sent to the server, separate from the displayed validity text. For
     * example, a picked 2030-05-01 becomes 20300501, and the long-term option becomes 99991231.
     */
    private String ValidityText;/*有效日期*/
    private User user;
    /**
     * 0 for front, 1 for back. Set when the photo dialog opens and read when the photo result
     * arrives, so the side is fixed at the moment the dialog is opened.
     */
    private int photoType;
    /**
     * bankList and bankNumberList run in parallel: position i in the dialog picks name i and
     * number i. The nationality lists below work the same way.
     */
    private List<String> bankList = new ArrayList<String>();
    private List<String> sexList = new ArrayList<>();
    private List<String> nationalityList = new ArrayList<String>();
    private List<String> nationalityCodeList = new ArrayList<String>();
    private List<String> bankNumberList = new ArrayList<String>();
    private String bankNumber;

    /**
     * True while the pay password is shown in clear text.
     */
    private boolean isShow = false;
    private BankListDialog bankListDialog;

    /**
     * Created on the main thread with no explicit looper, so the list dialog is built and shown on
     * that thread even when a request callback sends the message. Both list types reuse the
     * bankListDialog field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == BANK_INFO) {
                // The tag passed here comes back as name in the confirm listener, which uses it to
                // choose which parallel lists to index.
                bankListDialog = new BankListDialog(context, "BANK");
                bankListDialog.setBankListBean(bankList);
                bankListDialog.setOnConfirmListner(listner);
            } else if (msg.what == NATIONALITY_INFO) {
                bankListDialog = new BankListDialog(context, "NATIONALITY");
                bankListDialog.setBankListBean(nationalityList);
                bankListDialog.setOnConfirmListner(listner);
            }
            bankListDialog.show();
        }
    };

    /**
     * 180000 ms in total with 1000 ms ticks, so the button shows roughly three minutes of whole
     * seconds counting down. start is called only after the server confirms the SMS was sent.
     */
    private CountDownTimer time = new CountDownTimer(180000, 1000) {


        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程
            btnCode.setClickable(false);
            // Integer division truncates: 59500 ms remaining displays as 59 followed by the
            // seconds suffix.
            btnCode.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {
            // 计时完毕
            btnCode.setText("重新获取");
            // Makes the button clickable again so a new code can be requested once the window has
            // run out.
            btnCode.setClickable(true);
        }
    };

    /**
     * These fields have no annotations and package visibility because the generated binder assigns
     * them directly. ButterKnife.bind must run before any of them is read.
     */
    TextView tvTitle;
    TextView tvBack;
    EditText et_true_name;
    EditText et_card_number;
    EditText et_bank_number;
    EditText et_pay_pwd;
    EditText et_cell_phone;
    EditText et_valicode;
    Button btnCode;
    Button btn_commit;
    ImageView ivCardFront;
    ImageView ivCardBack;
    TextView tvBank;
    LinearLayout llBank;
    LinearLayout llCardFront;
    LinearLayout llCardBack;
    ImageView ivCardFrontRes;
    ImageView ivCardBackRes;
    TextView tvCradBack;
    ImageView ivCardAddBack;
    TextView tvCradFront;
    ImageView ivCardAddFront;
    ImageView ivStatus;
    CheckBox cbProtocol;
    TextView tvSex;
    TextView tvOccupation;
    TextView tvNationality;
    EditText etTrueAddress;
    TextView tvValidity;
    TextView tvOrgan;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard);

        // Must come after setContentView, because the binder looks up every view by id in the
        // inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
        initData();
        initEvent();
    }

    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the token and phone number used in requests follow the
        // stored member, including after returning from child screens. The bank row click refuses
        // to continue while this is null.
        user = StoreMember.getInstance().getMember(IdCardActivity.this);
    }

    /**
     * Fetches banks using the user token, rebuilds the parallel name and number lists, and hands
     * off to the handler to show the picker. The loading dialog is closed first on every callback
     * path.
     */
    private void getBankInfo(String tonken) {
        showLodingDialog();
        Retrofit.getApi().GetBankList(tonken).enqueue(new ApiCallBack<BaseEntity<List<BankInfoBean>>>() {
            @Override
            public String onResult(boolean isok, BaseEntity<List<BankInfoBean>> result, String msg) {
                closeLodingDialog();
                if (isok) {
                    // A successful call with no body returns without a toast.
                    if (result == null) {
                        return msg;
                    }
                    List<BankInfoBean> list = result.getData();
                    if (list == null || list.size() <= 0) {
                        showShortToast("获取银行信息失败，请稍后重试");
                        return msg;
                    }

                    // The lists are cleared before refilling, so repeated taps on the bank row do
                    // not append duplicates.
                    bankList.clear();
                    bankNumberList.clear();

                    for (int i = 0; i < list.size(); i++) {
                        bankList.add(list.get(i).getBANKNAME());
                        bankNumberList.add(list.get(i).getBANKNUMBER());
                    }
                    if (bankNumberList.size() == 0) {
                        showShortToast("获取银行信息失败，请稍后重试");
                        return msg;
                    }
                    // message.obj is set, but the handler reads the field lists directly.
                    Message message = new Message();
                    message.obj = bankList;
                    message.what = BANK_INFO;
                    handler.sendMessage(message);

                } else {
                    showShortToast("获取数据失败，请稍后重试");
                }
                return msg;
            }
        });
    }

    protected void initEvent() {

    }

    /**
     * A single dispatcher for every bound click and also for the photo picker dialog's tv_pic and
     * tv_camera buttons, which arrive here because showPhotoDialog registers this activity as that
     * dialog's listener.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_pic:
                getPhoto();
                break;
            case R.id.tv_camera:
                // photoType was fixed when the dialog opened, so this picks the front or back file
                // name.
                takePhoto(imgpathName[photoType]);
                break;
            case R.id.btn_code:

                getValicode();

                break;
            case R.id.btn_commit:

                commit();

                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_bank:
                if (user == null) {
                    showShortToast("用户信息为空，请稍后重试");
                    return;
                }
                // The bank list request needs the token, so it only runs once a stored user has
                // been loaded.
                getBankInfo(user.getTOKEN());

                break;
            case R.id.ll_card_front:
                showPhotoDialog(v.getId());
                break;
            case R.id.ll_card_back:
                showPhotoDialog(v.getId());
                break;
            // Each agreement link maps to a fixed help key; getProtocol opens the first entry
            // returned for that key.
            case R.id.tv_protocol_one:
                getProtocol("CZBankEcard");
                break;
            case R.id.tv_protocol_two:
                getProtocol("CZBankRevenue");
                break;
            case R.id.tv_protocol_three:
                getProtocol("CZBankAccount");
                break;
            case R.id.tv_protocol_four:
                getProtocol("CZBankRealAuthent");
                break;
            case R.id.iv_pwd_status:
                changePwdVisibleStatus();
                break;
            case R.id.ll_ccupation:
                intent = new Intent(context, OccupationActivity.class);
                // The result comes back in onActivityResult under JOB_REQUEST_CODE, carrying the
                // chosen name and code.
                startActivityForResult(intent, JOB_REQUEST_CODE);
                break;
            case R.id.ll_nationality:
                showNationalityDialog();
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_idcard_validity:
                // The date dialog starts from today's date each time it opens.
                Calendar now = Calendar.getInstance();
                ValidityDateDialog dateDialog = new ValidityDateDialog(this, now);
                dateDialog.setOnConfirmListner(new ValidityDateDialog.OnConfirmListner() {
                    @Override
                    public void select(String date) {
                        tvValidity.setText(date);
                        // The long-term option has no date to strip, so it maps to the fixed
                        // 99991231. Any other pick only loses its dashes.
                        if (date.equals("长期有效")) {
                            ValidityText = "99991231";
                        } else {
                            ValidityText = date.replace("-", "");
                        }
                        Log.e("date", ValidityText);
                    }
                });
                dateDialog.show();
                break;
            case R.id.ll_idcard_organ:
                showAddressPickerPop();
                break;
        }
    }

    /**
     * Reloads the country list on every open, rebuilds the parallel name and code lists, and posts
     * to the handler. An empty list shows a toast and no dialog; a failed request only closes the
     * loading dialog.
     */
    private void showNationalityDialog() {

        showLodingDialog();
        Retrofit.getApi().GetCountryInfomation().enqueue(new ApiCallBack<BaseEntity<List<NationalityBean>>>() {
            @Override
            public String onResult(boolean isok,
                                   BaseEntity<List<NationalityBean>> result, String msg) {
                closeLodingDialog();
                if (isok) {
                    List<NationalityBean> list = result.getData();

                    if (list.size() > 0) {
                        nationalityList.clear();
                        nationalityCodeList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            nationalityList.add(list.get(i).getNAME());
                            nationalityCodeList.add(list.get(i).getCode());
                        }
                        Message message = new Message();
                        message.obj = nationalityList;
                        message.what = NATIONALITY_INFO;
                        handler.sendMessage(message);

                    } else {
                        showShortToast("获取国籍信息失败");
                    }
                }
                return msg;
            }
        });
    }

    /**
     * Builds a fresh dialog each time from a fixed two-entry list. Clearing the list first keeps
     * reopening from growing it.
     */
    private void showSexDialog() {
        sexList.clear();
        BankListDialog bankListDialog = new BankListDialog(context, "SEX");
        sexList.add("男");
        sexList.add("女");
        bankListDialog.setBankListBean(sexList);
        bankListDialog.setOnConfirmListner(listner);
        bankListDialog.show();

    }

    /**
     * Shared by all three list dialogs. name is the tag the dialog was built with, not the item
     * text, and position indexes whatever the lists hold at the moment of confirmation.
     */
    private BankListDialog.OnConfirmListner listner = new BankListDialog.OnConfirmListner() {
        @Override
        public void selectItem(int position, String name) {
            if (name.equals("BANK")) {
                tvBank.setText(bankList.get(position));
                bankNumber = bankNumberList.get(position);
            } else if (name.equals("SEX")) {
                tvSex.setText(sexList.get(position));
                // The first entry (男) maps to code "1"; anything else maps to "2".
                if (sexList.get(position).equals("男")) {
                    sexCode = "1";
                } else {
                    sexCode = "2";
                }
            } else if (name.equals("NATIONALITY")) {
                tvNationality.setText(nationalityList.get(position));
                nationalityCode = nationalityCodeList.get(position);
            }
        }
    };

    /**
     * Fetches help content by key, with the first argument fixed at 0, and opens the first item in
     * a web screen. A null body shows the no-data toast, and an empty list does nothing.
     */
    private void getProtocol(String path) {
        showLodingDialog();
        Retrofit.getApi().getHelpInfo(0, path).enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {

            @Override
            public String onResult(boolean isok, BaseEntity<List<InfoBean>> infoBeanResult, String msg) {
                closeLodingDialog();
                if (isok) {
                    if (infoBeanResult == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return msg;
                    }
                    List<InfoBean> listinfo = infoBeanResult.getData();
                    if (listinfo == null || listinfo.isEmpty()) {
                        return msg;
                    }
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("infoBean", listinfo.get(0));
                    startActivity(intent);
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * Flips between visible and masked password input, moves the cursor to the end after each
     * change, and swaps the icon to match.
     */
    public void changePwdVisibleStatus() {
        if (!isShow) {
            isShow = true;
            et_pay_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et_pay_pwd.setSelection(et_pay_pwd.getText().toString().length());
            ivStatus.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isShow = false;
            // The masked state sets TYPE_CLASS_TEXT together with the password variation, while
            // the visible branch sets the visible-password variation alone.
            et_pay_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            et_pay_pwd.setSelection(et_pay_pwd.getText().toString().length());
            ivStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * Reads and trims the four inputs the code request needs, keeps them in fields, and stops at
     * the first empty one with a toast.
     */
    private void getValicode() {

        cellPhone = et_cell_phone.getText().toString().trim();
        custName = et_true_name.getText().toString().trim();
        cardNumber = et_card_number.getText().toString().trim();
        bankCardNumber = et_bank_number.getText().toString().trim();

        if (TextUtils.isEmpty(custName)) {
            showShortToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            showShortToast("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showShortToast("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(cellPhone)) {
            showShortToast("银行预留手机号不能为空");
            return;
        }

        // The account phone number and token come from the stored user, while cellPhone is the
        // bank-reserved number typed on this screen.
        getSmsCode(user.getCELLPHONENUMBER(), user.getTOKEN(), cellPhone,
                custName, cardNumber, bankCardNumber);
    }

    private void getSmsCode(String cellphonenumber, String tonken, String cellPhone,
                            String custName, String cardNumber, String bankNumber) {
        showLodingDialog();
        // The API argument order differs from this method's parameters: cellPhone is passed after
        // cardNumber.
        Retrofit.getApi().GetMsgCheckCode(cellphonenumber,
                tonken, custName, cardNumber, cellPhone, bankNumber).enqueue(new ApiCallBack<BaseEntity>() {


            @Override
            public String onResult(boolean isok, BaseEntity result, String msg) {
                closeLodingDialog();
                if (isok) {
                    showShortToast("验证码已发送");
                    // The countdown starts only on success, so after a failed request the button
                    // stays usable.
                    time.start();
                } else {
                    showShortToast("发送验证码失败");
                }
                return msg;
            }
        });
    }

    /**
     * The path is the app root path, then a millisecond timestamp, then the side suffix, so each
     * capture gets a new name. imgUri points at that path before the camera starts, and request
     * code 2 decodes from it.
     */
    private void takePhoto(String fileName) {
        String img_path = FileTool.getRootFilePath(
                "XuanYuanTong") + System.currentTimeMillis()
                + fileName;

        File imgPath = new File(img_path);
        imgUri = Uri.fromFile(imgPath);
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("path", img_path);
        intent.putExtra("type", photoType);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens a gallery pick with request code 1; the chosen URI arrives through data.getData().
     */
    private void getPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        startActivityForResult(intent, 1);
    }

    /**
     * Records which side the next photo is for, then shows the picker with this activity as its
     * listener. Any other id leaves photoType unchanged.
     */
    private void showPhotoDialog(int id) {
        switch (id) {
            case R.id.ll_card_front:
                photoType = 0;
                break;
            case R.id.ll_card_back:
                photoType = 1;
                break;

        }
        PhotoPickerDialog dialog = new PhotoPickerDialog(context);
        dialog.setListener(this);
        dialog.show();
    }

    /**
     * Reads every input, then checks in a fixed order and stops at the first problem with a toast.
     * The order is: identity, validity, issuing authority, address, picker codes, bank details,
     * password, SMS code, both photos, password length, and the agreement box.
     */
    public void commit() {
        bankName = tvBank.getText().toString().trim();
        payPwd = et_pay_pwd.getText().toString().trim();
        valicode = et_valicode.getText().toString().trim();
        cellPhone = et_cell_phone.getText().toString().trim();
        custName = et_true_name.getText().toString().trim();
        cardNumber = et_card_number.getText().toString().trim();
        bankCardNumber = et_bank_number.getText().toString().trim();

        sex = tvSex.getText().toString().trim();
        job = tvOccupation.getText().toString().trim();
        nationality = tvNationality.getText().toString().trim();
        trueAddress = etTrueAddress.getText().toString().trim();
        validity = tvValidity.getText().toString().trim();

        if (TextUtils.isEmpty(custName)) {
            showShortToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(cardNumber)) {
            showShortToast("身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(validity)) {
            showShortToast("证件有效期不能为空");
            return;
        }
        // organ, sexCode, jobCode and nationalityCode are fields set by pickers, not view text, so
        // the labels shown on screen cannot satisfy these checks.
        if (TextUtils.isEmpty(organ)) {
            showShortToast("身份证签发机关不能为空");
            return;
        }
        if (TextUtils.isEmpty(trueAddress)) {
            showShortToast("居住地不能为空");
            return;
        }
        if (TextUtils.isEmpty(sexCode)) {
            showShortToast("性别不能为空");
            return;
        }
        if (TextUtils.isEmpty(jobCode)) {
            showShortToast("职业不能为空");
            return;
        }
        if (TextUtils.isEmpty(nationalityCode)) {
            showShortToast("国籍不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankCardNumber)) {
            showShortToast("银行卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(cellPhone)) {
            showShortToast("银行预留手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            showShortToast("请选择银行");
            return;
        }
        if (TextUtils.isEmpty(payPwd)) {
            showShortToast("支付密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(valicode)) {
            showShortToast("请输入验证码");
            return;
        }
        // A tag is set only when a photo was decoded, so a null tag means that side has no image.
        if (ivCardFrontRes.getTag() == null) {
            showShortToast("身份证正面照片不能为空");
            return;
        }
        if (ivCardBackRes.getTag() == null) {
            showShortToast("身份证反面照片不能为空");
            return;
        }
        // Only a minimum length is enforced: "12345" fails, and any six or more characters pass.
        if (payPwd.length() < 6) {
            showShortToast("支付密码必须为六位");
            return;
        }
        if (!cbProtocol.isChecked()) {
            showShortToast("请同意开通协议");
            return;
        }

        // Sends ValidityText, the digits-only form, rather than the displayed validity string.
        openCertification(payPwd, user.getCELLPHONENUMBER(), user.getTOKEN(), custName,
                cellPhone, cardNumber, bankCardNumber, bankNumber, valicode, sexCode, jobCode,
                nationalityCode, trueAddress, ValidityText, organ);
    }

    /**
     * Encodes both card images to Base64 from the displayed bitmaps and hashes the password with
     * MD5 before the request. On success it updates the local user, saves it with certification
     * status 2, opens the result screen and finishes this one.
     */
    private void openCertification(String userPwd, String SELLPHONENUMBER_read, String TOKEN_read,
                                   final String custName, String cellPhone, final String cardNumber,
                                   String bankCardNumber, String bankNumber, String valicode,
                                   String sexCode, String jobCode, String nationalityCode,
                                   String trueAddress, String ValidityText, String organ) {

        // The drawable is cast to BitmapDrawable; it holds the bitmap set in setPhotoToView.
        String cardFront = BitmapUtils.bitmapToBase64(((BitmapDrawable) ivCardFrontRes.getDrawable()).getBitmap());
        String cardBack = BitmapUtils.bitmapToBase64(((BitmapDrawable) ivCardBackRes.getDrawable()).getBitmap());
        userPwd = MD5Utils.encrypt(userPwd);
        showLodingDialog();
        Retrofit.getApi().OpenAccout(userPwd, SELLPHONENUMBER_read,
                TOKEN_read, custName, cardNumber, cellPhone, bankCardNumber, bankNumber,
                valicode, cardFront, cardBack, sexCode, jobCode, nationalityCode, trueAddress, ValidityText, organ)
                .enqueue(new ApiCallBack<BaseEntity>() {

            @Override
            public String onResult(boolean isok, BaseEntity result, String msg) {
                closeLodingDialog();
                if (isok) {

                    showShortToast("实名认证开通成功");

                    user.setAccName(custName);
                    user.setIDCARDNUMBER(cardNumber);
                    user.setCERTIFICATIONSTATUS(2);
                    StoreMember.getInstance().saveMember(context, user);

                    Intent intent = new Intent(context, PATrueNameShowActivity.class);
                    intent.putExtra("isFlag", true);
                    startActivity(intent);
                    finish();
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * Handles three request codes: 1 for the gallery (takes the URI from data), 2 for the camera
     * (uses the imgUri set before launch), and the occupation picker.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {


        switch (requestCode)
        {
            case 1:
                if (resultCode == RESULT_OK) {

                    imgUri = data.getData();

                    setPhotoToView();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {

                    setPhotoToView();
                }
                break;
            case JOB_REQUEST_CODE:
                // Accepts only OccupationActivity's own result code, not RESULT_OK.
                if (resultCode == OccupationActivity.JOB_RESULT_CODE) {
                    String name = data.getStringExtra("jobName");
                    String code = data.getStringExtra("jobCode");
                    tvOccupation.setText(name);
                    jobCode = code;
                }
                break;
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes imgUri and shows it on the side given by photoType, clearing the placeholder text
     * and backgrounds and tagging the view so commit can tell it is filled. A null URI or a failed
     * decode changes nothing.
     */
    private void setPhotoToView() {
        if (imgUri == null) {
            return;
        }

        Bitmap photo = BitmapUtils.getBitmapFromUri(imgUri, context);
        if (photo != null) {
            switch (photoType) {
                case 0:
                    tvCradFront.setText("");
                    ivCardFront.setBackgroundResource(0);
                    ivCardAddFront.setBackgroundResource(0);
                    ivCardFrontRes.setImageBitmap(photo);
                    ivCardFrontRes.setTag(imgpathName[0]);
                    break;
                case 1:
                    tvCradBack.setText("");
                    ivCardBack.setBackgroundResource(0);
                    ivCardAddBack.setBackgroundResource(0);
                    ivCardBackRes.setImageBitmap(photo);
                    ivCardBackRes.setTag(imgpathName[1]);
                    break;

            }
        }

    }

    /**
     * On confirm, shows the picked address and stores the most specific code: the district code,
     * or the city code when the district code is null or empty.
     */
    private void showAddressPickerPop() {
        final AddressPickerDialog dialog = new AddressPickerDialog(this);
        dialog.getView().setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String address, String provinceCode, String cityCode, String districtCode) {
                tvOrgan.setText(address);
                if (districtCode == null || "".equals(districtCode)) {
                    organ = cityCode;
                } else {
                    organ = districtCode;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // Allows the picker to be dismissed by touching outside it, which leaves organ unchanged.
        dialog.setCanceledOnTouchOutside(true);
    }
}
