/*
 * The deposit amount for the home screen's city is loaded when the screen opens. A refund asks for
 * confirmation, then closes the QR ride service; on success the stored member is updated and the
 * screen closes. A failure whose message names unpaid or unprocessed orders offers NoPayActivity;
 * any other failure shows the message.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Home.HomeFragment;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.TipsDialog;

/**
 * The paid ride deposit, opened from the wallet once it is paid. Refunding it closes the QR ride
 * service, which unfreezes the deposit back into the account balance; unpaid rides must be paid
 * first.
 */
public class DepositActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMoney;
    /**
     * Loaded once; the refund sends its phone number and token and, on success, updates and stores
     * it.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        ((TextView) findViewById(R.id.tv_title)).setText("押金");
        tvMoney = (TextView) findViewById(R.id.tv_deposit_money);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_deposit_refund).setOnClickListener(this);
        user = StoreMember.getInstance().getMember(this);
        getDeposit();
    }

    /**
     * The deposit depends on the city chosen on the home screen, as when it was paid.
     */
    private void getDeposit() {
        Retrofit.getApi().getDeposit(HomeFragment.city).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity entity, String msg) {
                // On failure, or when there is no data, the text view keeps the value it had.
                if (success && entity != null && entity.getData() != null) {
                    tvMoney.setText(entity.getData() + "元");
                }
                return msg;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_deposit_refund:
                // The refund request is sent only when the dialog is confirmed.
                new TipsDialog(this).showCallBack("退还押金将关闭二维码乘车服务，押金解冻后返还到账户余额中。如想继续使用二维码服务，需重新开通，是否继续？",
                        new TipsDialog.OnConfirmListner() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                if (isConfirm) {
                                    refundDeposit();
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    private void refundDeposit() {
        showLodingDialog();
        // The call sends the phone number, the token and an empty third argument.
        Retrofit.getApi().closeBusQrcodeService(user.getCELLPHONENUMBER(), user.getTOKEN(), "").enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity entity, String msg) {
                closeLodingDialog();
                if (success) {
                    showShortToast("押金已退还到账户余额");
                    // The stored member's bus service is set to "已注销" and saved, so the stored
                    // copy shows the service as closed.
                    user.setBusService("已注销");
                    StoreMember.getInstance().saveMember(context, user);
                    finish();
                } else if (msg != null && (msg.contains("存在未处理订单") || msg.contains("存在未支付订单"))) {
                    new TipsDialog(DepositActivity.this).showCallBack("您有未支付订单,请支付后再退还押金", new TipsDialog.OnConfirmListner() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            if (isConfirm) {
                                startActivity(new Intent(context, NoPayActivity.class));
                            }
                        }
                    });
                } else {
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }
}
