/*
 * Splash screen that picks where the app goes next and shows an optional advertisement image
 * meanwhile. On creation it asks for agreement to the user terms whenever the stored version code
 * differs from the installed one; once agreement exists, initData reads the first-run flag and
 * stored member and schedules mRunnable on the shared handler. mRunnable, the skip button and a
 * click on the ad all route to GuideActivity, AccountLoginActivity or NewMainActivity by the same
 * rule. The advertisement request runs in parallel and only changes the image and enables ad
 * clicks once it returns data.
 */
package com.le.xuanyuantong.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.application.Constant;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Login_Register.AccountLoginActivity;
import com.le.xuanyuantong.ui.fragment.NewMainActivity;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.CommonConfirmDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能描述：应用启动页
 */

public class WelcomeActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    /**
     * Created with the activity, so it posts to the main thread; every scheduled navigation goes
     * through this one handler so it can be cancelled in one place.
     */
    private Handler handler = new Handler();
    private ImageView ivImage;
    private Button btnEnter;
    /**
     * Stays null until the advertisement call returns data, and the image click checks it before
     * doing anything.
     */
    private List<AdvertiseBean> tips;
    private static final String IS_AGREEMENT = "is_agreement";
    private static final String IS_NEWVERSION = "app_version";
    private User user;
    /**
     * Only set in initData, so before the user agrees both this and user keep their defaults
     * (false and null), and routing falls to the login screen.
     */
    private boolean isFirst;
    private boolean isFirstResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 已被带到前台的实例直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        // Strictly greater than KITKAT, so the translucent status bar applies from API 20 upward,
        // not on API 19 itself.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        getAd();
    }

    private void initView() {
        ivImage = (ImageView) findViewById(R.id.load_iv);
        btnEnter = (Button) findViewById(R.id.tiaoguo_btn);
        Log.d("---util---", Utils.getVersionCode(this) + "");
        // The default 0 never matches a real version code, so a fresh install, like any upgrade
        // (stored 4, installed 5), clears the agreement flag and stores the new code, forcing the
        // dialog again.
        if ((Integer) SharedUtils.get(this, IS_NEWVERSION, 0) != Utils.getVersionCode(this)) {
            SharedUtils.put(this, IS_AGREEMENT, false);
            SharedUtils.put(this, IS_NEWVERSION, Utils.getVersionCode(this));
        }
        if (!(Boolean) SharedUtils.get(this, IS_AGREEMENT, false)) {
            showAgreementDialog();
        } else {
            // Agreement already given, so the splash waits three seconds before moving on.
            initData(3000);
        }

        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnEnter.setVisibility(View.GONE);
                // Cancelling the pending runnable stops a second navigation from firing after this
                // one.
                handler.removeCallbacks(mRunnable);
                Intent intent;
                if (isFirst) {
                    intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                } else if (user == null) {
                    intent = new Intent(WelcomeActivity.this, AccountLoginActivity.class);
                } else {
                    intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });
        ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until an advertisement has been loaded.
                if (tips != null && tips.size() > 0) {
                    handler.removeCallbacks(mRunnable);
                    Intent intent1;
                    if (isFirst) {
                        intent1 = new Intent(WelcomeActivity.this, GuideActivity.class);
                    } else if (user == null) {
                        intent1 = new Intent(WelcomeActivity.this, AccountLoginActivity.class);
                    } else {
                        intent1 = new Intent(WelcomeActivity.this, NewMainActivity.class);
                    }

                    Intent intent2 = new Intent(WelcomeActivity.this, SimpleWebActivity.class);
                    intent2.putExtra("loadUrl", tips.get(0).getLINK());
                    intent2.putExtra("title", "活动详情");
                    // Started together, the web page sits on top of the routed screen, so leaving
                    // the page returns to the guide, login or main screen instead of the splash.
                    Intent[] intents = {intent1, intent2};
                    startActivities(intents);
                    finish();
                }
            }
        });
    }

    /**
     * The delay is 3000 ms on a normal start and 0 right after agreement. The first-run flag
     * defaults to true, so a device with no stored value goes to the guide screen.
     */
    protected void initData(int delayMillis) {
        isFirst = (Boolean) SharedUtils.get(this, "isFirst", true);
        user = StoreMember.getInstance().getMember(this);
        handler.postDelayed(mRunnable, delayMillis);
    }

    private void getAd() {
        // Asynchronous; it may return before or after navigation, and a failed call just leaves
        // the layout's default image in place.
        Retrofit.getApi().getAdvertisements("0", "2").enqueue(new ApiCallBack<BaseEntity<List<AdvertiseBean>>>() {
            @Override
            public String onResult(boolean isSuc, BaseEntity<List<AdvertiseBean>> listBaseEntity, String message) {
                if (isSuc) {
                    // A successful call with a null body keeps tips null, so ad clicks stay
                    // disabled.
                    if (listBaseEntity == null) {
                        return message;
                    }
                    WelcomeActivity.this.tips = listBaseEntity.getData();
                    if (tips != null && tips.size() > 0) {
                        updateView(tips);
                    }
                }
                return message;
            }
        });
    }

    private void updateView(List<AdvertiseBean> tips) {
        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the first advertisement is shown, its relative URL joined to the base address;
        // FIT_XY stretches it to fill the view.
        Glide.with(this).load(Constant.Base_Url + tips.get(0).getURL()).asBitmap().into(ivImage);
    }

    /**
     * Shared target of every delayed navigation; it closes the splash so back does not return to
     * it.
     */
    private Runnable mRunnable = new Runnable() {
        public void run() {

            // 此处进入下一个界面
            Intent intent;
            if (isFirst) {
                intent = new Intent(WelcomeActivity.this, GuideActivity.class);
            } else if (user == null) {
                intent = new Intent(WelcomeActivity.this, AccountLoginActivity.class);
            } else {
                intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
            }
            startActivity(intent);
            finish();
        }

    };

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a still-pending navigation so it cannot start a screen from a destroyed activity.
        handler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true at once when every permission in Constant.permission is held; otherwise it
     * starts a request with code 0 and returns false, with the outcome arriving through the
     * callbacks below.
     */
    public boolean getPermiss() {
        if (EasyPermissions.hasPermissions(WelcomeActivity.this, Constant.permission)) {
            return true;
        } else {
            // 没有权限，申请权限。
            EasyPermissions.requestPermissions(this, "为了您能正常使用，请开启响应权限!", 0, Constant.permission);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which turns it into onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The callback can fire with only some permissions granted, so the full set is checked
        // again before navigation is scheduled half a second later.
        if (EasyPermissions.hasPermissions(this, Constant.permission)) {
            handler.postDelayed(mRunnable, 500);
        }
    }

    /**
     * Nothing is scheduled here, so a denial leaves the user on the splash screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    private void getPermission() {
        int checkPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // Only the camera permission is checked, but a miss requests all six together under
            // code 1001, whose results also pass through onRequestPermissionsResult.
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                //未开启相关权限。
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES}
                        , 1001);
            }

        }
    }

    private void showAgreementDialog() {
        String text = "请您务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向您提供公交乘车、公交查询等应用服务，我们需要获取您的位置、设备及存储等个人信息。你可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。";
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.tv_black));
        // Black is applied to the whole text first; the clickable spans below repaint their own
        // ranges blue over it.
        style.setSpan(span1, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, SimpleWebActivity.class);
                intent.putExtra("loadUrl", Constant.USER_AGREEMENT);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.tv_blue));
            }
        }, 84, 90, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomeActivity.this, SimpleWebActivity.class);
                intent.putExtra("loadUrl", Constant.PRIVACY_POLICY);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.tv_blue));
            }
        }, 91, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.setData("温馨提示", style);
        dialog.setBtnText("暂不使用", "同意");
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the splash without saving anything, so the dialog appears again
                // on the next launch.
                finish();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedUtils.put(WelcomeActivity.this, IS_AGREEMENT, true);
                // Saving agreement first means later launches skip the dialog; the zero delay
                // routes on at once.
                initData(0);
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch can close the dialog, so the user must press
        // one of its two buttons.
        dialog.setCancelable(false);
    }
}
