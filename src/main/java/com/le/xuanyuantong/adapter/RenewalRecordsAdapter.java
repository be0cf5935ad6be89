/*
 * Lists ticket renewal records in three columns: the pay date, the fare after a yuan sign, and a
 * success or failure label. A null list shows as an empty list. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.TicketRenewRecordBean;

import java.util.List;

public class RenewalRecordsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TicketRenewRecordBean.RecordBean> list;

    public RenewalRecordsAdapter(Context context, List<TicketRenewRecordBean.RecordBean> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any position in that case.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_renewal_records, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else viewHolder = (ViewHolder) view.getTag();
        // Fills all three columns on every bind, so no text from an earlier record stays on a
        // recycled row.
        viewHolder.left.setText(list.get(position).getPayDate());
        viewHolder.middle.setText("￥" + list.get(position).getTicketFare());
        // Only status "1" counts as success; any other non-null value shows failure, and a null
        // status throws.
        if (list.get(position).getStatus().equals("1")) {
            viewHolder.right.setText("续费成功");
        } else {
            viewHolder.right.setText("续费失败");
        }

        return view;
    }

    /**
     * Holds the three column views, looked up once when a row is inflated.
     */
    class ViewHolder {
        TextView left, middle, right;

        public ViewHolder(View view) {
            left = (TextView) view.findViewById(R.id.left);
            middle = (TextView) view.findViewById(R.id.middle);
            right = (TextView) view.findViewById(R.id.right);
        }
    }
}
