/*
 * Lets a registered user reset the password using the phone number and an SMS code. The binder
 * sends clicks to OnClick, which routes them by view id. The code button validates the number and
 * runs getSMSCode; that asks the server whether the number is registered, and only then requests a
 * code and starts a three-minute countdown on the button. The next button runs next, which
 * validates all four inputs; checkValidCode then verifies the code with the server and, if it
 * passes, submits the new password. The inputs are copied into the name, code and pwd fields
 * before each request, and the asynchronous callbacks read them from there.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.StoreMember;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {
    TextView tvTitle;
    EditText etName;
    EditText etCode;
    Button btCode;
    EditText etPwd;
    EditText etRepwd;
    ImageView ivPwdStatus;
    ImageView ivPwdStatus1;

    /**
     * isShow tracks whether etPwd shows plain text and isReShow does the same for etRepwd. Both
     * start false, meaning masked.
     */
    private boolean isShow = false;
    private boolean isReShow = false;
    /**
     * Filled from the inputs in OnClick and next, then read by the network callbacks rather than
     * read again from the views.
     */
    private String name;
    private String code, pwd, repwd;
    /**
     * Counts down 180000 ms (3*60*1000) in 1000 ms ticks. While it runs the button cannot be
     * clicked and shows the whole seconds left: with 179999 ms left, 179999/1000 = 179, shown as
     * "179秒".
     */
    private CountDownTimer time = new CountDownTimer(3 * 60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btCode.setClickable(false);
            btCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the count ends the button becomes clickable again with a "get again" label, so
            // a new code can be requested.
            btCode.setText("重新获取");
            btCode.setClickable(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd1);
        // Must come after setContentView so the binder can find the views in the inflated layout;
        // until then every view field is null.
        ButterKnife.bind(this);
        initTitle();
    }

    protected void initTitle() {
        tvTitle.setText("找回密码");
    }

    /**
     * The single click entry for every bound view; an id not listed here does nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_code://获取验证码
                // The number is checked before any request, so no server call is made for an empty
                // or malformed number. isMobileNO is given the EditText itself, not the trimmed
                // string.
                name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showShortToast("请输入手机号码");
                    return;
                }
                if (!ETUtil.isMobileNO(etName)) {
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                getSMSCode();
                break;
            case R.id.bt_next://下一步
                next();
                break;
            case R.id.iv_pwd_status:
                changePwdVisibleStatus();
                break;
            case R.id.iv_pwd_status1:
                changeRePwdVisibleStatus();
                break;
        }

    }

    /**
     * Switches etRepwd between plain and masked text and swaps the eye icon. After each switch the
     * caret goes to the end of the text, so typing continues after the existing characters.
     */
    private void changeRePwdVisibleStatus() {
        if (!isReShow) {
            isReShow = true;
            etRepwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etRepwd.setSelection(etRepwd.getText().toString().length());
            ivPwdStatus1.setImageResource(R.drawable.login_pwd_visible);
        } else {
            isReShow = false;
            etRepwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etRepwd.setSelection(etRepwd.getText().toString().length());
            ivPwdStatus1.setImageResource(R.drawable.login_pwd_unvisible);
        }
    }

    /**
     * The checks run in this order, and the first one that fails shows its toast and stops: empty
     * phone, malformed phone, empty code, empty password, empty confirmation, then mismatch.
     * Values are trimmed first, so a password made only of spaces counts as empty.
     */
    public void next() {
        name = etName.getText().toString().trim();
        code = etCode.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        repwd = etRepwd.getText().toString().trim();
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
        if (TextUtils.isEmpty(repwd)) {
            showShortToast("请输入确认密码");
            return;
        }

        // Compares the trimmed strings, so "abc " and "abc" count as equal.
        if (!pwd.equals(repwd)) {
            showShortToast("两次密码不一致！");
            return;
        }
        // The keyboard is hidden before checkValidCode opens its loading dialog.
        hideKeyboard();
        checkValidCode();
    }

    /**
     * The same toggle as changeRePwdVisibleStatus, but for etPwd, using its own flag and icon.
     */
    public void changePwdVisibleStatus() {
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
     * Two chained requests share one loading dialog. It opens here and is closed on a null body,
     * on an unregistered number, on a JSONException, on a failed first call, or when the second
     * call returns.
     */
    private void getSMSCode() {
        showLodingDialog();
        // The second argument "0" is passed unchanged to isUserExist.
        Retrofit.getApi().isUserExist(name, "0").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    if (baseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        closeLodingDialog();
                        return msg;
                    }
                    try {
                        // The response data is turned into a string and parsed again as JSON. A
                        // missing or non-boolean "Exist" key throws JSONException, which is logged
                        // and only closes the dialog, with no toast.
                        JSONObject jo = new JSONObject(baseEntity.getData().toString());
                        boolean isExist = jo.getBoolean("Exist");
                        if(isExist) {
                            Retrofit.getApi().getSMSValidCode(name).enqueue(new ApiCallBack<BaseEntity<SMSCode>>() {
                                @Override
                                public String onResult(boolean success, BaseEntity<SMSCode> smsCodeBaseEntity, String msg) {
                                    closeLodingDialog();
                                    if (success) {
                                        showShortToast("验证码已发送");
                                        // The countdown starts only after a successful send, so a
                                        // failed request leaves the button clickable.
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
     * Verifies the code first and only then calls frogetPassword with the phone, the new password
     * and the code. The dialog stays open across both calls and closes when verification fails or
     * when the reset call returns.
     */
    private void checkValidCode() {
        showLodingDialog();
        Retrofit.getApi().judgeSMSValidCode(name, code).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    Retrofit.getApi().frogetPassword(name, pwd, code).enqueue(new ApiCallBack<BaseEntity>() {
                        @Override
                        public String onResult(boolean isSuc, BaseEntity baseEntity, String msg) {
                            closeLodingDialog();
                            if (isSuc) {
                                showShortToast("密码已重置!请使用新密码登录");
                                // After a successful reset the stored member is replaced with
                                // null, then the screen closes.
                                StoreMember.getInstance().saveMember(ForgetPwdActivity.this, null);
                                finish();
                            } else {
                                showShortToast(msg);
                            }
                            return msg;
                        }
                    });
                } else {
                    closeLodingDialog();
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }
}
