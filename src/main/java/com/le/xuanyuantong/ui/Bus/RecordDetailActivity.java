/*
 * Shows the details of one bus ride payment record passed in the launching Intent. onCreate
 * inflates the layout, lets ButterKnife fill the view fields and reads the BusRecordBean stored
 * under the extra "bus". Only then does it call initView, which needs both the views and the bean.
 * initView sets a paid or failed status, copies the record's fields into their rows, and chooses
 * how the discount block looks from the fare, order amount, preference status and line code.
 */
package com.le.xuanyuantong.ui.Bus;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.bean.BusRecordBean;

public class RecordDetailActivity extends BaseActivity {
    private BusRecordBean bean;
    TextView tvTitle;
    TextView tvStatus;
    RelativeLayout relPayMoneyLayout;
    TextView tvPayMoney;
    RelativeLayout relPayStatusLayout;
    TextView tvPayStatus;
    RelativeLayout relLineNoLayout;
    TextView tvLineNo;
    RelativeLayout relGetOnTimeLayout;
    TextView tvGetOnTime;
    RelativeLayout relPayTimeLayout;
    TextView tvPayTime;
    RelativeLayout relGetOnOrderLayout;
    TextView tvGetOnOrder;
    RelativeLayout relPayOrderLayout;
    TextView tvPayOrder;
    LinearLayout freeLayout;
    TextView tvOrderMoney;
    TextView tvFreeMoney;
    RelativeLayout relFreeMsg;
    TextView tvFreeMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        // The extra is cast to BusRecordBean and read at once by initView, so the caller must put
        // a record under "bus".
        bean=(BusRecordBean) getIntent().getSerializableExtra("bus");
        initView();
    }

    private void initView() {
        tvTitle.setText("交易详情");
        // A PAYSTATE containing the paid marker counts as success and gets the selected icon and
        // main colour. Every other value, including unrecognised ones, gets the warning icon, red
        // text and a failure label.
        if (bean.getPAYSTATE().contains("已支付")){
            Drawable drawable = context.getResources().getDrawable(R.drawable.cb_selected);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is applied first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
            tvStatus.setTextColor(getResources().getColor(R.color.main_bg));
            tvStatus.setText("支付成功");
        }else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.warning);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
            tvStatus.setTextColor(getResources().getColor(R.color.red));
            tvStatus.setText("支付失败");
        }
        tvPayMoney.setText("￥"+bean.getTRADEFARE());
        tvPayStatus.setText("公交乘车");
        tvLineNo.setText(bean.getLINECODE());
        tvGetOnTime.setText(bean.getTRADETIME());
        tvPayTime.setText(bean.getPAYTIME());
        tvGetOnOrder.setText(bean.getTRADENO());
        tvPayOrder.setText(bean.getTRANSACTIONNUMBER());
        //免票计算
        if((bean.getTRADEFARE().equals("0.0")||bean.getTRADEFARE().equals("0"))&&(!bean.getORDERMONEY().equals("0.0")&&!bean.getORDERMONEY().equals("0")&&!bean.getLINECODE().startsWith("DZ"))){
            //搭乘0元了
            freeLayout.setVisibility(View.VISIBLE);
            // Reached when the fare is exactly the string "0" or "0.0", the order amount is
            // neither of those, and the line code does not start with "DZ". For example, TRADEFARE
            // "0", ORDERMONEY "2", LINECODE "K1" shows ￥2 struck through, ￥2 waived and the
            // ride-voucher note. The checks compare exact strings, so a fare of "0.00" skips this
            // branch.
            tvOrderMoney.setText("￥"+bean.getORDERMONEY());
            tvFreeMoney.setText("￥"+bean.getORDERMONEY());
            // The strike-through marks the order amount as not charged.
            tvOrderMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            relFreeMsg.setVisibility(View.VISIBLE);
            tvFreeMsg.setText("乘车券抵扣");
        }else{
            // Any PREFERENCESTATUS other than "0" shows ORDERMONEY struck through beside
            // PREFERENCEMONEY. Only status "2" also reveals the message row, filled from
            // STATUSMSG; otherwise that row keeps the visibility the layout gives it.
            if(!bean.getPREFERENCESTATUS().equals("0")){
                freeLayout.setVisibility(View.VISIBLE);
                tvOrderMoney.setText("￥"+bean.getORDERMONEY());
                tvFreeMoney.setText("￥"+bean.getPREFERENCEMONEY());
                tvOrderMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if(bean.getPREFERENCESTATUS().equals("2")){
                    relFreeMsg.setVisibility(View.VISIBLE);
                    //有具体的提示语的。
                    tvFreeMsg.setText(bean.getSTATUSMSG());
                }
            }else if(bean.getLINECODE().startsWith("DZ")){
                //定制公交车免费~
                freeLayout.setVisibility(View.VISIBLE);
                // Any "DZ" line with PREFERENCESTATUS "0" lands here whatever its fare, since the
                // first branch excludes DZ lines. For example, TRADEFARE "2" on LINECODE "DZ3"
                // still shows ￥0 and ￥0.
                tvOrderMoney.setText("￥"+"0");
                tvFreeMoney.setText("￥"+"0");
                tvOrderMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                relFreeMsg.setVisibility(View.VISIBLE);
                tvFreeMsg.setText("定制公交乘车");
            }else {
                // No free ride, no preference and no DZ line, so the whole discount block is
                // hidden.
                freeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bound to the back view; ends the activity without setting a result.
     */
    public void returnLeft(View view) {
        finish();
    }
}
