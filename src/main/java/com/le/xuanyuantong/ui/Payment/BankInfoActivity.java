/*
 * Shows the signed-in member's bound bank card. On creation it binds the views, sets the title and
 * asks the server for the card by the member's phone number. The callback fills in the card image
 * and the last four digits of the account number. When the server says no card is bound, it sends
 * the user to IdCardActivity and closes this screen.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BankCardInfoBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;

public class BankInfoActivity extends BaseActivity {


    ImageView ivBankInfo;
    TextView tvBankNumber;
    TextView tvTitle;
    TextView tvBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // the content view.
        setContentView(R.layout.activity_bank_info);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitle.setText("银行卡");
    }

    /**
     * Only the back view is wired to this handler, so the switch has just that case.
     */
    public void OnClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void initData() {
        User user = StoreMember.getInstance().getMember(context);
        showLodingDialog();
        Retrofit.getApi().getBankCard(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity<BankCardInfoBean>>() {
            @Override
            public String onResult(boolean success, BaseEntity<BankCardInfoBean> bankInfoBeanBaseEntity, String msg) {
                // The loading dialog shown before the request is closed first, so it disappears
                // whether the call succeeded or not.
                closeLodingDialog();
                if (success){
                    if (null==bankInfoBeanBaseEntity){
                        showShortToast(context.getString(R.string.no_data));
                    }else {
                        BankCardInfoBean bankCardInfoBean = bankInfoBeanBaseEntity.getData();
                        Glide.with(context).load(bankCardInfoBean.getCARDIMAGE()).into(ivBankInfo);
                        String bankCardNumber = bankCardInfoBean.getBOUNDACCNO();
                        // Keeps the last four characters, so an account number ending in 5678
                        // shows 5678; the number must be at least four characters long.
                        bankCardNumber = bankCardNumber.substring(bankCardNumber.length() - 4,bankCardNumber.length());
                        tvBankNumber.setText(bankCardNumber);
                    }
                }else {
                    showShortToast(msg);
                    // No card yet: it is bound by opening the bank e-account.
                    if (msg != null && msg.contains("未绑定银行卡")) {
                        startActivity(new Intent(context, IdCardActivity.class));
                        finish();
                    }
                }
                return msg;
            }
        });
    }
}
