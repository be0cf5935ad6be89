/*
 * Collects a deposit plus a fixed 5 to open the bus QR-code service, paying through Alipay or
 * WeChat. On creation it loads the stored member, fetches the deposit amount and registers a
 * receiver for the WeChat completion broadcast. The deposit button sends the total to an order
 * request for the checked method. The Alipay result returns through a main-thread Handler and the
 * WeChat result through the broadcast. Either success path calls openBusQrcodeService, which on
 * success moves to DepositSuccessActivity and closes this screen.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BankCardInfoBean;
import com.le.xuanyuantong.bean.PayResult;
import com.le.xuanyuantong.bean.PrepayBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.util.StoreMember;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class DepositOfRechargeActivity extends BaseActivity {

    TextView tvTitle;
    ImageView ivBankIcon;
    TextView tvBankName;
    TextView tvBankNumber;
    TextView tvNeedMoney;
    TextView tvTips;
    CheckBox cbAlipay;
    CheckBox cbWechat;
    LinearLayout llAlipay;
    LinearLayout llWechat;

    /**
     * The stored member whose phone number and token go into the order and service requests; it is
     * set once in initData.
     */
    private User user;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * The total charged, deposit plus 5. It stays 0.0 until the deposit request succeeds, so
     * pressing deposit earlier sends "0.0".
     */
    private double money;
    /**
     * The amount reported by the server; this, not the total, is what openBusQrcodeService sends.
     */
    private double deposit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_of_recharge);
        ButterKnife.bind(this);
        tvTitle.setText("押金充值");
        initData();
        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the activity.
        initBroadCastReceiver();
    }


    protected void initData() {
        user = StoreMember.getInstance().getMember(context);
        // Without a stored member nothing is fetched, and money and deposit stay at 0.0.
        if (user == null) return;
        getNeedDeposit();
    }

    private void getBankInfo() {
        showLodingDialog();
        Retrofit.getApi().getBankCard(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity<BankCardInfoBean>>() {
            @Override
            public String onResult(boolean success, BaseEntity<BankCardInfoBean> bankInfoBeanBaseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    if (null == bankInfoBeanBaseEntity) {
                        showShortToast(context.getString(R.string.no_data));
                    } else {
                        BankCardInfoBean bankCardInfoBean = bankInfoBeanBaseEntity.getData();
                        Glide.with(context).load(bankCardInfoBean.getBANKIMAGE()).placeholder(R.drawable.pay_bank).into(ivBankIcon);
                        tvBankName.setText(bankCardInfoBean.getBANKNAME());
                        String bankCardNumber = bankCardInfoBean.getBOUNDACCNO();
                        bankCardNumber = bankCardNumber.substring(bankCardNumber.length() - 4, bankCardNumber.length());
                        tvBankNumber.setText("(" + bankCardNumber + ")");
                    }
                } else {
                    showShortToast(context.getString(R.string.net_error));
                }
                return msg;
            }
        });
    }


    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                // Selecting a row checks its box and unchecks the other, so after any row tap
                // exactly one method is checked.
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                break;
            case R.id.ll_wechat:
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                break;
            case R.id.btn_deposit:
                // The double becomes text, for example "104.0" for a deposit of 99.0.
                String cash = money + "";
                recharge(cash);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void recharge(String money) {
        // Alipay wins if both boxes are checked; if neither is checked, the tap does nothing.
        if (cbAlipay.isChecked()) {
            getAlipayOrder(money);
        } else if (cbWechat.isChecked()) {
            getWxpayOrder(money);
        }
    }

    /**
     * 获取所要交纳的押金信息
     */
    private void getNeedDeposit() {
        Log.e("---city---", HomeFragment.city);
        Retrofit.getApi().getDeposit("郑州市").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    // The data must be a Double, or the cast throws. For example, 99.0 gives a
                    // total of 104.0 and a tip saying that 99.0 yuan is frozen as deposit and 5
                    // yuan goes to the wallet balance.
                    deposit = (Double) baseEntity.getData();
                    money = deposit + 5.0;
                    tvNeedMoney.setText(money + "");
                    tvTips.setText(deposit + "元作为押金冻结，5元作为钱包余额");
                }
                return msg;
            }
        });
    }

    private void openBusQrcodeService() {
        Retrofit.getApi().openBusQrcodeService(user.getCELLPHONENUMBER(), user.getTOKEN(), deposit + "").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    showShortToast("二维码服务开通成功");
                    // Success opens the confirmation screen and finishes this one, so back does
                    // not return to the payment form.
                    startActivity(new Intent(context, DepositSuccessActivity.class));
                    finish();
                } else {
                    showShortToast("二维码服务开通失败");
                }
                return msg;
            }
        });
    }

    private void getAlipayOrder(String money) {
        showLodingDialog();
        Retrofit.getApi().getAlipayOrder(money, user.getCELLPHONENUMBER(), "", "", 0).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    // The order data is turned into a string for the Alipay SDK; an unsuccessful
                    // result only closes the dialog, with no message.
                    final String orderInfo = baseEntity.getData() + "";
                    pay(orderInfo);
                }
                return msg;
            }
        });
    }

    /**
     * alipay SDK
     */
    private static final int SDK_PAY_FLAG = 1;


    /**
     * Created on the main thread along with the activity, so handleMessage runs there and may
     * touch views and start the service request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String v;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        v = "支付成功";
                        openBusQrcodeService();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        v = "支付结果确认中";
                    } else {
                        v = "支付失败";
                    }
                    showShortToast(v);
                }
                break;
                default:
                    break;
            }
        }
    };

    public void pay(final String orderInfo) {
        // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread and hands
        // its result map to mHandler under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(DepositOfRechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void getWxpayOrder(String money) {
        showLodingDialog();
        // The WeChat order request returns prepay fields that genPayReq turns into a payment
        // request; a failed result just closes the dialog.
        Retrofit.getApi().getWxpayOrder(money, user.getCELLPHONENUMBER(), "", "", "", "", 0).enqueue(new ApiCallBack<BaseEntity<PrepayBean>>() {
            @Override
            public String onResult(boolean success, BaseEntity<PrepayBean> baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    PrepayBean data = baseEntity.getData();
                    genPayReq(data);
                }
                return msg;
            }
        });
    }

    private void genPayReq(PrepayBean prepayBean) {
        // A missing prepay body, or a WeChat app that is absent or too old, stops here with a
        // toast before any request is sent.
        if (prepayBean == null) {
            showShortToast("微信订单获取失败");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, prepayBean.getAppid());
        if (!isWXAppInstalledAndSupported(api)){
            showShortToast("您还没有安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = prepayBean.getAppid();
        req.partnerId = prepayBean.getPartnerid();
        req.prepayId = prepayBean.getPrepayid();
        // The package value is the fixed literal that WeChat's app payment API expects; the other
        // fields are copied unchanged from the server's prepay data.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = prepayBean.getNoncestr();
        req.timeStamp = prepayBean.getTimestamp();
        req.sign = prepayBean.getSign();
        // The app id is registered before sendReq so the WeChat app accepts the request; the
        // outcome arrives later through the broadcast, not here.
        api.registerApp(prepayBean.getAppid());
        api.sendReq(req);
    }

    private boolean isWXAppInstalledAndSupported(IWXAPI msgApi) {
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    private void initBroadCastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weixin_pay_done");
        registerReceiver(receiveBroadCast, intentFilter);
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits it. A match opens
            // the QR-code service, just as an Alipay 9000 result does.
            if ("weixin_pay_done".equals(intent.getAction())) {
                showShortToast("支付成功");
                openBusQrcodeService();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiveBroadCast);
    }
}
