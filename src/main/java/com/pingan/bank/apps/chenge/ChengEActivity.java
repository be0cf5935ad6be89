/*
 * Hosts the flow in one activity whose content handleAction switches between fragments, driven by
 * the integer in a Bundle's type extra. onCreate sets up the window, title and a loading dialog.
 * It passes the intent extras to handleAction only when their appSign matches the signature it
 * computes for the named source package. Back presses and activity results are forwarded to the
 * current fragment, and onDestroy clears PAVolley cookies and pending requests.
 */
package com.pingan.bank.apps.chenge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.pingan.bank.apps.chenge.fragment.BaseFragment;
import com.pingan.bank.apps.chenge.fragment.PaFragment;
import com.pingan.bank.apps.chenge.fragment.PaPreFragment;
import com.pingan.bank.apps.chenge.util.SignUtil;
import com.pingan.bank.libs.pavolley.PAVolley;
import com.pingan.bank.libs.volley.VolleyLog;
import com.velveza.buscode.R;

/**
 * 金融客户端页面
 *
 */
public class ChengEActivity extends BaseActivity {

    private TextView titleView;
    private BaseFragment currentFragment;

    // 键盘控制
    private InputMethodManager inputMethodManager = null;

    // 键盘隐藏
    private void hideKeyboard() {
        // If nothing has focus, the resulting exception is swallowed and the call does nothing; it
        // is also a no-op until onCreate has set inputMethodManager.
        try {
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromInputMethod(
                        this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final Bundle handleAction(Bundle address) {
        if (address != null) {
            // A missing type yields -1, treated like any unknown value: only the parent's
            // handleAction runs.
            int type = address.getInt("type", -1);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            switch (type) {
                case -1:
                default:
                    break;
                // 0x198 and 0x199 only hide or show the inherited loading dialog.
                case 0x198:
                    hideLoading();
                    break;
                case 0x199:
                    showLoading();
                    break;
                case 0x200:// 跳转到预加载页面
                    hideLoading();
                    hideKeyboard();
                    titleView.setText("");
                    VolleyLog.a();
                    currentFragment = PaPreFragment.newInstance(address);
                    // add keeps whatever the container already holds; the fragment is tagged init,
                    // the name onDestroy later pops.
                    ft.add(R.bool.mtrl_btn_textappearance_all_caps, currentFragment, "init");
                    try {
                        // commitAllowingStateLoss lets the switch happen even after state has been
                        // saved; if the commit still throws, only the message is logged.
                        ft.commitAllowingStateLoss();
                    } catch (Exception e) {
                        Log.e("Fragment", e.getMessage());
                    }
                    break;
                case 0x201:// 进入webview
                    hideLoading();
                    hideKeyboard();
                    VolleyLog.a();
                    currentFragment = PaFragment.getInstance(address);
                    // replace removes everything in the container, the init fragment included,
                    // before showing the web fragment.
                    ft.replace(R.bool.mtrl_btn_textappearance_all_caps, currentFragment, "web");
                    try {
                        ft.commitAllowingStateLoss();
                    } catch (Exception e) {
                        Log.e("Fragment", e.getMessage());
                    }
                    break;
            }
        }
        // 返回值忽略
        return super.handleAction(address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is added only when the shared Common.isDebug flag, which ChengE sets, is
        // false.
        if (!Common.isDebug) {
            // Prevent screen capture
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        setTheme(android.R.style.Theme_Holo_Light);
        // The window feature is requested before setContentView, which Android requires for it to
        // take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 清除标题栏
        // 设置布局
        setContentView(getResources().getIdentifier("pa_x_activity_default", "layout",
                getPackageName()));

        // 初始化进度条
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // progressDialog is inherited from BaseActivity, which is why it is cast below.
            progressDialog = new ProgressDialog(this,
                    android.R.style.Theme_Holo_Light_Panel);
        } else {
            progressDialog = new ProgressDialog(this);
        }
        titleView = ((TextView) findViewById(com.netease.scan.R.bool.abc_config_actionMenuItemAllCaps));
        findViewById(com.netease.scan.R.bool.abc_allow_stacked_button_bar).setVisibility(View.GONE);
        titleView.setText("示例平台");
        titleView.setTextColor(Color.parseColor("#E95606"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        ((ProgressDialog) progressDialog).setMessage("加载中...");
        ((ProgressDialog) progressDialog).setCanceledOnTouchOutside(false);

        // 校验签名
        Bundle bundle = getIntent().getExtras();
        // handleAction runs only when the extras carry source and an appSign equal, ignoring case,
        // to the signature computed here for that package. With extras but no match, the activity
        // stays open showing only its title.
        if (bundle != null) {
            if (bundle.containsKey("source")) {
                final String source = bundle.getString("source");
                final String appSign = SignUtil.getSignature(this, source);
                if (bundle.containsKey("appSign")
                        && bundle.getString("appSign").equalsIgnoreCase(appSign)) {
                    handleAction(bundle);
                }
            }
        } else {
            // With no extras at all, the activity returns result code 4098 to its caller and
            // closes.
            setResult(4098);
            finish();
        }

        // Set after handleAction, so any hideKeyboard call made during onCreate does nothing.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to whichever fragment handleAction last installed.
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back navigation is left to the fragment; with no fragment the
        // key has no effect.
        if (currentFragment != null)
            currentFragment.onBackPressed();
    }

    @Override
    protected void onStop() {
        Log.d("ChengE", "onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Log.d("ChengE", "onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        try {
            Log.i("ChengE", "!!!clear cookies!!!");
            // Errors from cookie and queue cleanup are logged and do not stop destruction.
            PAVolley.clearCookies(this);
            PAVolley.cancelPendingRequests(null);
        } catch (Exception e) {
            Log.e("ChengE", "clear cookies error: " + e.getMessage());
        }
        try {
            // Pops the back stack up to and including the entry named init, ignoring any failure,
            // before the parent's onDestroy runs.
            getSupportFragmentManager().popBackStackImmediate("init", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
