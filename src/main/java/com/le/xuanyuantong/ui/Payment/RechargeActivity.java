/*
 * Takes an amount and a payment method, checks them, and sends them to one of several server
 * requests. The integer from extra set by the launching screen decides which fields are shown,
 * which limits apply and what happens after success. Confirm runs through OnClick to
 * commitMessage, or straight to recharge for custom bus orders, and recharge dispatches on the
 * single checked method box to the Alipay, WeChat, bank card or account-balance request. Alipay
 * results come back from a worker thread through mHandler and WeChat results arrive as a
 * weixin_pay_done broadcast; both end in myHandler, which closes the screen or returns a result
 * depending on the mode.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.ActivityStackControlUtil;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BankCardInfoBean;
import com.le.xuanyuantong.bean.NFCActiveBean;
import com.le.xuanyuantong.bean.PayResult;
import com.le.xuanyuantong.bean.PayResultItem;
import com.le.xuanyuantong.bean.PrepayBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Bus.BusOpenActivity;
import com.le.xuanyuantong.ui.Main.NFCCircleMsgActivity;
import com.le.xuanyuantong.ui.Main.NFCRechargeActivity;
import com.le.xuanyuantong.ui.SimpleWebActivity;
import com.le.xuanyuantong.util.ETUtil;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.CompoundRadioGroup;
import com.le.xuanyuantong.view.TipsDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 充值页面
 */

