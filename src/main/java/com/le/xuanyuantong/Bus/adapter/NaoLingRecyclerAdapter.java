/*
 * Shows NaoLingBean entries as RecyclerView rows. Each row has a title, current station, line
 * number, end station, a counts button and a delete button. Type 0 selects the "on" icon and the
 * first of two delete labels; any other type selects the "off" icon and the second. Taps go out of
 * the adapter: the counts button opens AMapUtil's station-count dialog for that bean, and the
 * delete button hands the bean to NaoLingActivity.deleteNaoLing.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.NaoLingActivity;
import com.le.xuanyuantong.Bus.bean.NaoLingBean;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.R;

import java.util.List;

public class NaoLingRecyclerAdapter extends RecyclerView.Adapter<NaoLingRecyclerAdapter.MyHolder> {
    private List<NaoLingBean> mDatas;
    private NaoLingActivity mContext;

    public NaoLingRecyclerAdapter(NaoLingActivity context, List<NaoLingBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Swaps the list reference without notifying. Call notifyDataSetChanged afterwards.
     */
    public void setList(List<NaoLingBean> datas){
        this.mDatas = datas;
    }

    public List<NaoLingBean> getList(){
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // model is final so both click listeners act on this row's bean. The ""+ concatenations
        // turn each value into text, so a null value is shown as "null".
        final NaoLingBean model = mDatas.get(position);
        holder.title_name.setText(""+ model.getTitle());
        holder.left_icon_view.setBackgroundResource(model.getType() == 0 ? R.mipmap.naoling_on_item_icon:R.mipmap.naoling_off_item_icon);
        // getCurrStation must return a non-null station, because its name is read directly.
        holder.station_name.setText(""+model.getCurrStation().getStationName());
        holder.line_no.setText(""+model.getLineNo());
        holder.end_station_name.setText(""+model.getEndStationName());
        holder.counts_btn.setText(""+model.getCounts());
        holder.delete_btn.setText(model.getType() == 0 ? "删除上车闹铃":"删除下车闹铃");
        holder.counts_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AMapUtil.showSelectStationCountsDialog(mContext, model);
            }
        });
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.deleteNaoLing(model);
            }
        });
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the parent's layout params and
        // leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_naoling_layout, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView title_name, station_name, line_no, end_station_name, counts_btn, delete_btn;
        private ImageView left_icon_view;

        public MyHolder(View view) {
            super(view);
            title_name = (TextView) view.findViewById(R.id.title_name);
            left_icon_view = (ImageView) view.findViewById(R.id.left_icon_view);
            station_name = (TextView) view.findViewById(R.id.station_name);
            line_no = (TextView) view.findViewById(R.id.line_no);
            end_station_name = (TextView) view.findViewById(R.id.end_station_name);
            counts_btn = (TextView) view.findViewById(R.id.counts_btn);
            delete_btn = (TextView) view.findViewById(R.id.delete_btn);
        }
    }

}
