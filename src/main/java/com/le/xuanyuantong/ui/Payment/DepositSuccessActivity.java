/*
 * Confirms that the deposit was paid, and both the back and the finish buttons just close the
 * screen.
 */
package com.le.xuanyuantong.ui.Payment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;

/**
 * 押金支付成功：押金已交、二维码乘车服务已开通，点完成或返回回到上一页
 */
public class DepositSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_success);
        ((TextView) findViewById(R.id.tv_title)).setText("支付成功");
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            // Falls through, so both buttons finish the screen.
            case R.id.btn_finish:
                finish();
                break;
        }
    }
}
