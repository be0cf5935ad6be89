/*
 * Fills the field with the stored nickname and checks the trimmed input before any request; the
 * stored member changes only in the success callback.
 */
package com.le.xuanyuantong.ui.Main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

/**
 * 修改昵称：昵称经 customer/updateCustomer 发给服务器，成功后才存到本地会员信息，
 * 并以 RESULT_NICK_CHANGED 返回个人信息页（它据此重新读取会员信息）。
 */
public class SelfNameActivity extends BaseActivity implements View.OnClickListener {

    /** 个人信息页在请求码 104 下认的结果码 */
    public static final int RESULT_NICK_CHANGED = 10011;
    /** updateCustomer 的 state：0 昵称（1 性别、2 省市、3 生日） */
    private static final int STATE_NICKNAME = 0;

    private EditText etNick;
    /**
     * Loaded once in onCreate; the save changes this same object and stores it again.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_name);
        ((TextView) findViewById(R.id.tv_title)).setText("修改昵称");
        etNick = (EditText) findViewById(R.id.et_nick);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        user = StoreMember.getInstance().getMember(this);
        if (user != null && user.getNICKNAME() != null) {
            etNick.setText(user.getNICKNAME());
            // Puts the cursor after the filled-in nickname.
            etNick.setSelection(etNick.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_save:
                saveNick();
                break;
        }
    }

    private void saveNick() {
        // The text is trimmed, so input made only of spaces counts as empty.
        final String nick = etNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            showShortToast("昵称不能为空");
            return;
        }
        // Without a stored member there is no phone number or token, so nothing is sent.
        if (user == null) {
            showShortToast("用户信息为空，请稍后重试");
            return;
        }
        hideKeyboard();
        showLodingDialog();
        // The call sends the phone number, the token, state 0 and the new nickname.
        Retrofit.getApi().updateUserInfo(user.getCELLPHONENUMBER(), user.getTOKEN(), STATE_NICKNAME, nick)
                .enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String error) {
                closeLodingDialog();
                if (isSuccess) {
                    // Updated only after the server accepts the change, so a failed request leaves
                    // the stored nickname as it was.
                    user.setNICKNAME(nick);
                    StoreMember.getInstance().saveMember(SelfNameActivity.this, user);
                    showShortToast("修改成功");
                    // The result is set before finish so the calling screen receives it.
                    setResult(RESULT_NICK_CHANGED);
                    finish();
                } else {
                    showShortToast(error);
                }
                return error;
            }
        });
    }
}
