/*
 * Draws one row per upcoming bus on the line-detail screen. Each row shows how many stops away the
 * bus is, the time to reach the station, the remaining distance, and a colour bar for how full the
 * bus is. A null entry renders placeholder dashes. A label of 0 shows a fixed arrival text instead
 * of a stop count. The context must be a LineDetailsActivity, because the bind step casts it to
 * fetch the digit typeface. Replacing the list with setList does not notify the view.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.R;

import java.util.List;

/**
 * @基本功能:最后几辆车 适配器
 */

public class LastThreeBusRecyclerAdapter extends RecyclerView.Adapter<LastThreeBusRecyclerAdapter.MyHolder> {
    private List<LastThreeBusModel> mDatas;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public LastThreeBusRecyclerAdapter(Context context, List<LastThreeBusModel> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setList(List<LastThreeBusModel> mList) {
        this.mDatas = mList;
    }

    public List<LastThreeBusModel> getList() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Null entries are allowed in the list and get the placeholder branch below.
        LastThreeBusModel model = mDatas.get(position);
        if (model == null) {
            holder.station_no_text.setVisibility(View.VISIBLE);
            holder.station_str_view.setVisibility(View.VISIBLE);
            holder.station_no_text.setText("--");
            holder.station_str_view.setText("站");
            holder.time_distance_main_view.setVisibility(View.VISIBLE);
            holder.time_text.setText("--");
            holder.distance_text.setText("--");
            // INVISIBLE rather than GONE keeps the bar's space, so placeholder rows line up with
            // real rows.
            holder.fulldata_view.setVisibility(View.INVISIBLE);
        } else {
            // A label of 0 hides the stop count and the time/distance block and shows only the
            // fixed arrival text.
            if (model.getLabelNo() == 0) {
                holder.station_no_text.setVisibility(View.GONE);
                holder.station_str_view.setText("即将到站");
                // INVISIBLE keeps the row height unchanged while the time and distance are hidden.
                holder.time_distance_main_view.setVisibility(View.INVISIBLE);
                holder.fulldata_view.setVisibility(View.VISIBLE);
            } else {
                // Every visibility and text is set again here because holders are recycled.
                // Without this, a view hidden for a label-0 row would stay hidden when the holder
                // is reused for, say, label 3.
                holder.station_no_text.setText("" + model.getLabelNo());
                holder.station_no_text.setVisibility(View.VISIBLE);
                holder.station_str_view.setVisibility(View.VISIBLE);
                holder.station_str_view.setText("站");
                holder.time_distance_main_view.setVisibility(View.VISIBLE);
                holder.fulldata_view.setVisibility(View.VISIBLE);
            }
            // Falls back to "--" when the time is null or empty.
            String timeStr = "--";
            if (!TextUtils.isEmpty(model.getToStationTime())) {
                timeStr = model.getToStationTime();
            }
            holder.time_text.setText(timeStr);

            String distanceStr = "--";
            if (!TextUtils.isEmpty("" + model.getRunDistance())) {
                // The distance is passed as a string to AMapUtil.fomartDistance, which produces
                // the displayed text.
                distanceStr = AMapUtil.fomartDistance("" + model.getRunDistance());
            }
            holder.distance_text.setText(distanceStr);

            // The cast throws ClassCastException if the adapter was built with any context other
            // than LineDetailsActivity.
            holder.time_text.setTypeface(((LineDetailsActivity) mContext).getTypeface());
            holder.distance_text.setTypeface(((LineDetailsActivity) mContext).getTypeface());

            // The full rate becomes a string key. For example, 1 or 2 selects full_data_1; 0 and 3
            // to 5 select full_data_2; 6 to 10 select full_data_3. Any other value matches no case
            // and leaves whatever background the recycled view already had.
            String fulldata = "0";
            if (!TextUtils.isEmpty("" + model.getFullRate())) {
                fulldata = "" + model.getFullRate();
            }
            // background color by full rate
            switch (fulldata) {
                case "1":
                case "2":
                    holder.fulldata_view.setBackgroundResource(R.color.full_data_1);
                    break;
                case "0":
                case "3":
                case "4":
                case "5":
                    holder.fulldata_view.setBackgroundResource(R.color.full_data_2);
                    break;
                case "6":
                case "7":
                case "8":
                case "9":
                case "10":
                    holder.fulldata_view.setBackgroundResource(R.color.full_data_3);
                    break;
            }
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's own root layout_ attributes are not
        // applied by a parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_last_three_bus_layout, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView station_no_text;
        private TextView station_str_view;
        private LinearLayout time_distance_main_view;
        private TextView time_text;
        private TextView distance_text;
        private View fulldata_view;

        public MyHolder(View view) {
            super(view);
            station_no_text = (TextView) view.findViewById(R.id.station_no_text);
            station_str_view = (TextView) view.findViewById(R.id.station_str_view);
            time_distance_main_view = (LinearLayout) view.findViewById(R.id.time_distance_main_view);
            time_text = (TextView) view.findViewById(R.id.time_text);
            distance_text = (TextView) view.findViewById(R.id.distance_text);
            fulldata_view = view.findViewById(R.id.fulldata_view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
