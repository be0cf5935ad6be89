/*
 * Shows QR codes built from server-issued strings, the account balance, and entry points to ride
 * records and service settings. On every resume it resets the rotation and calls initData. Online,
 * that fetches the balance, and a positive balance leads to an unpaid-order check and then to
 * showing codes; offline, it goes straight to the rotation. Codes come in batches from
 * getQrcodeData and are cached as JSON with the fetch time in SharedUtils. They are shown one per
 * tick of timeRunnable, and each shown code is removed from the cache. The handler, qcodes,
 * codeIndex, delay and isHave are shared by the tick, the network replies and the lifecycle
 * methods.
 */
package com.le.xuanyuantong.ui.Bus;

import android.arch.lifecycle.Lifecycle;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.QrcodeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Payment.NoPayActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.util.CodeCreator;
import com.le.xuanyuantong.util.NetUtil;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.BusActionSheetDialog;
import com.le.xuanyuantong.view.TipsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BusInitQrcodeActivity extends BaseActivity {


    /**
     * Bound by the view binder, so these stay null until ButterKnife.bind runs in onCreate.
     */
    TextView tvTitle;
    ImageView ivQrcode;
    TextView tvAccountMoney;
    TextView tvRight;
    /**
     * Reloaded from StoreMember on every onResume; its phone number, token and id number key each
     * request.
     */
    private User user;
    private long time;
    /**
     * Milliseconds; set to eleven times delay when a batch arrives, so a 60 s step gives 660000.
     */
    private long timeout = 360000;
    /**
     * Milliseconds between ticks; replaced by the first entry's time times 1000, so "60" becomes
     * 60000.
     */
    private long delay = 60000;

    private ReceiveBroadCast receiveBroadCast;
    private Handler handler = new Handler();
    /**
     * Codes of the current rotation in display order; onResume resets this to an empty array so
     * the branches in initData see length 0.
     */
    private String[] qcodes;
    /**
     * Index of the next code to show. It advances only after a bitmap is set, so codeIndex ==
     * qcodes.length means the batch is used up.
     */
    int codeIndex = 0;

    /**
     * Beans of the latest batch, replaced by the cache contents in setQrcode and by the server
     * reply in getQrcodeData.
     */
    List<QrcodeBean> list = new ArrayList<QrcodeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on and raises brightness to full so the code stays visible while this
        // screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bus_qrcode);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = 1f;
        getWindow().setAttributes(lp);
        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // initView then uses the bound fields.
        ButterKnife.bind(this);
        initView();
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity.
        initBroadCastReceiver();
    }

    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_bus_encode://二维码

                // A tap on the code image reruns the balance and unpaid-order checks, which
                // restart the rotation.
                initData();
                break;
            case R.id.text_right:

                openActivity(CustomeBusQrcodeActivity.class, null);

                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_right:
                new BusActionSheetDialog(this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("乘车记录", BusActionSheetDialog.SheetItemColor.Cyan,
                                new BusActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        startActivity(
                                                new Intent(context, BusRecordActivity.class));
                                    }
                                }).addSheetItem("服务设置", BusActionSheetDialog.SheetItemColor
                        .Cyan, new BusActionSheetDialog.OnSheetItemClickListener() {


                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(context, BusOpenActivity.class);
                                startActivity(intent);
                                // Finishing here means returning from service settings does not
                                // land back on this screen.
                                finish();
                            }
                        }).show();
                break;
        }
    }


    private void checkUnPayOrder() {
        // Asks for records with type "1", page 1 and page size 999; any returned record counts as
        // an unpaid order.
        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user
                .getIDCARDNUMBER(), "1", 1, 999).enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<BusRecordBean>>
                    listBaseEntity, String msg) {
                if (isSuccess) {
                    if (listBaseEntity == null) {
                        return msg;
                    }
                    List<BusRecordBean> list = listBaseEntity.getData();
                    // A non-empty list puts the dialog in front of the codes, and the rotation is
                    // not restarted here.
                    if (!list.isEmpty()) {
                        showUnpayOrderDialog();
                    } else {
                        // Nothing is unpaid now (e.g. the order checkNoPay found was paid since),
                        // so the ticks may show codes again.
                        isHave = false;
                        // Three cases. Mid-rotation (0 < codeIndex < length) shows
                        // qcodes[codeIndex] and schedules the next tick after 60 s. All codes used
                        // (codeIndex == length) fetches a new batch. Anything else rebuilds the
                        // rotation from the cache.
                        if (codeIndex != 0 && codeIndex < qcodes.length && qcodes != null && qcodes.length > 0) {
                            handler.postDelayed(timeRunnable, 60000);
                            initView(qcodes[codeIndex]);
                        } else if (codeIndex != 0 && codeIndex == qcodes.length) {
                            handler.removeCallbacks(timeRunnable);
                            getQrcodeData();
                        } else {
                            setQrcode();

                        }
                    }


                }
                return msg;
            }
        });

    }

    /**
     * Confirm opens the payment screen and keeps this one, so onResume reruns the checks on
     * return; cancel closes this screen.
     */
    private void showUnpayOrderDialog() {
        new TipsDialog(this).showCallBack("您有未支付订单,请先支付后才能使用二维码",
                new TipsDialog.OnConfirmListner() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {//去支付
                            startActivity(new Intent(context, NoPayActivity.class));
                        } else {
                            finish();
                        }
                    }
                });
    }

    private void initView() {
        // Sets the fixed header text; the right-hand label gets its text but stays hidden.
        tvTitle.setText("二维码");
        tvRight.setVisibility(View.GONE);
        tvRight.setText("定制公交");
    }


    private void setQrcode() {
        // Collects the cached entries that remain to be shown; it stays empty when no entry
        // matches.
        List<QrcodeBean> codelist = new ArrayList<QrcodeBean>();
        // The cache holds the last batch as JSON; if Gson yields null or an empty list, the else
        // branch fetches a new batch.
        String data = "" + SharedUtils.get(context, "qrcode", "");
        Type listType = new TypeToken<List<QrcodeBean>>() {
        }.getType();
        list = new Gson().fromJson(data, listType);

        if (list != null && list.size() > 0) {
            // Fetch time in seconds, as stored by getQrcodeData.
            Long time = Long.parseLong("" + SharedUtils.get(context, "get_qrcode_time", ""
            ));
            long now = System.currentTimeMillis() / 1000;
            for (int i = 0; i < list.size(); i++) {
                Log.e("---list----", list.get(i).toString());
                // Each entry's time is compared with the seconds elapsed since the fetch. Example:
                // fetched at 1000, now 1130, so 130 have elapsed; with entry times 60, 120, 180
                // and 240, all unshown, the first entry with 130 < time is index 2, so codelist
                // gets index 3 only.
                if ((int) (Math.abs(now - time)) < (int) Long.parseLong(list.get(i).getTime())
                        && list.get(i).getIsShowed() == 0) {//有可以显示的二维码

                    codelist.addAll(list.subList(i + 1, list.size()));
                    break;
                }
            }


            // If the elapsed time is past the last entry's time, the whole batch has expired and a
            // new one is fetched. In the example, 130 is under 240, so the rotation goes on.
            if ((int) (Math.abs(now - time)) > (int) Long.parseLong(list.get(list.size() - 1)
                    .getTime())) {
                handler.removeCallbacks(timeRunnable);
                getQrcodeData();
                return;
            }

        } else {

            handler.removeCallbacks(timeRunnable);
            getQrcodeData();
        }


        // The rotation restarts at index 0 of the remaining codes.
        qcodes = new String[0];
        qcodes = new String[codelist.size()];
        for (int i = 0; i < codelist.size(); i++) {
            qcodes[i] = codelist.get(i).getCode();
        }

        try {
            codeIndex = 0;
            // Takes the step length from the first entry of the cached list; an exception from the
            // lookup or the parse is swallowed, and then no tick is posted.
            delay = Long.parseLong(list.get(codeIndex).getTime()) * 1000;
            // A zero delay runs the first tick on the next handler pass.
            handler.postDelayed(timeRunnable, 0);

        } catch (Exception e) {


        }

    }

    /**
     * Shows one code and removes it from the cache so it is not offered again. The loop's i is
     * local; codeIndex only advances after the image is set.
     */
    private void initView(String code) {
        Log.e("执行二维码个数", "执行到第" + codeIndex + "个二维码了");
        Log.e("显示的二维码是", code);

        // Rereads the cache instead of using list, so the removal persists across resumes.
        String data = "" + SharedUtils.get(context, "qrcode", "");
        Type listType = new TypeToken<List<QrcodeBean>>() {
        }.getType();
        List<QrcodeBean> datas = new Gson().fromJson(data, listType);
        if (data != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                if (code.equals(datas.get(i).getCode())) {
                    datas.remove(i);
                }
            }
            SharedUtils.put(context, "qrcode", new Gson().toJson(datas));
        }
        try {
            // Renders the code into a bitmap through CodeCreator; a WriterException goes to the
            // catch below.
            Bitmap qrcode = CodeCreator.createQRCode(code, 0, this, 1);
            if (null != ivQrcode) {
                ivQrcode.setImageBitmap(qrcode);
                // On a render failure the placeholder is shown and codeIndex stays unchanged.
                codeIndex++;


            }
        } catch (WriterException e) {
            e.printStackTrace();
            showShortToast("二维码生成失败");
            ivQrcode.setImageResource(R.drawable.icon_encode1);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored member each time the screen comes to the front, then drops any
        // pending tick and clears the rotation so that initData starts from the cached batch.
        user = StoreMember.getInstance().getMember(context);
        handler.removeCallbacks(timeRunnable);
        codeIndex = 0;
        qcodes = new String[0];
        initData();

    }


    private void getAccountMoney() {
        // The balance arrives as a string in the data field. It is parsed as a double, saved onto
        // the member and shown with the 元 suffix.
        Retrofit.getApi().getBalance(user
                .getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String msg) {
                if (isSuccess) {
                    if (baseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return msg;
                    }
                    String data = (String) baseEntity.getData();
                    double balance = Double.parseDouble(data);

                    user.setAvailableBalance(data);
                    StoreMember.getInstance().saveMember(context, user);
                    tvAccountMoney.setText(balance + "元");
                    // A zero or negative balance stops here with a recharge prompt, so no codes
                    // are shown; a positive balance goes on to the unpaid-order check.
                    if (balance <= 0) {
                        new TipsDialog(BusInitQrcodeActivity.this).showCallBack("余额不足无法进行扫码乘车,请先去充值",
                                new TipsDialog.OnConfirmListner() {

                                    @Override
                                    public void onConfirm(boolean isConfirm) {
                                        if (isConfirm) {//去充值
                                            Intent intent = new Intent(context, RechargeActivity
                                                    .class);
                                            startActivity(intent);
                                        }
                                    }
                                });
                    } else {
                        checkUnPayOrder();
                    }


                }
                return msg;
            }
        });


    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the rotation while the screen is hidden; onResume restarts it.
        handler.removeCallbacks(timeRunnable);
    }

    private void initData() {
        // Drops any pending tick first, so a restart does not run alongside an old tick.
        handler.removeCallbacks(timeRunnable);
        if (NetUtil.isNetworkConnected(this)) {
            getAccountMoney();//查询余额
        } else {
            // Offline, the same three branches as in checkUnPayOrder run without the balance or
            // unpaid-order checks.
            if (codeIndex != 0 && codeIndex < qcodes.length && qcodes != null && qcodes.length > 0) {
                handler.postDelayed(timeRunnable, 60000);
                initView(qcodes[codeIndex]);
            } else if (codeIndex != 0 && codeIndex == qcodes.length) {
                handler.removeCallbacks(timeRunnable);
                getQrcodeData();
            } else {
                setQrcode();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeRunnable);
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiveBroadCast);
    }

    public void returnLeft(View view) {
        finish();
    }


    /**
     * One rotation step: show qcodes[codeIndex] and reschedule after delay. When all codes are
     * used, fetch a new batch, which reschedules itself.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // A tick posted by a reply that came after the screen stopped or closed does nothing;
            // onResume starts the rotation again.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            long now = System.currentTimeMillis() / 1000;
            if (NetUtil.isNetworkConnected(BusInitQrcodeActivity.this)) {
                // The request is asynchronous, so isHave here holds the result of an earlier
                // reply. Once true, it stays true until a reply without data, or an empty list in
                // checkUnPayOrder, clears it.
                checkNoPay();
                if (isHave) {
                    return;

                }
            }

            // At the end of qcodes, including an empty array, a new batch is fetched instead of
            // showing a code.
            if (codeIndex >= qcodes.length) {
                handler.removeCallbacks(timeRunnable);
                getQrcodeData();
            } else {

                if (qcodes != null && qcodes.length > 0) {
                    initView(qcodes[codeIndex]);
                }

                // Rescheduled by delay whether or not a code was shown, so the rotation keeps
                // ticking.
                handler.postDelayed(this, delay);

            }


        }
    };

    private void getQrcodeData() {
        Retrofit.getApi().getSQrcodeData(user
                .getCELLPHONENUMBER().substring(1, 11)).enqueue(new ApiCallBack<BaseEntity<List<QrcodeBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<QrcodeBean>>
                    listBaseEntity, String msg) {

                if (isSuccess) {
                    List<QrcodeBean> data = listBaseEntity.getData();

                    if (data != null && data.size() > 0) {
                        qcodes = new String[0];
                        qcodes = new String[data.size()];
                        for (int i = 0; i < qcodes.length; i++) {
                            qcodes[i] = data.get(i).getCode();
                            // Every entry is marked unshown before caching. The fetch time is
                            // stored in seconds for the elapsed-time comparison in setQrcode.
                            data.get(i).setIsShowed(0);
                        }
                        SharedUtils.put(context, "qrcode", new Gson().toJson(data));

                        SharedUtils.put(context, "get_qrcode_time", "" + System
                                .currentTimeMillis() / 1000);

                        // list can be null after setQrcode parsed an empty cache.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.clear();
                        list.addAll(data);

                            codeIndex = 0;
                            // The step length comes from the first entry: a time of "60" gives a
                            // delay of 60000 ms and a timeout of 660000 ms.
                            delay = Long.parseLong(data.get(codeIndex).getTime()) * 1000;
                            timeout = delay * 11;

                            // codeIndex is 0, so the first code is shown immediately. A tick of an
                            // earlier batch (a tap while this one was coming) is removed first.
                            handler.removeCallbacks(timeRunnable);
                            handler.postDelayed(timeRunnable, 0);
                            // Records the fetch moment in seconds, the same value written to the
                            // cache.
                            time = System.currentTimeMillis() / 1000;

                    } else {
                        // An empty batch or a failed request shows the placeholder image and a
                        // failure toast; no tick is posted, so a tap on the image retries.
                        ivQrcode.setImageResource(R.drawable.icon_encode1);
                        showShortToast("二维码生成失败");
                    }


                } else {
                    ivQrcode.setImageResource(R.drawable.icon_encode1);
                    showShortToast("二维码生成失败");
                }
                return msg;
            }
        });
    }

    private void initBroadCastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("receive_qrcode_msg");
        registerReceiver(receiveBroadCast, filter);
    }


    /**
     * Any broadcast with the action receive_qrcode_msg refreshes the balance shown.
     */
    class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("receive_qrcode_msg".equals(action)) {
                refreshMoney();
            }
        }
    }

    private void refreshMoney() {
        // Same balance request as getAccountMoney, but without the low-balance prompt or the
        // unpaid-order check, and it shows the message as a toast on failure.
        Retrofit.getApi().getBalance(user
                .getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String msg) {
                if (isSuccess) {
                    if (baseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return msg;
                    }
                    String data = (String) baseEntity.getData();
                    double balance = Double.parseDouble(data);
                    user.setAvailableBalance(data);
                    StoreMember.getInstance().saveMember(context, user);
                    tvAccountMoney.setText(balance + "元");
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

    /**
     * Set by checkNoPay replies and cleared by checkUnPayOrder or by a reply without data; while
     * true, online ticks return without showing a code.
     */
    boolean isHave = false;

    /**
     * Starts an unpaid-order request and returns the flag as it stood before the reply. When the
     * reply finds records, it sets isHave, shows the dialog and removes the pending tick.
     */
    private boolean checkNoPay() {
        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user
                .getIDCARDNUMBER(), "1", 1, 999).enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<List<BusRecordBean>>
                    listBaseEntity, String msg) {
                if (isSuccess) {
                    if (listBaseEntity == null) {
                        closeLodingDialog();
                        isHave = false;
                        return msg;
                    }
                    List<BusRecordBean> list = listBaseEntity.getData();
                    if (!list.isEmpty()) {

                        isHave = true;

                        showUnpayOrderDialog();
                        handler.removeCallbacks(timeRunnable);

                    }


                }
                return msg;
            }

        });


        return isHave;

    }

}
