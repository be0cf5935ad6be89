/*
 * Shows the stored member's wallet balance, bus deposit state and refund state, and sends the five
 * wallet buttons to their screens. onCreate loads the member and shows the stored balance. Every
 * onResume then asks the server for the balance and the bus service state, and also for the refund
 * state when balance is 0.0. Replies write into the labels and fields, and the withdraw and
 * deposit buttons decide by reading the deposit label's text and refoundState, so those checks
 * follow whatever replies have arrived.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.TipsDialog;

public class MoneyActivity extends BaseActivity {

    TextView tvMoney;

    TextView tvDepositStatus;

    TextView tvRefoundResult;

    /**
     * Parsed from the latest balance reply; stays 0.0 until a reply has been parsed.
     */
    private double balance;

    /**
     * Last refund state code from the server; 1 blocks a new withdraw request.
     */
    private int refoundState = 0;

    /**
     * Loaded from StoreMember in initData. Each request reads its phone, token or id number, and
     * it is reloaded after each balance reply saves it.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        ButterKnife.bind(this);
        // initData must come before onResume's requests, which all read user; onCreate runs first
        // in the lifecycle.
        initData();
    }

    private void initData() {
        user = StoreMember.getInstance().getMember(this);
        // An empty or null stored balance shows as 0.0.
        tvMoney.setText(TextUtils.isEmpty(user.getAvailableBalance())?"0.0" : user.getAvailableBalance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMyPrice();
        judgeBusService();
        // getMyPrice has only queued its request here, so balance still holds an earlier reply's
        // value, or 0.0 on the first resume.
        if (balance == 0.0) {
            getRefoundResult();
        }
    }

    private void judgeBusService() {
        showLodingDialog();
        Retrofit.getApi().judgeBusServerice(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER())
                .enqueue(new ApiCallBack<BaseEntity<com.le.xuanyuantong.bean.BusDredgeBean>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<com.le.xuanyuantong.bean.BusDredgeBean> busDredgeBeanBaseEntity, String msg) {
                        closeLodingDialog();
                        if (success) {
                            if (busDredgeBeanBaseEntity == null) {
                                return msg;
                            }
                            // The reply's message text, not a code, picks the label. The
                            // not-opened message sets the unpaid text, and the success message
                            // sets the paid text only when the product state is the opened value.
                            // Any other message, or a failed call, leaves the label as it was.
                            if ("未开通公交服务".equals(msg)) {
                                tvDepositStatus.setText("未缴纳");
                            }
                            if ("成功".equals(msg)) {
                                String productSate = busDredgeBeanBaseEntity.getData().getProductSate();
                                if ("已开通".equals(productSate)) {
                                    tvDepositStatus.setText("已缴纳");
                                }
                            }
                        }
                        return msg;
                    }
                });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_detail:
                startActivity(new Intent(context, PayRecordActivity.class));
                break;
            case R.id.ll_money_recharge:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.ll_withdraw:
                // Withdraw is checked in order. A paid deposit label first offers to go to the
                // deposit screen, a refund state of 1 then shows a wait notice, and only otherwise
                // does the withdraw screen open.
                if ("已缴纳".equals(tvDepositStatus.getText().toString().trim())) {
                    TipsDialog tipsDialog = new TipsDialog(MoneyActivity.this);
                    tipsDialog.showCallBack("如果要申请退款，则需先关闭二维码乘车服务，先申请退还押金！", new TipsDialog.OnConfirmListner() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            if (isConfirm) {
                                startActivity(new Intent(MoneyActivity.this, DepositActivity.class));
                            }
                        }
                    });
                    return;
                }
                if (balance >= 0.0 && refoundState == 1) {
                    TipsDialog tipsDialog1 = new TipsDialog(MoneyActivity.this);
                    tipsDialog1.show("上次提交的退款申请还在退款中，暂时不能提交新的退款申请！");
                    return;
                }
                startActivity(new Intent(MoneyActivity.this, WithdrawActivity.class));
                break;
            case R.id.ll_money_deposit:
                // With the paid label the deposit screen opens at once; otherwise paying is
                // confirmed first and leads to the deposit recharge screen.
                if ("已缴纳".equals(tvDepositStatus.getText().toString().trim())) {
                    startActivity(new Intent(MoneyActivity.this, DepositActivity.class));
                    return;
                }
                TipsDialog tipsDialog1 = new TipsDialog(MoneyActivity.this);
                tipsDialog1.showCallBack("缴纳押金即启用二维码乘车服务，是否继续?", new TipsDialog.OnConfirmListner() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {
                            startActivity(new Intent(MoneyActivity.this, DepositOfRechargeActivity.class));
                        }
                    }
                });
                break;
        }
    }

    private void getMyPrice() {
        showLodingDialog();
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity data, String msg) {
                        closeLodingDialog();
                        if (success) {
                            if (data == null) {
                                showShortToast(context.getString(R.string.no_data));
                                return msg;
                            }

                            // The reply data is cast to String and must parse as a double, or
                            // parseDouble throws before anything is stored. For "12.50", balance
                            // becomes 12.5 and the member is saved with that text. initData then
                            // reloads the member, so the label reads 12.50.
                            String availableBalance = (String) data.getData();
                            balance = Double.parseDouble(availableBalance);
                            user.setAvailableBalance(availableBalance);
                            StoreMember.getInstance().saveMember(context, user);
                            initData();
                        }
                        return msg;
                    }
                });
    }

    /**
     * The result must parse as an int. 0 and 2 clear the label and 1 shows the in-progress text.
     * Any other value leaves the label unchanged, but refoundState is still set. A reply without a
     * state changes nothing.
     */
    private void getRefoundResult(){
        // No loading dialog is shown for this request, so its reply closes none.
        Retrofit.getApi().applyRefundResult(user.getCELLPHONENUMBER(),user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity entity, String msg) {
                        if (success){
                            String result = (String) entity.getData();
                            if (result == null) {
                                return msg;
                            }
                            refoundState = Integer.parseInt(result);
                            switch (Integer.parseInt(result)){
                                case 0:
                                    tvRefoundResult.setText("");
                                    break;
                                case 1:
                                    tvRefoundResult.setText("退款中");
                                    break;
                                case 2:
                                    tvRefoundResult.setText("");
                                    break;
                            }
                        }else {
                            // A failed call clears the refund label and toasts the message.
                            tvRefoundResult.setText("");
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }
}
