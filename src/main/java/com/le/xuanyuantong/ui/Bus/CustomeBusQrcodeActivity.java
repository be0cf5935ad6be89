/*
 * Shows a rotating series of custom-bus QR codes with the window kept on, at full brightness and
 * kept out of screenshots. A batch of codes is stored through SharedUtils as JSON with the second
 * it was fetched; onResume resets the rotation, and initData either resumes the in-memory batch,
 * fetches a new one, or has setQrcode rebuild qcodes from stored codes that have not expired.
 * timeRunnable, posted on the handler, shows qcodes[codeIndex] every delay milliseconds and
 * fetches a new batch once all are shown. initView(String) removes each shown code from storage,
 * so codes already displayed are not queued again when the screen returns.
 */
package com.le.xuanyuantong.ui.Bus;

import android.arch.lifecycle.Lifecycle;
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
import com.le.xuanyuantong.bean.QrcodeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.CodeCreator;
import com.le.xuanyuantong.util.SharedUtils;
import com.le.xuanyuantong.util.StoreMember;

import java.util.ArrayList;
import java.util.List;

public class CustomeBusQrcodeActivity extends BaseActivity {

    TextView tvTitle;
    ImageView ivQrcode;

    TextView tvAccountMoney;
    TextView tvRight;
    private User user;

    private long timeout = 360 * 1000;
    /**
     * Milliseconds between ticks; replaced by the first entry's time field times 1000 whenever a
     * batch is loaded.
     */
    private long delay = 60 * 1000;
    private long time;//之前请求二维码的时间

    private Handler handler = new Handler();
    /**
     * Index in qcodes of the next code to show; initView advances it after drawing.
     */
    int codeIndex = 0;
    private String[] qcodes;


    /**
     * The batch last read from storage or fetched; setQrcode takes the tick delay from its first
     * entry.
     */
    List<QrcodeBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //防止屏幕休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_custombus_qrcode);
        //屏幕最大亮度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Brightness 1.0 applies to this window only and overrides the system setting while it is
        // shown.
        lp.screenBrightness = 1.0F;
        getWindow().setAttributes(lp);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        user = StoreMember.getInstance().getMember(context);

