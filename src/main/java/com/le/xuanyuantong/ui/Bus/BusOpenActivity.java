/*
 * Screen for opening or closing the QR-code bus riding service for the stored user. onCreate binds
 * the views and then sends three independent requests: the account balance, the deposit for
 * HomeFragment.city, and the user's current service status. Their callbacks fill balance, deposit
 * and the layout, and none of them waits for another. updateView draws one of two states, and
 * OnClick reads btnOpen's text back to decide whether a tap opens or closes the service. Opening
 * compares balance with deposit and may go through RechargeActivity, whose OK result (request
 * 1005) sends the open request.
 */
package com.le.xuanyuantong.ui.Bus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.ui.Payment.NoPayActivity;
import com.le.xuanyuantong.ui.Payment.RechargeActivity;
import com.le.xuanyuantong.ui.WebActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.BusActionSheetDialog;
import com.le.xuanyuantong.view.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通二维码公交
 */
public class BusOpenActivity extends BaseActivity {

    /**
     * The binder writes these fields directly as target.tvTitle and so on, so they cannot be
     * private; they are null before ButterKnife.bind and after unbind.
     */
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_image)
    ImageView ivImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_mark)
    TextView tvMark;
    /**
     * Its text also stands for the service state: OnClick treats the open label as not opened and
     * any other text as opened.
     */
    @Bind(R.id.btn_open)
    Button btnOpen;
    /**
     * Must be checked before an open request is allowed.
     */
    @Bind(R.id.cb_open)
    CheckBox openCheckBox;
    @Bind(R.id.ll_protocol)
    LinearLayout llProtocol;
    @Bind(R.id.ll_protocol1)
    LinearLayout llProtocol1;
    @Bind(R.id.tv_account_money)
    TextView tvAccountMoney;
    /**
     * Holds tvAccountMoney; hidden in the opened state.
     */
    @Bind(R.id.money_layout)
    LinearLayout llMoney;
    /**
     * Shown only in the opened state; leads to BusInitQrcodeActivity.
     */
    @Bind(R.id.use_qrcode)
    Button btnUseQrcode;

    private List<InfoBean> list = new ArrayList<>();
    private User user;
    /**
     * Stays 0 until the getDeposit callback arrives, and is used both in tvMark's text and in
     * OnClick's balance checks.
     */
    double deposit;
    /**
     * Parsed from the balance response string; until getBalance succeeds it is 0, which OnClick
     * treats as too little money.
     */
    double balance;
    /**
     * 0 not opened, 1 opened; it is set next to the updateView calls, while OnClick decides by
     * btnOpen's text.
     */
    private int busServiceStatus = 0;//  开通状态

    /**
     * ButterKnife.bind must run before initView, since the fields are null until bound and
     * attaching a click listener makes btnOpen clickable again; initView's setClickable(false)
     * holds only because it comes after. user must be loaded before the requests, which read its
     * phone number, token and ID number.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_open);
        ButterKnife.bind(this);
        initView();
        user = StoreMember.getInstance().getMember(this);
        getBalance();//获取账户余额
        getNeedDeposit();//  获取需要的押金
        judgeBusService();
    }

    /**
     * setBounds gives the icon its own size, since setCompoundDrawables draws with the bounds
     * already set on the drawable. btnOpen starts grey and not clickable until judgeBusService
     * gets a successful reply.
     */
    private void initView() {
        tvTitle.setText("开通二维码");
        tvRight.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.more);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRight.setCompoundDrawables(drawable, null, null, null);
        btnOpen.setBackgroundResource(R.drawable.bg_round_dark_gray);
        btnOpen.setClickable(false);
    }

    /**
     * Status 1 shows the opened state and hides the money and both agreement rows with INVISIBLE,
     * so they keep their space; any other value shows the opening state and removes the use-QR
     * button with GONE. The btnOpen text set here is what OnClick compares later.
     */
    private void updateView(int busStatus) {
        if (busStatus == 1) {
            tvTitle.setText("关闭二维码");
            tvName.setText("扫码乘车,移动支付");
            tvDetail.setText("服务已开通");
            tvMark.setText("关闭服务，解冻押金");
            btnOpen.setText("关闭服务");

            llMoney.setVisibility(View.INVISIBLE);
            llProtocol.setVisibility(View.INVISIBLE);
            llProtocol1.setVisibility(View.INVISIBLE);
            btnUseQrcode.setVisibility(View.VISIBLE);

        } else {
            tvTitle.setText("开通二维码");
            tvName.setText("扫码乘车,移动支付");
            tvDetail.setText("免密付车费,单次乘车最多刷卡十次");
            // Uses the current deposit, so it reads 0.0 if this runs before getNeedDeposit
            // returns; that callback writes tvMark again with the fetched amount.
            tvMark.setText("需缴纳" + deposit + "元冻结押金");
            btnOpen.setText("开通服务");

            llMoney.setVisibility(View.VISIBLE);
            llProtocol.setVisibility(View.VISIBLE);
            llProtocol1.setVisibility(View.VISIBLE);
            btnUseQrcode.setVisibility(View.GONE);
        }
    }

    /**
     * Only a successful reply with a body enables btnOpen. The reply is read through msg: the
     * not-opened message selects state 0, and the success message with product state opened
     * selects state 1. Any other successful reply enables the button and leaves the texts as they
     * are.
     */
    private void judgeBusService() {
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER())
                .enqueue(new ApiCallBack<BaseEntity<BusDredgeBean>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<BusDredgeBean> baseEntity, String msg) {
                        closeLodingDialog();
                        if (success) {
                            if (baseEntity == null) {
                                showShortToast(context.getString(R.string.no_data));
                                return msg;
                            }
                            // Enabled before the msg checks, so any non-null successful reply
                            // makes the button usable.
                            btnOpen.setBackgroundResource(R.drawable.bg_round_main);
                            btnOpen.setClickable(true);

                            if ("未开通公交服务".equals(msg)) {
                                busServiceStatus = 0;
                                updateView(0);
                            }
                            if ("成功".equals(msg)) {
                                String busStatus = baseEntity.getData().getProductSate();
                                if ("已开通".equals(busStatus)) {
                                    busServiceStatus = 1;
                                    updateView(1);
                                }
                            }
                        }
                        return msg;
                    }
                });
    }

    /**
     * One handler for all six bound ids, chosen by view id.
     */
    @OnClick({R.id.btn_open, R.id.tv_protocol, R.id.tv_protocol1, R.id.tv_back, R.id.tv_right, R.id.use_qrcode})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.use_qrcode:
                Intent it = new Intent(this, BusInitQrcodeActivity.class);
                startActivity(it);
                break;
            case R.id.btn_open:
                //  判断按钮的状态
                String btnString = btnOpen.getText().toString();
                // The open label comes from updateView(0); any other text, such as the close label
                // from updateView(1), leads to the close confirmation.
                if ("开通服务".equals(btnString)) {
                    if (openCheckBox.isChecked()) {
                        // With deposit 20: balance 0 shows the recharge prompt; balance 50 is
                        // above 20 and opens at once; balance exactly 20 asks whether to recharge
                        // or go on; balance 10 passes all three tests and gets the recharge prompt
                        // below.
                        if (balance <= 0) {
                            new TipsDialog(this)
                                    .showCallBack("账户余额不足，先去充值，充值金额应大于押金金额，以保证开通服务后可以正常使用二维码功能！", new TipsDialog.OnConfirmListner() {
                                        @Override
                                        public void onConfirm(boolean isConfirm) {
                                            if (isConfirm) {
                                                Intent intent = new Intent(context, RechargeActivity.class);
                                                intent.putExtra("from", -1);
                                                // Request code 1005 is what onActivityResult matches
                                                // to send the open request after a successful
                                                // recharge.
                                                startActivityForResult(intent, 1005);
                                            }
                                        }
                                    });
                            return;
                        } else if (balance > deposit) {
                            openBusQrcodeService();
                            return;
                        } else if (balance == deposit) {
                            // Unlike the two recharge prompts, a false isConfirm here still opens
                            // the service without recharging.
                            new TipsDialog(this, "2")
                                    .showCallBack("缴纳押金时需要账户余额大于押金金额，以保证开通服务后能够正常使用二维码乘车，也可选择继续开通二维码服务！", new TipsDialog.OnConfirmListner() {
                                        @Override
                                        public void onConfirm(boolean isConfirm) {
                                            if (isConfirm) {
                                                Intent intent = new Intent(context, RechargeActivity.class);
                                                intent.putExtra("from", -1);
                                                startActivityForResult(intent, 1005);
                                            } else {
                                                openBusQrcodeService();
                                            }
                                        }
                                    });
                            return;
                        }
                        // Reached only when balance is above 0 but below deposit.
                        new TipsDialog(this)
                                .showCallBack("账户余额不足，先去充值，充值金额应大于押金金额，以保证开通服务后可以正常使用二维码功能！", new TipsDialog.OnConfirmListner() {
                                    @Override
                                    public void onConfirm(boolean isConfirm) {
                                        if (isConfirm) {
                                            Intent intent = new Intent(context, RechargeActivity.class);
                                            intent.putExtra("from", -1);
                                            startActivityForResult(intent, 1005);
                                        }
                                    }
                                });
                    } else {
                        showShortToast("请同意协议");
                    }
                } else {
                    showCloseService();
                }
                break;
            // Both agreement links and both sheet items share this flow, each with its own help
            // key: on success the first InfoBean in the list goes to WebActivity as "infoBean", a
            // null body shows the no-data toast, and a failure shows the server msg.
            case R.id.tv_protocol:
                showLodingDialog();
                Retrofit.getApi().getHelpInfo(0, "BusPayment").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                        closeLodingDialog();
                        if (success) {
                            if (listbean == null) {
                                showShortToast(context.getString(R.string.no_data));
                                return msg;
                            }
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("infoBean", listbean.getData().get(0));
                            startActivity(intent);
                        } else {
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
                break;
            // Same flow, with the second agreement's key.
            case R.id.tv_protocol1:
                showLodingDialog();
                Retrofit.getApi().getHelpInfo(0, "AvoidDeductions").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                        closeLodingDialog();
                        if (success) {
                            if (listbean == null) {
                                showShortToast(context.getString(R.string.no_data));
                                return msg;
                            }
                            Intent intent = new Intent(context, WebActivity.class);
                            intent.putExtra("infoBean", listbean.getData().get(0));
                            startActivity(intent);
                        } else {
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
                break;

            case R.id.tv_back:
                finish();
                break;
            // Cancel and touch-outside dismissal are turned off; the deposit and usage items each
            // fetch help info under their own key.
            case R.id.tv_right:
                new BusActionSheetDialog(this)
                        .builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("押金说明", BusActionSheetDialog.SheetItemColor.Cyan, new BusActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showLodingDialog();
                                Retrofit.getApi().getHelpInfo(0, "CashPledge").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                                    @Override
                                    public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                                        closeLodingDialog();
                                        if (success) {
                                            if (listbean == null) {
                                                showShortToast(context.getString(R.string.no_data));
                                                return msg;
                                            }
                                            Intent intent = new Intent(context, WebActivity.class);
                                            intent.putExtra("infoBean", listbean.getData().get(0));
                                            startActivity(intent);
                                        } else {
                                            showShortToast(msg);
                                        }
                                        return msg;
                                    }
                                });
                            }
                        })
                        .addSheetItem("使用说明", BusActionSheetDialog.SheetItemColor.Cyan, new BusActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                showLodingDialog();
                                Retrofit.getApi().getHelpInfo(0, "QrCodeRides").enqueue(new ApiCallBack<BaseEntity<List<InfoBean>>>() {
                                    @Override
                                    public String onResult(boolean success, BaseEntity<List<InfoBean>> listbean, String msg) {
                                        closeLodingDialog();
                                        if (success) {
                                            if (listbean == null) {
                                                showShortToast(context.getString(R.string.no_data));
                                                return msg;
                                            }
                                            Intent intent = new Intent(context, WebActivity.class);
                                            intent.putExtra("infoBean", listbean.getData().get(0));
                                            startActivity(intent);
                                        } else {
                                            showShortToast(msg);
                                        }
                                        return msg;
                                    }
                                });
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Only a confirmed dialog sends the close request; declining leaves the service unchanged.
     */
    private void showCloseService() {
        new TipsDialog(this)
                .showCallBack("选择关闭二维码乘车服务后，押金解冻，将返还到账户余额中。如想继续使用二维码服务，需重新开通，是否继续关闭？"
                        , new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm)
                                    closeBusQrcodeService();
                            }
                        });
    }

    /**
     * Confirm opens NoPayActivity to pay the orders; declining closes this screen.
     */
    private void showUnpayOrderDialog() {
        new TipsDialog(this)
                .showCallBack("您有未支付订单,请支付后再关闭二维码乘车服务"
                        , new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    Intent intent = new Intent(BusOpenActivity.this, NoPayActivity.class);
                                    startActivity(intent);
                                } else {
                                    finish();
                                }
                            }
                        });
    }

    /**
     * 获取押金
     */
    private void getNeedDeposit() {
        // The deposit is asked for HomeFragment.city, read from that static field when this runs.
        Log.e("---city---", HomeFragment.city);
        Retrofit.getApi().getDeposit(HomeFragment.city).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    // The data is cast straight to Double, so the response must carry a number
                    // here.
                    double money = (Double) baseEntity.getData();
                    deposit = money;
                    tvMark.setText("需缴纳" + money + "元冻结押金");
                }
                return msg;
            }
        });
    }

    /**
     * The balance arrives as a string that parseDouble must be able to read. It is stored in
     * balance for OnClick's checks, saved on the stored user and shown in tvAccountMoney. It is
     * called on create, after opening, after closing and after a recharge, so each of these
     * refreshes the figure.
     */
    private void getBalance() {
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    String availableBalance = (String) baseEntity.getData();
                    balance = Double.parseDouble(availableBalance);
                    user.setAvailableBalance(availableBalance);
                    StoreMember.getInstance().saveMember(context, user);
                    tvAccountMoney.setText(availableBalance + "元");
                }
                return msg;
            }
        });
    }

    /**
     * 开通二维码
     */
    private void openBusQrcodeService() {
        // Sends the open request with an empty third argument. On success it saves the opened
        // state on the stored user, switches to state 1 and fetches the balance again; a failed
        // reply shows nothing here.
        Retrofit.getApi().openBusQrcodeService(user.getCELLPHONENUMBER(), user.getTOKEN(), "").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    showShortToast("二维码服务开通成功");
                    user.setBusService("已开通");
                    StoreMember.getInstance().saveMember(context, user);
                    busServiceStatus = 1;
                    updateView(1);
                    getBalance();//获取账户余额
                }
                return msg;
            }
        });
    }

    /**
     * 关闭二维码
     */
    private void closeBusQrcodeService() {
        // On success it saves the cancelled state, fetches the balance again and switches to state
        // 0. A failure whose msg mentions an unprocessed or unpaid order opens the unpaid-order
        // dialog; other failures show nothing.
        Retrofit.getApi().closeBusQrcodeService(user.getCELLPHONENUMBER(), user.getTOKEN(), "").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                if (success) {
                    showShortToast("关闭成功");
                    user.setBusService("已注销");
                    StoreMember.getInstance().saveMember(context, user);
                    getBalance();//获取账户余额
                    updateView(0);
                } else if (msg.contains("存在未处理订单") || msg.contains("存在未支付订单")) {
                    showUnpayOrderDialog();
                }
                return msg;
            }
        });
    }

    /**
     * Only a RESULT_OK return counts. For 1005, the recharge screen, the balance request and the
     * open request go out together, so opening neither waits for the new balance nor repeats
     * OnClick's checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1005:
                getBalance();//获取账户余额
                openBusQrcodeService();
                break;
        }
    }

}
