/*
 * Lets a signed-in user change the password. onCreate binds the views and reads the stored member,
 * whose phone number and token the request needs. Taps route through onClick: the eye icon flips
 * all three fields between hidden and plain text, and the next button runs saveEdit, which checks
 * the input before changePwd sends it. On success the stored login is cleared and the app restarts
 * at the login screen in a fresh task.
 */
package com.le.xuanyuantong.ui.Login_Register;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

public class UpdatePwdActivity extends BaseActivity {


    TextView tvTitle;
    EditText etOldPwd;
    EditText etPwd;
    EditText etRepwd;
    ImageView ivBankPwdStatus;
    TextView bankPwd;
    private String oldPwd, repwd;
    private User user;
    /**
     * True while the passwords show as plain text; each toggle picks the input type from the old
     * value and then flips it.
     */
    private boolean isShow = false;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        ButterKnife.bind(this);
    	tvTitle.setText("修改密码");
        // Read once here; changePwd takes the phone number and token from this member, not from
        // the form.
        user=StoreMember.getInstance().getMember(this);
    }


    public void onClick(View view) {

    	// The bank_pwd label also forwards taps here but has no case, so a tap on it ends in
    	// default and changes nothing.
    	switch (view.getId()) {
    	case R.id.tv_back:
    		finish();
            break;
        case R.id.bt_next:
             saveEdit();
             break;
		case R.id.iv_bank_pwd_status:
             changebankPwdVisibleStatus();
             break;
        default:
      
            break;
    }

    }
    public void changebankPwdVisibleStatus() {
        if (!isShow) {
            isShow = true;
            etOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etRepwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // Changing the input type can move the cursor, so each field's cursor is put back
            // after its last character.
            etOldPwd.setSelection(etOldPwd.getText().toString().length());
            etPwd.setSelection(etPwd.getText().toString().length());
            etRepwd.setSelection(etRepwd.getText().toString().length());
            ivBankPwdStatus.setImageResource(R.drawable.login_pwd_visible);
            bankPwd.setText("显示密码");
        } else {
            isShow = false;
            etOldPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etRepwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            etOldPwd.setSelection(etOldPwd.getText().toString().length());
            etPwd.setSelection(etPwd.getText().toString().length());
            etRepwd.setSelection(etRepwd.getText().toString().length());
            ivBankPwdStatus.setImageResource(R.drawable.login_pwd_unvisible);
            bankPwd.setText("隐藏密码");
        }
    }
    public void saveEdit() {
        oldPwd = etOldPwd.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        repwd = etRepwd.getText().toString().trim();
        // Checks run in this order and stop at the first failure with its own toast. Fields are
        // trimmed first, so new ' 123 ' and confirm '123' both become '123', pass the equality
        // check and go on to changePwd.
        if (TextUtils.isEmpty(oldPwd)) {
            showShortToast("请输入初始密码");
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
        if (!pwd.equals(repwd)) {
            showShortToast("两次密码不一致");
            return;
        }
        changePwd();
    }

    private void changePwd() {
        showLodingDialog();
        Retrofit.getApi().modifyPassword(user.getCELLPHONENUMBER(),oldPwd, pwd, user.getTOKEN()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity dataInfo, String message) {
                closeLodingDialog();
                if (isSuccess) {
                    showShortToast("密码已重置!请使用新密码登录");
                    // Saving a null member clears the stored login, and NEW_TASK with CLEAR_TASK
                    // removes every earlier activity, so back cannot return to the screens opened
                    // before.
                    StoreMember.getInstance().saveMember(UpdatePwdActivity.this,null);
                    Intent intent=new Intent(UpdatePwdActivity.this,AccountLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    showShortToast(message);
                }
                return message;
            }
        });
    }
}
