/*
 * Logs a registered user in with a phone number and an SMS code. OnClick sends the code button to
 * getSMSCode, which checks with the server that the number is registered before requesting a code
 * and starting a three-minute countdown. It sends the login button to goLogin, which validates the
 * input and calls loginBySms. On a successful login the screen reports the device id through
 * updateImei, stores the phone number and the returned user, opens NewMainActivity and closes
 * itself.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.DeviceIdUtil;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginActivity extends BaseActivity {
    EditText etCellPhone;
    EditText etCode;
    Button btCode;
    Button btLogin;
    TextView tvTitle;

    /**
     * Set from the inputs on each click and read later by the request callbacks.
     */
    private String cellPhone, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("短信验证");
    }

    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // The number is validated before any request, so an empty or malformed number never
            // reaches the server.
            case R.id.bt_code:
                cellPhone=etCellPhone.getText().toString().trim();
                if (TextUtils.isEmpty(cellPhone)) {
                    showShortToast("请输入手机号码");
                    return;
                }
                if (!ETUtil.isMobileNO(etCellPhone)) {
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                getSMSCode();
                break;
            case R.id.bt_login://登录
                goLogin();
                break;
        }
    }

    /**
     * The checks stop at the first failure: empty phone, then malformed phone, then empty code.
     */
    private void goLogin() {
        cellPhone=etCellPhone.getText().toString().trim();
        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(cellPhone)) {
            showShortToast("手机号码不能为空");
            return;
        }
        if (!ETUtil.isMobileNO(etCellPhone)) {
            showShortToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showShortToast("验证码不能为空");
            return;
        }
        loginBySms();
    }

    /**
     * The dialog is closed as soon as the response arrives, before the result is inspected.
     */
    private void loginBySms() {
        showLodingDialog();
        // Reads the code box again instead of using the code field; both come from the same
        // trimmed text just read in goLogin.
        String validCode = etCode.getText().toString().trim();
        Retrofit.getApi().SMSValidCodeLogin(cellPhone, validCode).enqueue(new ApiCallBack<BaseEntity<User>>() {
            @Override
            public String onResult(boolean success, BaseEntity<User> userBaseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    // updateImei runs on any successful response, even when the body is null and
                    // the login stops at the no-data toast.
                    updateImei();
                    if (userBaseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return msg;
                    }
                    // The phone is stored under "userPhone" and the user object is saved before
                    // NewMainActivity starts. finish removes this screen so back does not return
                    // to it.
                    SharedUtils.put(context, "userPhone", cellPhone);
                    StoreMember.getInstance().saveMember(context, userBaseEntity.getData());
                    Intent intent = new Intent(context, NewMainActivity.class);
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
     * Two chained requests share one loading dialog. It closes on a null body, an unregistered
     * number, a JSONException, a failed existence check, or when the code request returns; the
     * countdown starts only if the code was sent.
     */
    private void getSMSCode() {
        showLodingDialog();
        Retrofit.getApi().isUserExist(cellPhone, "0").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    if (baseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        closeLodingDialog();
                        return msg;
                    }
                    try {
                        // A missing or non-boolean "Exist" key throws JSONException, which is
                        // logged and only closes the dialog.
                        JSONObject jo = new JSONObject(baseEntity.getData().toString());
                        boolean isExist = jo.getBoolean("Exist");
                        if(isExist) {
                            Retrofit.getApi().getSMSValidCode(cellPhone).enqueue(new ApiCallBack<BaseEntity<SMSCode>>() {
                                @Override
                                public String onResult(boolean success, BaseEntity<SMSCode> smsCodeBaseEntity, String msg) {
                                    closeLodingDialog();
                                    if (success) {
                                        showShortToast("验证码已发送");
                                        time.start();
                                    } else {
                                        showShortToast(msg);
                                    }
                                    return msg;
                                }
                            });
                        }else{
                            closeLodingDialog();
                            showShortToast("您还没有注册，请先进行注册");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        closeLodingDialog();
                    }
                } else {
                    closeLodingDialog();
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * Declared below its use in getSMSCode, but field initializers run at construction, so it
     * exists before any click. It counts 180000 ms in 1000 ms ticks; for example, 60000 ms left
     * shows "60秒".
     */
    private CountDownTimer time = new CountDownTimer(3 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the count ends the button is clickable again, so the user can request a new
            // code.
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };


    /**
     * Sends the phone and the id from DeviceIdUtil.getDevUUid for this device. The callback
     * ignores the result, so a failure here shows nothing to the user.
     */
    private void updateImei() {
        Retrofit.getApi().updateImei(cellPhone, DeviceIdUtil.getDevUUid(this)).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                return msg;
            }
        });

    }
}
