/*
 * Lets a new user register by phone number. The code button checks the number, asks the server
 * whether it is already registered and, only if not, requests an SMS code and starts a
 * three-minute countdown on the button. The register button validates all fields in order and
 * sends name, password, code and share code. On success it stores the phone and the returned
 * member, reports the device id, opens the main screen and closes this one. Every click arrives
 * through OnClick, and the inputs are copied into fields that the asynchronous request methods
 * read.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册-注册账号
 */
public class AccountRegisterActivity extends BaseActivity {
    // Views are bound by AccountRegisterActivity$$ViewBinder
    EditText etName;
    EditText etCode;
    Button btCode;
    EditText etPwd;
    ImageView ivPwdStatus;
    CheckBox cbRegister;
    TextView tvTitle;
    EditText etSurePwd;
    ImageView ivSurePwdStatus;
    EditText etShareCode;

    /**
     * isShow and isSureShow track whether each password box is shown in clear text; both start
     * hidden and flip on every tap of the matching eye icon.
     */
    private boolean isShow = false;
    private boolean isSureShow = false;
    private String name;
    private String code;
    private String pwd;
    private String surePwd;
    private String recomcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // bind must come after setContentView, because the views are found in the inflated layout,
        // and before initView, which writes to tvTitle.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected void initView() {
        tvTitle.setText("注册账号");
    }

    protected void initData() {

    }

    /**
     * Counts 3 * 60 * 1000 = 180000 ms in 1000 ms steps; each tick disables the button and shows
     * whole seconds left, e.g. 179400 ms left shows "179秒". When it ends the button reads "重新获取"
     * and accepts taps again. It is started only after the SMS request succeeds.
     */
    private CountDownTimer time = new CountDownTimer(3 * 60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText(String.valueOf(millisUntilFinished / 1000) + "秒");
        }

        @Override
        public void onFinish() {
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    /**
     * Single entry point for all bound clicks; the branch is chosen by the clicked view's id, and
     * unknown ids are ignored.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_code:
                getCode();
                break;
            case R.id.iv_pwd_status:
                changeVisibleStatus();
                break;
            case R.id.iv_sure_pwd_status:
                changeSureVisibleStatus();
                break;
            case R.id.bt_register:
                register();
                break;
            case R.id.tv_protocol:
                getRegisterProtrolInfo();
                break;
            case R.id.tv_privacy:
                // The privacy page is a fixed address from Constant, whereas the protocol text is
                // fetched from the server first.
                Intent intent = new Intent(this, SimpleWebActivity.class);
                intent.putExtra("loadUrl", Constant.PRIVACY_POLICY);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 密码可视
     */
    public void changeVisibleStatus() {
        // Changing the input type moves the cursor to the start, so the selection is put back at
        // the end; with "abc123" typed it lands at 6.
        if (!isShow) {
            isShow = true;
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isShow = false;
            etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPwd.setSelection(etPwd.getText().toString().length());
            ivPwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * 密码可视
     */
    public void changeSureVisibleStatus() {
        // Same toggle for the confirm field, with its own flag, so the two boxes can be in
        // different states.
        if (!isSureShow) {
            isSureShow = true;
            etSurePwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etSurePwd.setSelection(etSurePwd.getText().toString().length());
            ivSurePwdStatus.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isSureShow = false;
            etSurePwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etSurePwd.setSelection(etSurePwd.getText().toString().length());
            ivSurePwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        // The trimmed number is kept in name because getSMSCode's requests read the field rather
        // than taking a parameter.
        name = etName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入手机号码");
            return;
        }

        // Empty input is caught first to give its own message; isMobileNO then checks the format,
        // reading the EditText itself.
        if (!ETUtil.isMobileNO(etName)) {
            showShortToast("请输入正确的手机号码");
            return;
        }

        getSMSCode();
    }

    /**
     * 获取验证码
     */
    private void getSMSCode() {
        // The loading dialog spans both requests: when the number is new it stays open until the
        // SMS callback closes it, and every other exit closes it itself.
        showLodingDialog();

        Retrofit.getApi().isUserExist(name, "0").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity entity, String errorEvent) {
                if (isSuccess) {
                    if (entity == null) {
                        closeLodingDialog();
                        showShortToast(context.getString(R.string.no_data));

                        return errorEvent;
                    }

                    //判断是否存在
                    try {
                        // The data payload is turned into text and parsed as JSON; its "Exist"
                        // flag decides between telling the user to log in and sending the code. A
                        // payload without that key lands in the catch, which closes the dialog
                        // without any message.
                        JSONObject jsonObject = new JSONObject(entity.getData().toString());
                        boolean isExist = jsonObject.getBoolean("Exist");

                        if (isExist) {
                            closeLodingDialog();

                            showShortToast("您已注册，请直接进行登录");
                        } else {
                            Retrofit.getApi().getSMSValidCode(name).enqueue(new ApiCallBack<BaseEntity<SMSCode>>() {
                                @Override
                                public String onResult(boolean isSuccess, BaseEntity<SMSCode> entity, String errorEvent) {
                                    closeLodingDialog();
                                    if (isSuccess) {
                                        showShortToast("验证码已发送");
                                        // The countdown starts only when the code was sent, so a
                                        // failed send leaves the button usable.
                                        time.start();
                                    } else {
                                        showShortToast(errorEvent);
                                    }
                                    return errorEvent;

                                }
                            });

                        }
                    } catch (JSONException e) {
                        closeLodingDialog();
                        e.printStackTrace();
                    }


                } else {
                    closeLodingDialog();
                    showShortToast(errorEvent);
                }
                return errorEvent;
            }
        });
    }

    /**
     * 注册用户，并实现登录
     */
    public void register() {
        // Fields are re-read here rather than reusing the values from getCode, since the user may
        // have edited the number afterwards.
        name = etName.getText().toString().trim();
        code = etCode.getText().toString().trim();
        // Both passwords are trimmed before comparison, so "abc " and "abc" count as equal and
        // only "abc" is sent.
        pwd = etPwd.getText().toString().trim();
        surePwd = etSurePwd.getText().toString().trim();

        // Checks run in a fixed order, and the first failure shows its message and stops, so only
        // one problem is reported per tap; the agreement checkbox is checked last.
        if (TextUtils.isEmpty(name)) {
            showShortToast("请输入手机号码");
            return;
        }
        if (!ETUtil.isMobileNO(etName)) {
            showShortToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showShortToast("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            showShortToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(surePwd)) {
            showShortToast("请输入确认密码");
            return;
        }
        if (!surePwd.equals(pwd)) {
            showShortToast("两次密码不一致");
            return;
        }
        if (!cbRegister.isChecked()) {
            showShortToast("请先阅读用户协议！");
            return;
        }

        hideKeyboard();
        loadregister();
    }

    /**
     * 注册接口
     */
    private void loadregister() {
        showLodingDialog();

        // The share code is read directly here and not validated, so it may be sent as an empty
        // string.
        Retrofit.getApi().register(name, pwd, code, "0", etShareCode.getText().toString().trim()).enqueue(new ApiCallBack<BaseEntity<User>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<User> entity, String errorEvent) {
                closeLodingDialog();
                if (isSuccess) {
                    if (entity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return errorEvent;
                    }

                    // On success the phone number and the returned user are stored before the main
                    // screen opens; the device id report is started without waiting for its
                    // answer.
                    SharedUtils.put(context, "userPhone", name);
                    StoreMember.getInstance().saveMember(context, entity.getData());

                    showShortToast("注册成功");
                    updateImei(name);

                    Intent intent = new Intent(context, NewMainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    showShortToast(errorEvent);
                }
                return errorEvent;

            }
        });
    }

    /**
     * 获取用户协议信息
     */
    private void getRegisterProtrolInfo() {
        showLodingDialog();
        // Only the first InfoBean of the returned list is opened in WebActivity; an empty or null
        // list just closes the dialog with no message.
        Retrofit.getApi().getHelpInfo(0, "RegisterProtocal").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<InfoBean>> entity, String errorEvent) {
                closeLodingDialog();
                if (isSuccess) {
                    if (entity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return errorEvent;
                    }

                    List<InfoBean> listinfo = entity.getData();

                    if (listinfo != null && !listinfo.isEmpty()) {
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("infoBean", listinfo.get(0));
                        startActivity(intent);
                    }
                } else {
                    showShortToast(errorEvent);
                }
                return errorEvent;
            }
        });
    }

    private void updateImei(String phone) {
        // The response is ignored in every case, so a failure here does not affect the completed
        // registration.
        Retrofit.getApi().updateImei(phone, DeviceIdUtil.getDevUUid(this)).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity entity, String errorEvent) {
                return errorEvent;
            }
        });
    }

}
