/*
 * Builds the settings screen from the stored member and the installed package info, then routes
 * every tap through one onClick switch. Password change and help open their screens, the version
 * line runs an update check against the installed version code, and exit asks to log out the
 * signed-in phone number.
 */
package com.le.xuanyuantong.ui.Home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.ui.Login_Register.UpdatePwdActivity;
import com.le.xuanyuantong.ui.Main.HelpActivity;
import com.le.xuanyuantong.util.CheckVersionUtil;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;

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
        // If the package lookup fails, the version line keeps its layout text and the screen still
        // opens.
        try {
            tvVersion.setText("当前版本 V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read once at creation, so a sign-in or logout made elsewhere while this screen is open
        // is not reflected.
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
                // CheckVersionUtil is given the installed version code to compare against.
                new CheckVersionUtil(this).checkVersions(Utils.getVersionCode(this));
                break;
            case R.id.btn_setting_exit:
                // user is non-null here: the exit button is GONE when nobody is signed in, and a
                // GONE view gets no clicks.
                confirmExitLogin(user.getCELLPHONENUMBER());
                break;
            default:
                break;
        }
    }
}
