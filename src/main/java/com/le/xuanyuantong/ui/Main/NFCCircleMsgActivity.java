/*
 * Shows a titled screen of four contact rows rendered from HTML strings, and opens the phone
 * dialer when a row is tapped. onCreate inflates the layout, binds the views, then fills in the
 * title and the rows. onClick maps each row's id to the number shown in that row's colored text,
 * and the back button closes the screen.
 */
package com.le.xuanyuantong.ui.Main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;

/**
 * description：圈存网点
 */
public class NFCCircleMsgActivity extends BaseActivity {


    TextView tvTitle;
    TextView tvMsg1;
    TextView tvMsg2;
    TextView tvMsg3;
    TextView tvMsg4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_circle);
        // Binding must come after setContentView and before initView, because initView writes to
        // tvTitle and to the row fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("圈存网点");
        initData();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.circle_msg1:
                call("55501001");
                break;
            case R.id.circle_msg2:
                call("55501002");
                break;
            case R.id.circle_msg3:
                call("55501003");
                break;
            case R.id.circle_msg4:
                call("55501004");
                break;
            default:
                break;
        }
    }

    private void initData() {
        String info1 = "中原银行建设路支行：郑州市二七区秦岭路与建设西路交叉口<br/>联系方式：<font color=\"#0080ec\">55501001</font>  张三<br/>";
        String info2 = "中原银行航海路支行：郑州二七区航海路与兴华南街交叉口<br/>联系方式：<font color=\"#0080ec\">55501002</font>  李 \u00A0四<br/>";
        String info3 = "中原银行经三路支行：郑州市金水区经三路与纬二路交叉口<br/>联系方式：<font color=\"#0080ec\">55501003</font>  赵六<br/>";
        String info4 = "中原银行外环路支行：郑州市郑东新区商务外环路23号<br/>联系方式：<font color=\"#0080ec\">55501004</font>  孙 \u00A0七";
        tvMsg1.setText(Html.fromHtml(info1));
        tvMsg2.setText(Html.fromHtml(info2));
        tvMsg3.setText(Html.fromHtml(info3));
        tvMsg4.setText(Html.fromHtml(info4));
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still has to
        // press call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }
}