public class RechargeActivity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind in onCreate, so these are null before
     * that call and must stay non-private for the binder to assign them.
     */
    CompoundRadioGroup rgGroup;
    LinearLayout llAlipay;
    LinearLayout llWechat;
    LinearLayout llBank;
    CheckBox cbAlipay;
    CheckBox cbWechat;
    CheckBox cbBank;
    ImageView ivBankIcon;
    TextView tvBankInfo;
    TextView tvTitle;
    EditText etMoney;
    EditText etCard;
    LinearLayout llAccount;
    CheckBox cbAccount;
    TextView tvAccount;
    TextView tvTips;
    TextView tvActive;
    TextView btnConfirm;
    TextView tvAccountTips;
    TextView tvText;

    /**
     * Stored member loaded in initData. Its phone number, id number and token go with the
     * requests, and its available balance gates the account-balance option.
     */
    private User user;
    /**
     * Mode selector from the intent. -1 and 0 hide the account option and use rechargeMoney for
     * bank payments; 1 asks for a typed card number; 2 returns a result to its caller; 3 derives
     * the card from orderNo; 4 has no success handling in myHandler; 5 pays a custom bus order.
     */
    private int from = 0;//来自哪个页面
    /**
     * Replaced in onCreate by the cardNo extra, so it is null when that extra is absent. From 1
     * and 3 rebuild it in commitMessage; it is sent with the wallet orders and used by
     * getNFCPayRecord.
     */
    private String cardNo = "";//充值卡号
    /**
     * Optional per-card bounds as decimal strings. A null or empty value skips its check in
     * commitMessage; otherwise Double.valueOf parses it there.
     */
    private String minAmt = "";
    private String maxamt = "";
    /**
     * Order type sent with the Alipay and WeChat order requests. It is set from the from value at
     * the end of onCreate, and an unlisted from keeps 0.
     */
    private int tradeType = 0;
    /**
     * Card balance as a string; only from 2 reads it, adding it to the amount for the 1000 cap.
     */
    private String cardMoney = "0";//卡内余额

    /**
     * Amount chosen in commitMessage, kept as the preset or typed string so it is passed on
     * unchanged.
     */
    private String payMoney;

    /**
     * From 3 takes its card number from this value. For from 5, the wallet order methods overwrite
     * it with the bus order number before sending.
     */
    private String orderNo;//订单号ORDERNO
    private String customer_order;//定制公交订单号
    private String customer_order_money;//定制公交订单金额

    /**
     * SDK_PAY_FLAG carries the Alipay result map to mHandler; PAY_BY_WX_OR_ALIPAY tells myHandler
     * that a wallet payment succeeded.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int PAY_BY_WX_OR_ALIPAY = 2;//支付宝或者微信支付成功
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Optional bean from the intent. Its message is shown only when it is not null and from is
     * neither 0 nor -1.
     */
    private NFCActiveBean activeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Must run before initData and initEvent, which both use the bound views.
        ButterKnife.bind(this);
        // Extras are read before initData, which needs from, activeBean and the bounds.
        // getStringExtra gives null for any missing extra.
        from = getIntent().getIntExtra("from", 0);
        cardNo = getIntent().getStringExtra("cardNo");
        minAmt = getIntent().getStringExtra("minamt");
        maxamt = getIntent().getStringExtra("maxamt");
        cardMoney = getIntent().getStringExtra("cardMoney");
        orderNo = getIntent().getStringExtra("ORDERNO");
        activeBean = (NFCActiveBean) getIntent().getSerializableExtra("activeBean");
        customer_order = getIntent().getStringExtra("customer_order");
        customer_order_money = getIntent().getStringExtra("customer_order_money");
        initData();
        initEvent();
        // Registered here and unregistered in onDestroy, so the WeChat result broadcast is heard
        // for the whole life of the screen.
        initBroadCastReceiver();//微信支付成功回调广播
        // tradeType is set after the UI is built, but it is first read when confirm is pressed, so
        // this order is fine. Example: from 1 gives 2, from 4 gives 0, and from 7 keeps the
        // default 0.
        switch (from) {
            case 1:
            case 2:
                tradeType = 2;
                break;
            case 3://二维码充值
                tradeType = 3;
                break;
            case 0:
            case -1:
            case 4:
                tradeType = 0;
                break;
            case 5://定制公交
                tradeType = 5;
                break;
        }
    }

    private void initEvent() {
        /**
         * 输入金额
         */
        etMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touching the amount box drops any preset choice, so getMoney returns null and
                // the typed amount is used. Returning false lets the EditText still handle the
                // touch and place its cursor.
                rgGroup.clearCheck();
                etMoney.setCursorVisible(true);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        etMoney.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                return false;
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Rewrites the text in place, and each setText fires this watcher again, so every rule
            // must leave text that the other rules accept. Examples: 12.345 has three digits after
            // the point and becomes 12.34; a lone point becomes 0. with the cursor after it; 05
            // collapses to 0 and drops the 5, while 0.5 is kept.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 最多保留两位小数，开头的小数点补0，去掉多余的前导0
                if (s.toString().contains(".") && (s.length() - 1 - s.toString().indexOf(".")) > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etMoney.setText(s);
                    etMoney.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));
                        etMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rgGroup.setOnCheckedChangeListener(new CompoundRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundRadioGroup group, int checkedId) {
                // Choosing a preset clears the typed amount and hides the keyboard. Together with
                // the touch listener, this keeps the preset and typed amounts from both being set.
                etMoney.setCursorVisible(false);
                etMoney.setText("");
                hideKeyboard();
            }
        });
        /*支付方式*/
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each method row checks its own box and clears the other three, so exactly one
                // box stays checked and recharge dispatches on it.
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                cbBank.setChecked(false);
                cbAccount.setChecked(false);
            }
        });
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                cbBank.setChecked(false);
                cbAccount.setChecked(false);
            }
        });
        llBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbBank.setChecked(true);
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                cbAccount.setChecked(false);
            }
        });
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the balance saved by getBalance, or the stored one until that request
                // returns. An empty balance counts as 0.0, and a balance string equal to 0.0 shows
                // a toast and leaves the current choice unchanged.
                String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                if (balance.equals("0.0")) {
                    showShortToast("账户余额不足，请使用其它支付方式");
                    return;
                }
                cbAccount.setChecked(true);
                cbAlipay.setChecked(false);
                cbWechat.setChecked(false);
                cbBank.setChecked(false);
            }
        });
        etCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // etCard starts with a hidden cursor from initData; a tap shows it.
                etCard.setCursorVisible(true);
            }
        });
    }

    private void initData() {
        // The member must be loaded before getBalance, which reads its phone number and writes the
        // fetched balance back into it.
        user = StoreMember.getInstance().getMember(context);
        tvTitle.setText("充值");
        btnConfirm.setText("确认充值");
        getBalance();
        etMoney.setCursorVisible(false);
        etCard.setCursorVisible(false);
        // If the user never taps a method, payment goes down the bank card path (the account
        // balance for a custom bus order, see below).
        cbBank.setChecked(true);//默认使用银行卡支付
        // Modes other than 0 and -1 offer the account-balance row and the tips text; 0 and -1 show
        // the account tips line instead.
        if (from != 0 && from != -1) {
            tvAccountTips.setVisibility(View.GONE);
            llAccount.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            if (activeBean != null && !"".equals(activeBean)) {
                tvActive.setVisibility(View.VISIBLE);
                tvActive.setText(activeBean.getMessage());
            }
        } else {
            llAccount.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            tvActive.setVisibility(View.GONE);
            tvAccountTips.setVisibility(View.VISIBLE);
        }
        etMoney.setHint("其他金额(不低于20元)");
        // Only from 1 asks for a card number, which commitMessage then requires.
        if (from == 1) {
            etCard.setVisibility(View.VISIBLE);
        } else {
            etCard.setVisibility(View.GONE);
        }
        // In custom bus mode the amount comes from the customer_order_money extra, so all amount
        // entry is hidden. A bank card payment would be a card recharge that leaves the order
        // unpaid, so the bank card is hidden and the account balance starts checked.
        if (from == 5) {//支付定制公交
            tvText.setVisibility(View.GONE);
            rgGroup.setVisibility(View.GONE);
            etMoney.setVisibility(View.GONE);
            etCard.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            llBank.setVisibility(View.GONE);
            cbBank.setChecked(false);
            cbAccount.setChecked(true);
            btnConfirm.setText("确认付款");
        }
    }

    /*获取银行卡信息*/
    private void getBankInfo() {
        showLodingDialog();
        Retrofit.getApi().getBankCard(user.getCELLPHONENUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BankCardInfoBean>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<BankCardInfoBean> bankInfoBeanBaseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            if (bankInfoBeanBaseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                                return message;
                            }
                            BankCardInfoBean bankCardInfoBean = bankInfoBeanBaseEntity.getData();
                            Glide.with(context).load(bankCardInfoBean.getBANKIMAGE()).into(ivBankIcon);
                            String bankCardNumber = bankCardInfoBean.getBOUNDACCNO();
                            bankCardNumber = bankCardNumber.substring(bankCardNumber.length() - 4, bankCardNumber.length());
                            tvBankInfo.setText(bankCardInfoBean.getBANKNAME() + "(" + bankCardNumber + ")");
                        } else {
                            showShortToast(context.getString(R.string.net_error));
                        }
                        return message;
                    }
                });
    }

    /*获取充值金额*/
    private String getMoney() {
        // Returns the checked preset's label with the 元 suffix removed, so a button labelled 50元
        // yields 50. With nothing checked it returns null, and commitMessage falls back to the
        // typed amount.
        if (rgGroup.getRadioButtonByCheckedId(rgGroup.getCheckedRadioButtonId()) == null) {
            return null;
        }
        String money = rgGroup.getRadioButtonByCheckedId(rgGroup.getCheckedRadioButtonId()).getText().toString().replace("元", "");
        return money;
    }

    /**
     * Click target wired by the binder for both the back view and the confirm button. Custom bus
     * mode skips the checks in commitMessage and pays the order amount from the intent directly,
     * with an empty card number.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_confirm://充值
                if (from != 5) {
                    commitMessage();
                } else {
                    recharge(customer_order_money, "", customer_order);
                }
                break;
        }
    }

    /*提交充值*/
    private void commitMessage() {
        // Checks in order: card number for from 1 and 3, then the amount, then the fixed and
        // per-card limits, then the account balance. The first failure shows a toast and returns
        // before any request is sent.
        String payMoney1;
        String money = getMoney();
        String inputMoney = etMoney.getText().toString().trim();
        String card = etCard.getText().toString().trim();
        if (from == 1) {
            if (card.equals("") || card.equals("0")) {
                showShortToast("充值卡号不能为空");
                return;
            }
            // The typed number is sent with a leading 0, so 12345 becomes 012345; an entry of
            // exactly 0 or nothing is refused above.
            cardNo = "0" + card;
        } else if (from == 3) {
            // From 3 cuts the card number out of orderNo, which needs at least 30 characters.
            // Everything after the first 12 becomes cardNo, so a 30-character order yields an
            // 18-character card number; more than 30 characters after the cut, or a value
            // Utils.isNum rejects, is refused.
            if (orderNo == null || "".equals(orderNo) || orderNo.length() < 30) {
                showShortToast("充值卡号格式异常");
                return;
            }
            cardNo = orderNo.substring(12);
            if (cardNo == null || "".equals(cardNo)) {
                showShortToast("充值卡号不能为空");
                return;
            }
            if (cardNo.length() > 30 || !Utils.isNum(cardNo)) {
                showShortToast("充值卡号格式异常");
                return;
            }
        }
        // A checked preset wins over typed text. A typed amount that is empty or parses to zero,
        // such as 0.00, is refused.
        if (money == null) {
            payMoney1 = inputMoney;
            payMoney = payMoney1;
            if (payMoney1.equals("") || Double.valueOf(payMoney1) == 0) {
                showShortToast("请输入正确的金额");
                return;
            }
        } else {
            payMoney1 = money;
            payMoney = payMoney1;
        }
        if (!ETUtil.isNumber(payMoney)) {
            showShortToast("请输入正确的金额");
            return;
        }
        if (payMoney == null) {
            showShortToast("充值金额不能为空");
            return;
        }
        // A single top-up must stay below 1000, so 999.99 passes and 1000 is refused. minAmt and
        // maxamt then narrow the range inclusively: with minAmt 20, 19.5 is refused and 20 passes.
        if (Double.valueOf(payMoney) >= 1000) {
            showShortToast("充值金额必须小于1000元");
            return;
        }
        if (minAmt != null && !"".equals(minAmt)) {//卡片单次最小充值金额
            if (Double.valueOf(payMoney) < Double.valueOf(minAmt)) {
                showShortToast("充值金额不能少于卡片最小充值金额" + minAmt + "元");
                return;
            }
        }
        if (maxamt != null && !"".equals(maxamt)) {//卡片单次最大充值金额
            if (Double.valueOf(payMoney) > Double.valueOf(maxamt)) {
                showShortToast("充值金额不能大于卡片最大充值金额" + maxamt + "元");
                return;
            }
        }
        // From 2 also caps the resulting card balance: cardMoney 950 plus 60 gives 1010 and is
        // refused, while 950 plus 40 gives 990 and is allowed.
        if (from == 2) {//卡内余额加充值金额不能超过1000
            if ((Double.valueOf(cardMoney) + Double.valueOf(payMoney)) >= 1000) {
                showShortToast("卡内余额必须小于1000元");
                return;
            }
        }

        /*判断账户余额支付*/
        String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
        // Applies only when the account box is checked. With a balance of 20.5 and an amount of
        // 30, paying by account is refused, while the same amount by Alipay goes ahead.
        if ((Double.valueOf(payMoney) > Double.valueOf(balance)) && cbAccount.isChecked()) {
            showShortToast("账户余额不足，请使用其它支付方式");
            return;
        }
        // Passes the possibly rebuilt cardNo and an empty bus order number, since this path never
        // pays a bus order.
        recharge(payMoney, cardNo, "");
    }

    /**
     * Alipay and WeChat return at once. The bank and account branches do not, but the click
     * handlers keep only one box checked, so only one request goes out. Bank uses bankRecharge for
     * from 0 and -1 and a card recharge of type 1 otherwise. Account passes isTypeIn 1 for from 1,
     * pays the bus order for from 5 and passes an empty isTypeIn for other modes.
     */
    private void recharge(String payMoney, String etCard, String customer_order) {
        if (cbAlipay.isChecked()) {//支付宝支付
            getAlipayOrder(payMoney, customer_order);
            return;
        }
        if (cbWechat.isChecked()) {//微信支付
            getWxpayOrder(payMoney, customer_order);
            return;
        }
        if (cbBank.isChecked()) {
            if (from == 0 || from == -1) {
                bankRecharge(payMoney);
            } else {
                rechargeCard(payMoney, etCard, "1");
            }
        }
        if (cbAccount.isChecked()) {//账户余额支付
            if (from == 1) {
                accountRecharge(payMoney, etCard, "1");
            } else if (from == 5) {//定制公交
                payCustomBusOrder(payMoney, customer_order);
            } else {
                accountRecharge(payMoney, etCard, "");
            }
        }
    }

    /*支付宝充值*/
    private void getAlipayOrder(String money, String customer_order) {
        // For custom bus orders the bus order number is sent in place of orderNo, and cardNo is
        // whatever the intent supplied.
        if (from == 5) {
            orderNo = customer_order;
        }
        showLodingDialog();
        Retrofit.getApi().getAlipayOrder(money, user.getCELLPHONENUMBER(), orderNo, cardNo, tradeType)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity baseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            // The data payload is handed to pay as text.
                            String orderInfo = "" + baseEntity.getData();
                            pay(orderInfo);
                        } else {
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /**
     * Runs the Alipay SDK on a new thread because PayTask.payV2 blocks until the user leaves the
     * payment UI. The result map is posted to mHandler so that it is handled on the main thread.
     */
    public void pay(final String orderInfo) {
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RechargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built while the activity is constructed on the main thread, so it handles messages there.
     * Only status 9000 continues to myHandler; 8000 just shows its toast and keeps the screen
     * open, and any other code shows the failure toast.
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
                    // 判断resultStatus 为9000则代表支付成功
                    String payStatus;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payStatus = "支付成功";
                        // For bus orders, any open SimpleWebActivity is closed and a new one is
                        // opened on the bus page with the user's phone number, so that page
                        // reloads after payment; myHandler then closes this screen.
                        if (from == 5) {//跳转定制公交页面
                            ActivityStackControlUtil.getMyInstance().finishActivity(SimpleWebActivity.class);
                            Intent intent = new Intent(RechargeActivity.this, SimpleWebActivity.class);
                            intent.putExtra("loadUrl", "http://app.transit.example/dzgj/wechat/login!fromBack.php?mobile=" + user.getCELLPHONENUMBER());
                            startActivity(intent);
                        }
                        myHandler.sendEmptyMessage(PAY_BY_WX_OR_ALIPAY);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        payStatus = "支付结果确认中";
                    } else {
                        payStatus = "支付失败";
                    }
                    showShortToast(payStatus);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /*获取微信订单*/
    private void getWxpayOrder(String money, String customer_order) {
        // Mirrors getAlipayOrder, including sending the bus order number in place of orderNo for
        // from 5.
        if (from == 5) {
            orderNo = customer_order;
        }
        showLodingDialog();
        Retrofit.getApi().getWxpayOrder(money, user.getCELLPHONENUMBER(), "", "", orderNo, cardNo, tradeType)
                .enqueue(new ApiCallBack<BaseEntity<PrepayBean>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<PrepayBean> baseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            PrepayBean prepayBean = baseEntity.getData();
                            genPayReq(prepayBean);
                        } else {
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /**
     * Builds the WeChat app-pay request from the server's prepay data, with the fixed package
     * value Sign=WXPay that the WeChat SDK expects for app payments. Success is not handled here;
     * this screen learns of it only through the weixin_pay_done broadcast caught by
     * ReceiveBroadCast.
     */
    private void genPayReq(PrepayBean prepayBean) {
        if (prepayBean == null) {
            showShortToast("微信订单获取失败");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, prepayBean.getAppid());
        if (!isWXAppInstalledAndSupported(api)) {
            showShortToast("您还没有安装微信");
            return;
        }
        PayReq req = new PayReq();

        /*Weixin需要的数据*/
        req.appId = prepayBean.getAppid();
        req.partnerId = prepayBean.getPartnerid();
        req.prepayId = prepayBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = prepayBean.getNoncestr();
        req.timeStamp = prepayBean.getTimestamp();
        req.sign = prepayBean.getSign();

        // The app id is registered with the SDK before sendReq hands the request to the WeChat
        // app.
        api.registerApp(prepayBean.getAppid());
        api.sendReq(req);
    }

    private boolean isWXAppInstalledAndSupported(IWXAPI msgApi) {
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();

        return sIsWXAppInstalledAndSupported;
    }

    /*银行卡支付为卡片充值，type 为充值类型*/
    private void rechargeCard(String money, String etCard, String type) {
        // Card recharge paid by bank card for modes other than 0 and -1. On success, from 1 shows
        // a dialog and closes only on confirm; from 2 returns the amount, serial and order numbers
        // to its caller with isSuccess 0; from 3 closes after its dialog whatever the choice;
        // other modes only close the loader.
        showLodingDialog("扣款中,请稍候...");
        Retrofit.getApi().rechargeCard(user.getIDCARDNUMBER(), user.getCELLPHONENUMBER(), user.getTOKEN(), type, money, etCard, from)
                .enqueue(new ApiCallBack<BaseEntity<PayResultItem>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<PayResultItem> baseEntity, String message) {
                        closeLodingDialogWhitTips();
                        if (isSuccess) {
                            PayResultItem payResultItem = baseEntity.getData();
                            switch (from) {
                                case 1:
                                    new TipsDialog(RechargeActivity.this).showCallBack("扣款成功，因该设备不支持NFC功能，需要到圈存机进行圈存完成充值流程", new TipsDialog.OnConfirmListner() {
                                        @Override
                                        public void onConfirm(boolean sure) {
                                            if (sure) {
                                                finish();
                                            }
                                        }
                                    });
                                    break;
                                case 2:
                                    Intent intent = new Intent(context, NFCRechargeActivity.class);
                                    intent.putExtra("isSuccess", 0);
                                    intent.putExtra("payMoney", payResultItem.getWMONEY());
                                    intent.putExtra("SERNO", payResultItem.getSERNO());
                                    intent.putExtra("ORDERNO", payResultItem.getORDERNO());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                                case 3:
                                    new TipsDialog(RechargeActivity.this, "1").showCallBack("扫码充值成功请关注圈存机圈存信息", new TipsDialog.OnConfirmListner() {
                                        @Override
                                        public void onConfirm(boolean sure) {
                                            finish();
                                        }
                                    });
                                    break;
                            }
                        } else {
                            /*卡有未完成的交易解决方案*/
                            if (from == 1 && message.contains("有未完成的交易")) {
                                // For from 1, a failure message containing the
                                // unfinished-transaction phrase opens a dialog whose confirm sends
                                // the user to NFCCircleMsgActivity and closes this screen. Any
                                // other failure only shows the message.
                                new TipsDialog(RechargeActivity.this).showCallBack("该卡有未处理订单，需要先到圈存机进行圈存完成上一笔订单，才能继续进行充值操作", new TipsDialog.OnConfirmListner() {
                                    @Override
                                    public void onConfirm(boolean sure) {
                                        if (sure) {
                                            Intent intent1 = new Intent(context, NFCCircleMsgActivity.class);
                                            startActivity(intent1);
                                            finish();
                                        }
                                    }
                                });
                                return message;
                            }
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /*账户余额支付*/
    private void accountRecharge(String money, String etCard, String isTypeIn) {
        // Debits the account balance. Results are handled as in rechargeCard, except that from 2
        // returns an empty serial number and the unfinished-transaction dialog only closes the
        // screen.
        showLodingDialog("扣款中,请稍候...");
        Retrofit.getApi().accountConsume(user.getCELLPHONENUMBER(), money, etCard, isTypeIn)
                .enqueue(new ApiCallBack<BaseEntity<PayResultItem>>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity<PayResultItem> baseEntity, String message) {
                        closeLodingDialogWhitTips();
                        if (isSuccess) {
                            PayResultItem payResultItem = baseEntity.getData();
                            switch (from) {
                                case 1:
                                    new TipsDialog(RechargeActivity.this).showCallBack("扣款成功，因该设备不支持NFC功能，需要到圈存机进行圈存完成充值流程", new TipsDialog.OnConfirmListner() {
                                        @Override
                                        public void onConfirm(boolean sure) {
                                            if (sure) {
                                                finish();
                                            }
                                        }
                                    });
                                    break;
                                case 2:
                                    Intent intent = new Intent(context, NFCRechargeActivity.class);
                                    intent.putExtra("isSuccess", 0);
                                    intent.putExtra("payMoney", payResultItem.getWMONEY());
                                    intent.putExtra("SERNO", "");
                                    intent.putExtra("ORDERNO", payResultItem.getORDERNO());
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                                case 3:
                                    new TipsDialog(RechargeActivity.this, "1").showCallBack("扫码充值成功请关注圈存机圈存信息", new TipsDialog.OnConfirmListner() {
                                        @Override
                                        public void onConfirm(boolean sure) {
                                            finish();
                                        }
                                    });
                                    break;
                            }
                        } else {
                            /*卡有未完成的交易解决方案*/
                            if (from == 1 && message.contains("有未完成的交易")) {
                                new TipsDialog(RechargeActivity.this).showCallBack("该卡有未处理订单，需要先到圈存机进行圈存完成上一笔订单，才能继续进行充值操作", new TipsDialog.OnConfirmListner() {
                                    @Override
                                    public void onConfirm(boolean sure) {
                                        if (sure) {
                                            finish();
                                        }
                                    }
                                });
                                return message;
                            }
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /*银行卡充值*/
    private void bankRecharge(String money) {
        // Reached only for from 0 and -1 with the bank box checked. Success shows the server
        // message, returns RESULT_OK without data and closes the screen.
        showLodingDialog();
        Retrofit.getApi().rechargeMoney(user.getIDCARDNUMBER(),
                user.getCELLPHONENUMBER(),
                user.getTOKEN(),
                "1",
                money)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity baseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            showShortToast(message);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /*定制公交消费*/
    private void payCustomBusOrder(String payMoney, String customer_order) {
        // Pays the bus order from the account balance. On success the bus page is reopened as in
        // the Alipay path and this screen closes; on failure it stays open and shows the message.
        showLodingDialog();
        Retrofit.getApi().consumeForCustomBus(user.getCELLPHONENUMBER(), payMoney, customer_order)
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity baseEntity, String message) {
                        closeLodingDialog();
                        if (isSuccess) {
                            showShortToast("支付成功");
                            ActivityStackControlUtil.getMyInstance().finishActivity(SimpleWebActivity.class);
                            Intent intent = new Intent(RechargeActivity.this, SimpleWebActivity.class);
                            intent.putExtra("loadUrl", "http://app.transit.example/dzgj/wechat/login!fromBack.php?mobile=" + user.getCELLPHONENUMBER());
                            startActivity(intent);
                            finish();
                        } else {
                            showShortToast(message);
                        }
                        return message;
                    }
                });
    }

    /**
     * From API 33 a runtime receiver must declare whether it is exported. RECEIVER_NOT_EXPORTED
     * keeps broadcasts from other apps out of this receiver.
     */
    private void initBroadCastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weixin_pay_done");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiveBroadCast, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiveBroadCast, intentFilter);
        }
    }

    /**
     * Success step shared by the Alipay result and the WeChat broadcast, branching on from. -1
     * returns RESULT_OK with an intent naming BusOpenActivity; 0 and 5 just close; 1 and 3 close
     * through their dialogs; 2 first fetches the card's payment record. from 4 has no case, so the
     * screen stays open.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_BY_WX_OR_ALIPAY:
                    switch (from) {
                        case -1:
                            Intent intent = new Intent(RechargeActivity.this, BusOpenActivity.class);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case 0:
                            finish();
                            break;
                        case 1:
                            new TipsDialog(RechargeActivity.this).showCallBack("扣款成功，因该设备不支持NFC功能，需要到圈存机进行圈存完成充值流程", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean sure) {
                                    if (sure) {
                                        finish();
                                    }
                                }
                            });
                            break;
                        case 2:
                            getNFCPayRecord();
                            break;
                        case 3:
                            new TipsDialog(RechargeActivity.this, "1").showCallBack("扫码充值成功请关注圈存机圈存信息", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean sure) {
                                    finish();
                                }
                            });
                            break;
                        case 5://定制公交
                            finish();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Looks up the payment record for cardNo after a mode-2 wallet payment and returns it to the
     * caller. Both outcomes finish with RESULT_OK, so the caller tells them apart by isSuccess: 0
     * with amount, serial and order numbers, or 1 with nothing else.
     */
    private void getNFCPayRecord() {
        Retrofit.getApi().getNFCRecord(cardNo).enqueue(new ApiCallBack<BaseEntity<PayResultItem>>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity<PayResultItem> baseNfcEntity, String message) {
                if (isSuccess) {
                    PayResultItem payResultItem = baseNfcEntity.getData();
                    Intent intent = new Intent(context, NFCRechargeActivity.class);
                    intent.putExtra("isSuccess", 0);
                    intent.putExtra("payMoney", payResultItem.getWMONEY());
                    intent.putExtra("SERNO", payResultItem.getSERNO());
                    intent.putExtra("ORDERNO", payResultItem.getORDERNO());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showShortToast(message);
                    Intent intent = new Intent(context, NFCRechargeActivity.class);
                    intent.putExtra("isSuccess", 1);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return message;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made in onCreate.
        unregisterReceiver(receiveBroadCast);
    }

    /**
     * An inner class, so onReceive can read from and user and post to myHandler. For WeChat
     * payments it repeats the Alipay success path, including reopening the bus page for from 5.
     */
    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {//支付成功回调
            if ("weixin_pay_done".equals(intent.getAction())) {
                showShortToast("支付成功");
                if (from == 5) {
                    ActivityStackControlUtil.getMyInstance().finishActivity(SimpleWebActivity.class);
                    Intent intent1 = new Intent(RechargeActivity.this, SimpleWebActivity.class);
                    intent1.putExtra("loadUrl", "http://app.transit.example/dzgj/wechat/login!fromBack.php?mobile=" + user.getCELLPHONENUMBER());
                    startActivity(intent1);
                }
                myHandler.sendEmptyMessage(PAY_BY_WX_OR_ALIPAY);
            }
        }
    }

    /**
     * Refreshes the account balance when the screen opens. On success the value is stored on the
     * member and saved through StoreMember, so the account-row check and commitMessage see it. On
     * failure the label shows the stored balance, with an empty one shown as 0.0.
     */
    private void getBalance() {
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String message) {
                if (isSuccess) {
                    if (baseEntity == null) {
                        return message;
                    }
                    // The data payload is cast to String here, so any other payload type throws
                    // ClassCastException.
                    String balance = (String) baseEntity.getData();
                    user.setAvailableBalance(balance);
                    StoreMember.getInstance().saveMember(context, user);
                    balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                    tvAccount.setText("账户余额支付（余额：" + balance + "元）");
                } else {
                    String balance = TextUtils.isEmpty(user.getAvailableBalance()) ? "0.0" : user.getAvailableBalance();
                    tvAccount.setText("账户余额支付（余额：" + balance + "元）");
                }
                return message;
            }
        });
    }
}
