/*
 * Base activity that passes page actions through handleAction, unchanged here, and shows or hides
 * a loading dialog that subclasses create.
 */
package com.pingan.bank.apps.chenge;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 金融客户端页面基类：页面动作与加载框
 */
public abstract class BaseActivity extends FragmentActivity {
    /** 加载框，由子类创建 */
    protected Dialog progressDialog;

    /**
     * 处理页面动作
     *
     * @param address 动作参数
     * @return 处理过的动作参数
     */
    public Bundle handleAction(Bundle address) {
        return address;
    }

    protected void showLoading() {
        // Skips when no dialog exists, when it is already up, or when the activity is finishing.
        if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    protected void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
