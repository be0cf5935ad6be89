/*
 * Runs the refund screen. On creation it loads the stored user, fetches the balance to show and
 * prefill, and asks the server whether a refund is already pending, locking the button if so. A
 * text watcher keeps typed amounts in money format. Confirm validates the balance and the amount,
 * then sends the refund request, and the success dialog closes the screen. The user must be loaded
 * before either request, because both read its phone number.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.TipsDialog;

public class WithdrawActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.tv_account_money)
    TextView tvAccountMoney;
    @Bind(R.id.et_money)
    EditText etMoney;
    /**
     * Stays 0 until the balance request succeeds, so confirm reports no refundable amount before
     * then.
     */
    private double balance;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        initView();
        initEvent();

        user = StoreMember.getInstance().getMember(this);
        getBalance();
        getRefoundResult();
    }

    private void initEvent() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: for "12.345" the dot is at index 2 and three digits follow it, so the
                // text is cut to "12.34" and the cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // s is reassigned so the checks below test the shortened text. setText
                        // re-enters this watcher with the new text.
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", with the cursor at position 2, after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // A leading zero may only be followed by a dot. "05" is reset to "0" with the
                // cursor at 1, while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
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
    }

    private void initView() {
        tvTitle.setText("退款");
    }

    private void getRefoundResult() {
        // Asks whether a refund is already under way. Data "1" means in progress: the button is
        // relabelled and made unclickable, and the amount field can no longer take focus. Any
        // other value leaves the screen as it is.
        Retrofit.getApi().applyRefundResult(user.getCELLPHONENUMBER(), user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity baseEntity, String error) {
                        closeLodingDialog();
                        if (isSuccess) {
                            String data = (String) baseEntity.getData();
                            if (Integer.parseInt(data) == 1) {  //退款中
                                btnConfirm.setText("退款中");
                                btnConfirm.setClickable(false);
                                etMoney.setFocusable(false);
                            }
                        } else {
                            showShortToast("申请失败");
                        }
                        return error;
                    }

                });
    }

    /*
    * 获取当前余额
    * **/
    private void getBalance() {
        showLodingDialog();
        // On success the returned amount string is parsed into balance, saved on the stored user,
        // shown with the yuan unit and put into the amount field, which passes it through the text
        // watcher.
        Retrofit.getApi().getBalance(user.getCELLPHONENUMBER()).enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean isSuccess, BaseEntity baseEntity, String error) {
                closeLodingDialog();
                if (isSuccess) {
                    // A successful call with no body shows a no-data toast and leaves balance at
                    // 0.
                    if (baseEntity == null) {
                        showShortToast(context.getString(R.string.no_data));
                        return error;
                    }
                    String data = (String) baseEntity.getData();
                    balance = Double.parseDouble(data);
                    user.setAvailableBalance(data);
                    StoreMember.getInstance().saveMember(context, user);
                    tvAccountMoney.setText(data + "元");
                    etMoney.setText("" + data);
                }
                return error;
            }
        });
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();

        } else if (id == R.id.btn_confirm) {
            withdrawConfirm();

        }
    }

    /*
    * 退款确认
    * */
    private void withdrawConfirm() {
        // Checks run in order: no balance, empty field, then an amount that parses to zero, such
        // as "0" or "0.00". Each failure shows a toast and stops.
        if (balance == 0) {
            showShortToast("无可退款金额");
            return;
        }
        if (etMoney.getText().toString().trim().equals("")) {
            showShortToast("请输入提现金额");
            return;
        }
        // The parsed value is only compared with zero. The request below carries just the phone
        // number and token.
        double value = Double.valueOf(etMoney.getText().toString().trim());
        if (value == 0) {
            showShortToast("请输入正确的金额");
            return;
        }
        showLodingDialog();
        Retrofit.getApi().applyRefund(user.getCELLPHONENUMBER(), user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean isSuccess, BaseEntity baseEntity, String error) {
                        closeLodingDialog();
                        if (isSuccess) {
                            TipsDialog tipsDialog = new TipsDialog(WithdrawActivity.this, "1");
                            tipsDialog.showCallBack("申请退款成功，系统完成审核后" +
                                            "将在7个工作日内退还到相应的支付账户，请注意查收！",
                                    new TipsDialog.OnConfirmListner() {
                                        @Override
                                        public void onConfirm(boolean isConfirm) {
                                            finish();
                                        }
                                    });
                            // The fields are reset as soon as the dialog opens. Confirming the
                            // dialog closes the activity.
                            etMoney.setText("0");
                            tvAccountMoney.setText("0元");

                        } else {
                            showShortToast("申请失败");
                        }
                        return error;
                    }
                });

    }
}
