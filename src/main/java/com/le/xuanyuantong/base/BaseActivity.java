/*
 * Base for the app's screens: it sets context in onCreate, keeps at most one loading dialog, hides
 * the keyboard, starts screens with extras, and caches a numeric typeface. Logout runs
 * confirmExitLogin, then the server request, then clears the stored member and opens login in a
 * fresh task. onDestroy closes any open dialog.
 */
package com.le.xuanyuantong.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.ToastUtil;
import com.le.xuanyuantong.view.LodingDialogWithText;
import com.le.xuanyuantong.view.TipsDialog;

/**
 * 所有界面的基类：提示、加载框、键盘与跳转
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    private LodingDialogWithText lodingDialog;
    private Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is only set here, so subclasses must call super.onCreate before using it.
        context = this;
    }

    protected void showShortToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }

    protected void showMenu() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    protected void showLodingDialog() {
        showLodingDialog("加载中...");
    }

    protected void showLodingDialog(String tips) {
        // Any dialog already open is closed first, so a second call replaces the text instead of
        // stacking dialogs.
        closeLodingDialog();
        // A finishing activity is skipped because its window is being torn down and a dialog shown
        // on it could fail.
        if (isFinishing()) {
            return;
        }
        lodingDialog = new LodingDialogWithText(this, tips);
        lodingDialog.show();
    }

    protected void closeLodingDialog() {
        if (lodingDialog != null && lodingDialog.isShowing()) {
            lodingDialog.dismiss();
        }
        // Cleared even when it was not showing, so the next show always makes a new dialog.
        lodingDialog = null;
    }

    protected void closeLodingDialogWhitTips() {
        closeLodingDialog();
    }

    protected void hideKeyboard() {
        // With no focused view, there is no window token to hide from, so nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /**
     * 到站时间与距离使用的数字字体
     */
    public Typeface getTypeface() {
        // Made on first use and kept for the activity's life, so all countdown and distance texts
        // share one Typeface.
        if (typeface == null) {
            typeface = Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
        }
        return typeface;
    }

    /**
     * Asks first; then tells the server and drops the stored member whatever the reply, so a lost
     * connection cannot keep the user signed in on this phone. Login opens as a fresh task.
     */
    public void confirmExitLogin(final String phone) {
        new TipsDialog(this).showCallBack("确定要退出登录吗？", new TipsDialog.OnConfirmListner() {
            @Override
            public void onConfirm(boolean isConfirm) {
                if (isConfirm) {
                    exitLogin(phone);
                }
            }
        });
    }

    private void exitLogin(String phone) {
        showLodingDialog();
        Retrofit.getApi().exitLogin(phone).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity entity, String msg) {
                closeLodingDialog();
                // Failure with a message only adds a toast; the sign-out below runs on success and
                // failure alike.
                if (!isSuccess && !TextUtils.isEmpty(msg)) {
                    showShortToast(msg);
                }
                StoreMember.getInstance().saveMember(context, null);
                Intent intent = new Intent(context, AccountLoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops every screen in the task, so Back from login
                // cannot return to a signed-in page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                return msg;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes, which keeps it from leaking past the
        // activity.
        closeLodingDialog();
        super.onDestroy();
    }
}
