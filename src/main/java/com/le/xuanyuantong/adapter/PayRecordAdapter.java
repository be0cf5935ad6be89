/*
 * Feeds a list with payment records, one row per PayRecordBean, each row split into a summary area
 * and a details area that opens on tap. getView reuses rows through a ViewHolder kept in the row's
 * tag and turns the operation type code into a Chinese label. It shows the details area only for
 * the row whose position equals currentItem. Tapping a summary area toggles currentItem and calls
 * notifyDataSetChanged so every visible row rebinds, which keeps at most one row open. setData
 * swaps in a new list and leaves currentItem unchanged.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.PayRecordBean;

import java.util.List;

public class PayRecordAdapter extends BaseAdapter {
    private Context context;
    private List<PayRecordBean> payRecordBeanList;
    /**
     * Position of the one open row, with -1 meaning none is open. It holds an index, not a record,
     * so after setData it points at whatever record now sits at that index.
     */
    private int currentItem = -1;

    public PayRecordAdapter(Context context, List<PayRecordBean> payRecordBeans){
        this.context = context;
        this.payRecordBeanList = payRecordBeans;
    }
    @Override
    public int getCount() {
        // There is no null check, so the list passed to the constructor or to setData must not be
        // null.
        return payRecordBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return payRecordBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates and looks up its child views; a recycled row gets the same
        // holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_record_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.showArea = convertView.findViewById(R.id.layout_showArea);
            viewHolder.tvConsumeType = convertView.findViewById(R.id.tv_consume_type);
            viewHolder.tvPayTime = convertView.findViewById(R.id.tv_pay_time);
            viewHolder.tvPayMoney = convertView.findViewById(R.id.tv_pay_money);
            viewHolder.tvPayNumber = convertView.findViewById(R.id.tv_pay_number);
            viewHolder.hideArea = convertView.findViewById(R.id.layout_hideArea);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();
        PayRecordBean item = payRecordBeanList.get(position);

        // The position is stored on the tag so the click listener reads the row's current index at
        // click time, because a recycled row moves between positions.
        viewHolder.showArea.setTag(position);

        // Codes 10 to 14 pick the label; any other code leaves whatever text the recycled row
        // showed before. For code 11, CONSUMEWAY "0" means a ride fare and any other value means a
        // card top-up, while a null CONSUMEWAY throws.
        if ("10".equals(item.getOPERATIONTYPE())) {
            viewHolder.tvConsumeType.setText("充值");
        } else if ("11".equals(item.getOPERATIONTYPE())) {
            if (item.getCONSUMEWAY().equals("0"))
                viewHolder.tvConsumeType.setText("乘车消费");
            else
                viewHolder.tvConsumeType.setText("卡充值");
        } else if ("12".equals(item.getOPERATIONTYPE())) {
            viewHolder.tvConsumeType.setText("提现");
        } else if ("13".equals(item.getOPERATIONTYPE())) {
            viewHolder.tvConsumeType.setText("冻结");
        } else if ("14".equals(item.getOPERATIONTYPE())) {
            viewHolder.tvConsumeType.setText("解冻");
        }
        viewHolder.tvPayTime.setText(item.getADDTIME());
        // For example, an AMT of 12.5 shows as "12.5元".
        viewHolder.tvPayMoney.setText(item.getAMT() + "元");
        viewHolder.tvPayNumber.setText(item.getSERIALNUMBER());
        // Visibility is set in both branches because a recycled row may still carry the open or
        // closed state of an earlier position.
        if (currentItem == position) {
            viewHolder.hideArea.setVisibility(View.VISIBLE);
        } else {
            viewHolder.hideArea.setVisibility(View.GONE);
        }
        viewHolder.showArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with row 3 open, tapping row 3 sets -1 and closes it, while tapping row
                // 5 sets 5, and row 3 closes on the rebind that follows.
                int index = (int) view.getTag();
                if (index == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = index;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Keeps the given list by reference and redraws every visible row.
     */
    public void setData(List<PayRecordBean> paylist) {
        this.payRecordBeanList = paylist;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        LinearLayout showArea;
        LinearLayout hideArea;
        TextView tvConsumeType;
        TextView tvPayTime;
        TextView tvPayMoney;
        TextView tvPayNumber;
    }

}
