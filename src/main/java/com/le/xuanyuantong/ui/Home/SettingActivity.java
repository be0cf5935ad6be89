package com.le.xuanyuantong.ui.Home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.util.CheckVersionUtil;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.TipsDialog;

/**
 * Settings of the older home screen: change password, help, the installed version with an update
 * check, and logout. Password and logout are hidden when nobody is signed in.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        TextView tvVersion = (TextView) findViewById(R.id.tv_setting_version);
        try {
            tvVersion.setText("当前版本 V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        user = StoreMember.getInstance().getMember(this);
        if (user == null) {
            findViewById(R.id.tv_setting_pwd).setVisibility(View.GONE);
            findViewById(R.id.btn_setting_exit).setVisibility(View.GONE);
        }
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_setting_pwd).setOnClickListener(this);
        findViewById(R.id.tv_setting_help).setOnClickListener(this);
        tvVersion.setOnClickListener(this);
        findViewById(R.id.btn_setting_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_setting_pwd:
                startActivity(new Intent(context, UpdatePwdActivity.class));
                break;
            case R.id.tv_setting_help:
                startActivity(new Intent(context, HelpActivity.class));
                break;
            case R.id.tv_setting_version:
                new CheckVersionUtil(this).checkVersions(Utils.getVersionCode(this));
                break;
            case R.id.btn_setting_exit:
                new TipsDialog(this).showCallBack("确定要退出登录吗？", new TipsDialog.OnConfirmListner() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {
                            exitLogin();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The stored member is dropped whatever the server answers; login opens as a fresh task.
     */
    private void exitLogin() {
        showLodingDialog();
        Retrofit.getApi().exitLogin(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity entity, String msg) {
                closeLodingDialog();
                if (!isSuccess && !TextUtils.isEmpty(msg)) {
                    showShortToast(msg);
                }
                StoreMember.getInstance().saveMember(context, null);
                Intent intent = new Intent(context, AccountLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return msg;
            }
        });
    }
}
