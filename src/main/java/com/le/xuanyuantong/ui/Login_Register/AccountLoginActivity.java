/*
 * Password login screen for a phone-number account. It prefills the last stored phone number and
 * loads that user's avatar once the field holds 11 characters. On login it validates the input,
 * requests an RSA public key for the phone, encrypts the password with it and Base64-encodes the
 * result, then sends the login with the device id. These three steps are chained through callbacks
 * and share the name and passwd fields. On success it saves the phone and the member data and
 * opens the main screen in a fresh task. Three links open the SMS login, password reset and
 * registration screens.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.Base64Utils;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.KeysUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.CircleImageView;

/**
 * 账户登录
 */
public class AccountLoginActivity extends BaseActivity{

    /**
     * Assigned by the view binder. These are null before ButterKnife.bind and again after unbind.
     */
    CircleImageView ivLoginHead;
    EditText etPhone;
    LinearLayout llPwdLogin;
    EditText etPwd;
    Button btnPwdLogin;
    TextView tvSmsLogin;
    TextView tvForgetPwd;
    TextView tvRegister;

    /**
     * login sets name and pwd. sendLoging later reads the name field, not a parameter, so name
     * must not change between the key request and the login request.
     */
    private String phone;
    private String name;
    private String pwd;

    //获取rsa加密的密码
    String passwd = "";
    private boolean stepup;
    private boolean transaction;
    private String transactionInfo;

    private String userVerifyType;
    private String fidoBusinessType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the views exist. Binding must come
        // before initData, because initData writes to etPhone.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_login);
        showMenu();
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent() {
        // The watcher is added after initData has prefilled the field, so the prefill does not
        // fire it; initData requests the avatar itself.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit, so a request goes out each time the length becomes
                // exactly 11. For example, deleting one digit and typing it again sends a second
                // request.
                if(11 == etPhone.getText().length()) {
                    getUserAvatar(etPhone.getText().toString());
                }
            }
        });
    }

    /**
     * The loading dialog is closed in the callback before any branch. A successful response with a
     * body loads data as a bitmap with a placeholder. A null body shows the no_data toast, and a
     * failure shows the server message.
     */
    private void getUserAvatar(final String phone) {
        showLodingDialog();
        Retrofit.getApi().getUserAvatar(phone).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity pictureBean, String msg) {
                closeLodingDialog();
                if (isSuc){
                    if (pictureBean != null){
                        // Removes the view's background drawable before Glide draws the avatar
                        // into it.
                        ivLoginHead.setBackgroundResource(0);
                        Glide.with(context).load(pictureBean.getData())
                                .asBitmap()
                                .placeholder(R.drawable.login_user_head)
                                .into(ivLoginHead);
                    } else showShortToast(context.getString(R.string.no_data));
                } else showShortToast(msg);
                return msg;
            }
        });
    }

    private void initData() {
        // The empty-string default keeps phone.length() safe when nothing is stored. The selection
        // puts the cursor at the end of the prefilled number.
        phone = (String) SharedUtils.get(context, "userPhone", "");
        etPhone.setText(phone);
        etPhone.setSelection(phone.length());
        if(11 == phone.length()) {
            getUserAvatar(phone);
        }

        stepup = false;
        transaction = false;
        transactionInfo = "";
    }

    /**
     * Called through the binder's listeners. An id not listed here does nothing.
     */
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_pwd_login:
                login();
                break;
            case R.id.tv_sms_login:
                startActivity(new Intent(this, SmsLoginActivity.class));
                break;
            case R.id.tv_forget_pwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, AccountRegisterActivity.class));
                break;
        }
    }

    /**
     * Checks run in order: empty phone, phone format, then empty password. Each failure shows a
     * toast and returns before any network call. Both values are trimmed, so a password of only
     * spaces counts as empty.
     */
    public void login(){
        name = etPhone.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(name)){
            showShortToast("手机号码不能为空");
            return;
        }
        if (!ETUtil.isMobileNO(etPhone)){
            showShortToast("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(pwd)){
            showShortToast("密码不能为空");
            return;
        }
        //这里走接口获取rsa加密的公钥
        dealPassWordWithPublicKey(name, pwd);
        // Runs as soon as the key request is queued, not after it completes.
        hideKeyboard();
    }

    private void dealPassWordWithPublicKey(final String name, final String pwd){
        Retrofit.getApi().getPublicKey(name).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity keyEntity, String msg) {
                if (isSuc){
                    //Rsa加密
                    String publicKey = (String) keyEntity.getData();
                    try {
                        // getBytes() with no argument encodes the password in the platform default
                        // charset. Any exception is printed and the login request is not sent.
                        passwd = Base64Utils.encode(KeysUtil.encryptByPublicKey(pwd.getBytes(), publicKey));
                        //这里登录
                        sendLoging();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return msg;
            }
        });
    }

    //开始登陆
    private void sendLoging() {
        showLodingDialog();
        // The device id from DeviceIdUtil is sent with every login.
        Retrofit.getApi().newLogin(name, passwd, "0",
                DeviceIdUtil.getDevUUid(this)).enqueue(new ApiCallBack<BaseEntity<User>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<User> userBaseEntity, String msg) {
                closeLodingDialog();
                if (isSuc){
                    if (userBaseEntity != null){
                        //登陆成功,吧电话号码存入本地
                        SharedUtils.put(context, "userPhone", name);
                        StoreMember.getInstance().saveMember(context, userBaseEntity.getData());
                        //跳转主界面
                        Intent intent = new Intent(context, NewMainActivity.class);
                        // Clearing the task removes this screen and any earlier ones from the back
                        // stack, so pressing back from the main screen does not return to login.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else showShortToast(context.getString(R.string.no_data));
                } else showShortToast(msg);
                return msg;
            }
        });
    }
}
