/*
 * Collects a real name, ID number and sex and submits them for identity verification. Sex is
 * picked from a two-item dialog whose callback sets both sexCode and sex. commit checks the inputs
 * in order, stops with a toast at the first failure, and then calls the verified API with the
 * stored member's phone and token. On success it updates and saves the member record, then opens
 * the real-name display screen and closes.
 */
package com.le.xuanyuantong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.ui.Payment.PATrueNameShowActivity;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.util.Utils;
import com.le.xuanyuantong.view.BankListDialog;

import java.util.ArrayList;
import java.util.List;

public class VerifiedActivity extends BaseActivity {

    TextView tvTitle;
    TextView tvBack;
    EditText et_true_name;
    EditText et_card_number;
    TextView tvSex;
    Button btn_commit;

    private User user;
    /**
     * Stays null until a sex is picked, and commit requires it; sex is the int that is sent and
     * starts at 1.
     */
    private String sexCode;
    private List<String> sexList = new ArrayList<>();
    private int sex = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifed);
        ButterKnife.bind(this);
        tvTitle.setText("实名认证");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so that commit uses the latest saved member.
        user = StoreMember.getInstance().getMember(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.btn_commit:
                commit();
                break;
        }
    }

    private BankListDialog.OnConfirmListner listner = new BankListDialog.OnConfirmListner() {
        @Override
        public void selectItem(int position, String str) {
            // Only callbacks tagged "SEX", the tag the dialog was created with, are handled.
            // position indexes sexList as filled by showSexDialog: 0 gives "男" and code "1", 1
            // gives "女" and code "0".
            if (str.equals("SEX")) {
                tvSex.setText(sexList.get(position));
                if (sexList.get(position).equals("男")) {
                    sexCode = "1";
                    sex = 1;
                } else {
                    sexCode = "0";
                    sex = 0;
                }
            }

        }
    };

    private void showSexDialog() {
        // The list is cleared and refilled on each open, so repeated opens do not duplicate
        // entries.
        sexList.clear();
        BankListDialog showDialog = new BankListDialog(context, "SEX");
        sexList.add("男");
        sexList.add("女");
        showDialog.setBankListBean(sexList);
        showDialog.setOnConfirmListner(listner);
        showDialog.show();
    }

    private void commit() {
        final String name = et_true_name.getText().toString().trim();
        final String cardNo = et_card_number.getText().toString().trim();

        // Checks run in this order: name present, name in Chinese characters, ID present, ID valid
        // by Utils.isCardId, sex chosen.
        if (TextUtils.isEmpty(name)) {
            showShortToast("姓名不能为空");
            return;
        }
        if (!Utils.isChinese(name)) {
            showShortToast("请输入中文字符");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            showShortToast("身份证号不能为空");
            return;
        }
        if (!Utils.isCardId(cardNo)) {
            showShortToast("请输入正确身份证号");
            return;
        }
        if (TextUtils.isEmpty(sexCode)) {
            showShortToast("性别不能为空");
            return;
        }

        // The loading dialog is closed at the start of onResult, on both success and failure.
        showLodingDialog();
        Retrofit.getApi().verified(user.getCELLPHONENUMBER(), user.getTOKEN(), name, cardNo, sex)
                .enqueue(new ApiCallBack<BaseEntity>() {
            @Override
            public String onResult(boolean success, BaseEntity baseEntity, String msg) {
                closeLodingDialog();
                if (success) {
                    showShortToast("实名认证开通成功");
                    // The saved member gets the submitted name and ID number, plus a gender string
                    // derived from sex the same way as sexCode.
                    user.setREALNAME(name);
                    user.setIDCARDNUMBER(cardNo);
                    user.setCERTIFICATIONSTATUS(2);
                    user.setGENDER(sex == 1 ? "1" : "0");
                    StoreMember.getInstance().saveMember(context, user);

                    Intent intent = new Intent(context, PATrueNameShowActivity.class);
                    intent.putExtra("isFlag", true);
                    startActivity(intent);
                    finish();
                } else {
                    // On failure, the message passed to the callback is shown as the toast.
                    showShortToast(msg);
                }
                return msg;
            }
        });
    }
}
