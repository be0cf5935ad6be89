/*
 * getData loads the unpaid rides into datas, which the adapter, the total and the pay button all
 * read. updateView switches between the list with its pay bar and the empty view. Paying sends
 * only the user's phone number and token, after a dialog that shows the current total. On success
 * the list is reloaded; on a balance-too-low message the user is offered RechargeActivity.
 */
package com.le.xuanyuantong.ui.Payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.BaseActivity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.net.ApiCallBack;
import com.le.xuanyuantong.net.Retrofit;
import com.le.xuanyuantong.util.StoreMember;
import com.le.xuanyuantong.view.TipsDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Unpaid rides (payState "1", all on one page as the QR screens ask for them) with their total.
 * Paying settles all of them from the account balance through customerConsumptionPay, then the
 * list is loaded again.
 */
public class NoPayActivity extends BaseActivity implements View.OnClickListener {

    private ListView lvNoPay;
    private View llEmpty;
    private View llPay;
    private TextView tvTotal;
    private User user;
    /**
     * Cleared and refilled in place, so the adapter always works on this same list.
     */
    private List<BusRecordBean> datas = new ArrayList<>();
    private NoPayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pay);
        ((TextView) findViewById(R.id.tv_title)).setText("未支付订单");
        lvNoPay = (ListView) findViewById(R.id.lv_no_pay);
        llEmpty = findViewById(R.id.ll_empty);
        llPay = findViewById(R.id.ll_no_pay_bottom);
        tvTotal = (TextView) findViewById(R.id.tv_no_pay_total);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_no_pay).setOnClickListener(this);
        user = StoreMember.getInstance().getMember(this);
        adapter = new NoPayAdapter(this);
        lvNoPay.setAdapter(adapter);
        getData();
    }

    private void getData() {
        showLodingDialog();
        // The call sends the phone number, the token, the ID card number, state "1", page 1 and a
        // page size of 999, so all unpaid rides come in one page.
        Retrofit.getApi().getBusRecodes(user.getCELLPHONENUMBER(), user.getTOKEN(), user.getIDCARDNUMBER(), "1", 1, 999)
                .enqueue(new ApiCallBack<BaseEntity<List<BusRecordBean>>>() {
                    @Override
                    public String onResult(boolean success, BaseEntity<List<BusRecordBean>> entity, String msg) {
                        closeLodingDialog();
                        // The list is cleared before filling, so a success with null data shows
                        // the empty view; a failure keeps the old list.
                        if (success) {
                            datas.clear();
                            if (entity != null && entity.getData() != null) {
                                datas.addAll(entity.getData());
                            }
                            adapter.notifyDataSetChanged();
                            updateView();
                        } else {
                            showShortToast(msg);
                        }
                        return msg;
                    }
                });
    }

    private void updateView() {
        if (datas.isEmpty()) {
            lvNoPay.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            return;
        }
        lvNoPay.setVisibility(View.VISIBLE);
        llPay.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
        // For example, fares "2.00" and "1.5" give "共2笔，合计3.50元".
        tvTotal.setText("共" + datas.size() + "笔，合计" + getTotal() + "元");
    }

    /**
     * Sum of the fares; a fare that is not a number counts as 0.
     */
    private String getTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (BusRecordBean bean : datas) {
            try {
                // BigDecimal keeps the sum exact; a null fare throws inside the try and so counts
                // as 0 too.
                total = total.add(new BigDecimal(bean.getTRADEFARE().trim()));
            } catch (Exception e) {
                // not a number
            }
        }
        // Rounded half up to two decimals, so a sum of 1.005 shows as "1.01".
        return total.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_no_pay:
                // With no unpaid rides the button does nothing.
                if (datas.isEmpty()) {
                    return;
                }
                new TipsDialog(this).showCallBack("将从账户余额中支付" + getTotal() + "元，是否继续？", new TipsDialog.OnConfirmListner() {
                    @Override
                    public void onConfirm(boolean isConfirm) {
                        if (isConfirm) {
                            pay();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void pay() {
        showLodingDialog("支付中,请稍候...");
        // The listed rides are not sent; the request carries only the phone number and the token.
        Retrofit.getApi().customerConsumptionPay(user.getCELLPHONENUMBER(), user.getTOKEN())
                .enqueue(new ApiCallBack<BaseEntity>() {
                    @Override
                    public String onResult(boolean success, BaseEntity entity, String msg) {
                        closeLodingDialog();
                        if (success) {
                            showShortToast("支付成功");
                            // After payment the list is reloaded, and the empty view appears when
                            // no rides remain.
                            getData();
                        } else if (msg != null && msg.contains("余额不足")) {
                            new TipsDialog(NoPayActivity.this).showCallBack("账户余额不足，是否去充值？", new TipsDialog.OnConfirmListner() {
                                @Override
                                public void onConfirm(boolean isConfirm) {
                                    if (isConfirm) {
                                        startActivity(new Intent(context, RechargeActivity.class));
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

    /**
     * As an inner class, the adapter reads the activity's datas directly, so notifyDataSetChanged
     * sees every change.
     */
    class NoPayAdapter extends BaseAdapter {
        private Context mContext;

        NoPayAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public BusRecordBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, and every field is set on each call, so a reused row shows no
            // values from its earlier ride.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_record, parent, false);
            }
            BusRecordBean bean = datas.get(position);
            ((TextView) convertView.findViewById(R.id.tv_info)).setText("公交付款");
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(bean.getTRADETIME());
            ((TextView) convertView.findViewById(R.id.tv_money)).setText("— " + bean.getTRADEFARE());
            TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            // The pay state is shown as the server returns it, always in red.
            tvStatus.setText(bean.getPAYSTATE());
            tvStatus.setTextColor(getResources().getColor(R.color.red));
            return convertView;
        }
    }
}