        // Clearing the pending tick and the in-memory batch makes initData take its codeIndex 0
        // branch and rebuild the rotation from storage.
        handler.removeCallbacks(timeRunnable);
        codeIndex = 0;
        qcodes = new String[0];
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(timeRunnable);
    }

    Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            // A tick posted by a reply that came after the screen stopped or closed does nothing;
            // onResume starts the rotation again.
            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            if (codeIndex >= qcodes.length) {//所有二维码还完了，重新请求网络
                handler.removeCallbacks(timeRunnable);
                getQrcodeData();
                return;
            }
            if (qcodes != null && qcodes.length > 0) {
                // 开启循环
                initView(qcodes[codeIndex]);
            }

            // With three codes and a delay of 60 s, ticks at 0, 60 and 120 s show indexes 0, 1 and
            // 2, and the tick at 180 s finds codeIndex 3 and fetches a new batch.
            handler.postDelayed(this, delay);
        }
    };

    /**
     * 检测二维码状态
     */
    private void setQrcode() {
        //本地二维码展示
        String data = "" + SharedUtils.get(context, "customebus_qrcode", "");
        list = new Gson().fromJson(data, new TypeToken<List<QrcodeBean>>() {
        }.getType());
        final List<QrcodeBean> codelist = new ArrayList<>();

        if (list != null && list.size() > 0) {
            //没有过期：时间小于config时间（秒）
            Long time = Long.parseLong("" + SharedUtils.get(context, "get_custombus_qrcode_time", ""));
            long currentTime = System.currentTimeMillis() / 1000;//当前时间 秒
            for (int i = 0; i < list.size(); i++) {
                Log.e("---list----", list.get(i).toString());
                // The first entry whose time is still ahead and that is marked unshown decides the
                // queue: only the entries after it are kept. With 30 s elapsed and times 60, 120,
                // 180, entry 0 matches and entries 1 and 2 become qcodes.
                if ((int) Math.abs(currentTime - time) < (int) Long.parseLong(list.get(i).getTime()) && list.get(i).getIsShowed() == 0) {
                    codelist.addAll(list.subList(i + 1, list.size()));
                    break;
                }
            }
            // Once the elapsed time passes the last entry's time the whole batch is dropped and a
            // new one fetched; the return skips the rotation so the reply starts it.
            if ((int) Math.abs(currentTime - time) > (int) Long.parseLong(list.get(list.size() - 1).getTime())) {//全部过期就重置二维码
                handler.removeCallbacks(timeRunnable);
                getQrcodeData();
                return;
            }
        } else {
            // On this path codelist stays empty and list has no first entry, so the get in the try
            // below throws and is caught; the rotation is then started by getQrcodeData's reply.
            handler.removeCallbacks(timeRunnable);
            getQrcodeData();
        }
        qcodes = new String[0];
        qcodes = new String[codelist.size()];
        for (int i = 0; i < codelist.size(); i++) {
            qcodes[i] = codelist.get(i).getCode();
        }
        try {
            //开始轮播展示
            codeIndex = 0;
            delay = Long.parseLong(list.get(0).getTime()) * 1000;
            handler.postDelayed(timeRunnable, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initView(String qrCode) {
        Log.e("执行二维码个数", "执行到第" + codeIndex + "个二维码了");
        Log.e("显示的二维码是", qrCode);
        //展示过的二维码删了
        //本地二维码展示
        String data = "" + SharedUtils.get(context, "customebus_qrcode", "");
        List<QrcodeBean> datas = new Gson().fromJson(data, new TypeToken<List<QrcodeBean>>() {
        }.getType());
        // Entries with this code are removed and the rest written back, so a later setQrcode works
        // only from codes not yet shown.
        if (data != null && datas.size() > 0) {
            for (int j = 0; j < datas.size(); j++) {//删掉已经展示过的二维码
                if (qrCode.equals(datas.get(j).getCode())) {
                    datas.remove(j);
                }
            }
            SharedUtils.put(context, "customebus_qrcode", new Gson().toJson(datas));

        }


        try {
            // 显示二维码
            Bitmap bitmap = CodeCreator.createQRCode(qrCode, 0, this, 1);
            // codeIndex advances only when the image view is bound; otherwise the next tick tries
            // the same code again.
            if (ivQrcode != null) {
                ivQrcode.setImageBitmap(bitmap);
                codeIndex++;
            }
        } catch (WriterException e) {
            e.printStackTrace();
            showShortToast("二维码生成失败");
            // On an encoding failure the placeholder is shown and codeIndex is not advanced, so the
            // same code is tried on the next tick.
            ivQrcode.setImageResource(R.drawable.icon_encode1);
        }

    }


    private void initView() {
        tvTitle.setText("定制公交");
        tvRight.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bus_encode:
                //刷新
                initData();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void initData() {
        handler.removeCallbacks(timeRunnable);
        // Mid-batch, say codeIndex 1 of 3, the current code is shown now and the next tick is due
        // after a fixed 60 s rather than after delay.
        if (codeIndex != 0 && codeIndex < qcodes.length && qcodes != null && qcodes.length > 0) {
            handler.postDelayed(timeRunnable, 1 * 60 * 1000);
            initView(qcodes[codeIndex]);
        } else if (codeIndex != 0 && codeIndex == qcodes.length) {
            handler.removeCallbacks(timeRunnable);
            getQrcodeData();
        } else {
            setQrcode();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeRunnable);
    }

    public void returnLeft(View view) {
        finish();
    }

    private void getQrcodeData() {
        // substring(1, 11) sends the ten characters at indexes 1 to 10, so the phone number must
        // have at least 11 characters.
        Retrofit.getApi().getCustomBusQrcodeData(user.getCELLPHONENUMBER().substring(1, 11)).enqueue(new ApiCallBack<BaseEntity<List<QrcodeBean>>>() {
            @Override
            public String onResult(boolean success, BaseEntity<List<QrcodeBean>> listBaseEntity, String msg) {
                if (success) {
                    List<QrcodeBean> data = listBaseEntity.getData();
                    if (data != null && data.size() > 0) {

                        qcodes = new String[0];
                        qcodes = new String[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            qcodes[i] = data.get(i).getCode();
                            // Each fetched entry is marked unshown before being stored, which is
                            // what setQrcode's isShowed == 0 check looks for.
                            data.get(i).setIsShowed(0);
                        }
                        SharedUtils.put(context, "customebus_qrcode", new Gson().toJson(data));
                        SharedUtils.put(context, "get_custombus_qrcode_time", "" + System.currentTimeMillis() / 1000);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.clear();
                        list.addAll(data);
                        //开始轮播展示
                        codeIndex = 0;
                        delay = Long.parseLong(data.get(0).getTime()) * 1000;
                        timeout = delay * 11;
                        // A delay of 0 shows the first code immediately. A tick of an earlier
                        // batch (a tap while this one was coming) is removed first.
                        handler.removeCallbacks(timeRunnable);
                        handler.postDelayed(timeRunnable, 0);

                        time = System.currentTimeMillis() / 1000;
                    } else {
                        // A successful reply with no codes shows the placeholder and posts no
                        // tick, so the rotation stays stopped until the next tap or resume.
                        ivQrcode.setImageResource(R.drawable.icon_encode1);
                        showShortToast("未查到定制公交订单，二维码生成失败");
                    }


                } else {
                    ivQrcode.setImageResource(R.drawable.icon_encode1);
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }

}
