/*
 * Binds a line's ordered Station list to RecyclerView rows. Each row shows a number, a vertical
 * station name, colored line segments and bus markers. The host LineDetailsActivity supplies
 * colors and receives scroll requests. The station list must be set with setStationList before the
 * adapter is queried. currentPosition marks the one highlighted row, starting at -1 for none.
 * Tapping a name stores that row, asks the activity to scroll, then rebinds every row so only that
 * row is drawn red, bold and with the larger arrow.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.LineDetailsActivity;
import com.le.xuanyuantong.Bus.bean.Station;
import com.le.xuanyuantong.Bus.view.TextViewVertical;
import com.le.xuanyuantong.R;
import com.le.xuanyuantong.util.Utils;

import java.util.List;

public class LineStationRecyclerAdapter extends RecyclerView.Adapter<LineStationRecyclerAdapter.MyHolder> {
    private OnItemClickListener mItemClickListener;
    /**
     * Index of the highlighted station. -1 matches no row, so nothing is highlighted until a name
     * is tapped or setCurrentPosition is called.
     */
    private int currentPosition = -1;
    /**
     * Typed as the activity rather than a plain Context because the name click calls its
     * scrollToMiddleW.
     */
    private LineDetailsActivity mContext;
    private List<Station> resultList;

    public LineStationRecyclerAdapter(LineDetailsActivity context) {
        this.mContext = context;
    }

    public void setCurrentPosition(int mPosition){
        this.currentPosition = mPosition;
    }

    public int getCurrentPosition(){
        return this.currentPosition;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Stores the caller's list reference and does not notify. Call notifyDataSetChanged afterwards
     * so the rows reflect the new list.
     */
    public void setStationList(List<Station> stationList){
        this.resultList = stationList;
    }

    public List<Station> getList(){
        return resultList;
    }

    public Station getItem(int position) {
        return resultList.get(position);
    }
    @Override
    public int getItemCount() {
        // resultList starts null, so this throws a NullPointerException if setStationList has not
        // been called yet.
        return resultList.size();
    }

    /**
     * Returning the position gives every row its own view type. A holder is then only reused for
     * the same position, so styling set for one station does not carry over to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final Station model = resultList.get(position);
        // If the label number is an int, the string concatenation keeps setText from treating it
        // as a string resource id.
        holder.station_no_view.setText(""+ model.getLabelNo());
        // Both full-width and ASCII parentheses become the vertical presentation forms ︵ and ︶ for
        // the vertical text view. For example, "A(B)" displays as "A︵B︶".
        holder.station_name_view.setText(""+ model.getStationName().replace("（","︵").replace("）","︶").
                replace("(","︵").replace(")","︶"));
        // The selected row gets red text at 13/16, fake bold and a 10-size arrow. The else branch
        // restores black text at 12/15, normal weight and a 6-size arrow. Both branches set every
        // one of these properties, so a rebind fully undoes the other state.
        if(currentPosition == position){
            holder.station_no_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_red));
            holder.station_no_view.setTextSize(13f);
            TextPaint tp_no = holder.station_no_view.getPaint();
            // Fake bold is set on the view's own TextPaint, which is why the else branch has to
            // clear it explicitly.
            tp_no.setFakeBoldText(true);
            holder.station_name_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_red));
            holder.station_name_view.setTextSize(16f);
            TextPaint tp_name = holder.station_name_view.getPaint();
            tp_name.setFakeBoldText(true);
            ViewGroup.LayoutParams para = holder.rigth_arrow_view.getLayoutParams();
            para.height = Utils.dip2px(mContext,10);
            para.width = Utils.dip2px(mContext,10);
            holder.rigth_arrow_view.setLayoutParams(para);
            holder.rigth_arrow_view.setBackgroundResource(R.mipmap.right_arrow_selected_icon);
        }else{
            holder.station_no_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_black));
            holder.station_no_view.setTextSize(12f);
            TextPaint tp_no = holder.station_no_view.getPaint();
            tp_no.setFakeBoldText(false);
            holder.station_name_view.setTextColor(mContext.getResources().getColor(R.color.station_name_color_black));
            holder.station_name_view.setTextSize(15f);
            TextPaint tp_name = holder.station_name_view.getPaint();
            tp_name.setFakeBoldText(false);
            ViewGroup.LayoutParams para = holder.rigth_arrow_view.getLayoutParams();
            para.height = Utils.dip2px(mContext,6);
            para.width = Utils.dip2px(mContext,6);
            holder.rigth_arrow_view.setLayoutParams(para);
            holder.rigth_arrow_view.setBackgroundResource(R.mipmap.right_arrow_icon);
        }

        // First station: the left line segment is hidden and left_bus_line_view is narrowed to 6.
        // left_bus_view's visibility is set again further down from the left-bus list.
        if(position == 0){
            holder.left_bus_view.setVisibility(View.GONE);
            holder.left_line_view.setVisibility(View.GONE);
            ViewGroup.LayoutParams para = holder.left_bus_line_view.getLayoutParams();
            para.width = Utils.dip2px(mContext,6);
            holder.left_bus_line_view.setLayoutParams(para);
        }

        // Only the last station shows end_station_empty_view at width 6. Every other row hides it.
        if(position == resultList.size() - 1){
            ViewGroup.LayoutParams para = holder.end_station_empty_view.getLayoutParams();
            para.width = Utils.dip2px(mContext,6);
            holder.end_station_empty_view.setLayoutParams(para);
            holder.end_station_empty_view.setVisibility(View.VISIBLE);
        }else{
            holder.end_station_empty_view.setVisibility(View.GONE);
        }

        // Speed codes map 3 to green, 2 to orange and 1 to red. Any other value leaves the
        // segment's existing background. The two right-hand segments below follow the same
        // mapping.
        if(model.getSpeed_left() == 3){
            holder.left_line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_green));
        }else if(model.getSpeed_left() == 2){
            holder.left_line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_orange));
        }else if(model.getSpeed_left() == 1) {
            holder.left_line_view.setBackgroundColor(mContext.getResources().getColor(R.color.line_red));
        }

        if(model.getSpeed_right_a() == 3){
            holder.right_line_view_a.setBackgroundColor(mContext.getResources().getColor(R.color.line_green));
        }else if(model.getSpeed_right_a() == 2){
            holder.right_line_view_a.setBackgroundColor(mContext.getResources().getColor(R.color.line_orange));
        }else if(model.getSpeed_right_a() == 1) {
            holder.right_line_view_a.setBackgroundColor(mContext.getResources().getColor(R.color.line_red));
        }

        if(model.getSpeed_right_b() == 3){
            holder.right_line_view_b.setBackgroundColor(mContext.getResources().getColor(R.color.line_green));
        }else if(model.getSpeed_right_b() == 2){
            holder.right_line_view_b.setBackgroundColor(mContext.getResources().getColor(R.color.line_orange));
        }else if(model.getSpeed_right_b() == 1){
            holder.right_line_view_b.setBackgroundColor(mContext.getResources().getColor(R.color.line_red));
        }

        // Both bus lists must be non-null. A list with at least one bus, for example size 1, shows
        // the matching marker; an empty list hides it.
        if(model.getLeft_buses().size() > 0){
            holder.left_bus_view.setVisibility(View.VISIBLE);
        }else{
            holder.left_bus_view.setVisibility(View.GONE);
        }

        if(model.getCurr_buses().size() > 0){
            holder.right_bus_view.setVisibility(View.VISIBLE);
        }else{
            holder.right_bus_view.setVisibility(View.GONE);
        }

        holder.left_bus_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.right_bus_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // position and model are captured at bind time. The order matters: store the selection,
        // let the activity scroll, then notifyDataSetChanged. That last step rebinds every row so
        // the previously highlighted row returns to its plain style.
        holder.station_name_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentPosition(position);
                mContext.scrollToMiddleW(view,position,model);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public LineStationRecyclerAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.test_line_item, null);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    /**
     * Looks each child view up once by id so binding does not search the row again.
     * onBindViewHolder reads these fields directly.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout left_bus_line_view,end_station_empty_view;
        private ImageView left_bus_view,right_bus_view;
        private View left_line_view,right_line_view_a,right_line_view_b;
        private TextViewVertical station_name_view;
        private TextView station_no_view;
        private ImageView rigth_arrow_view;
        public MyHolder(View view) {
            super(view);
            left_bus_line_view = view.findViewById(R.id.left_bus_line_view);
            left_bus_view = view.findViewById(R.id.left_bus_view);
            left_line_view = view.findViewById(R.id.left_line_view);
            right_bus_view = view.findViewById(R.id.right_bus_view);
            right_line_view_a = view.findViewById(R.id.right_line_view_a);
            right_line_view_b = view.findViewById(R.id.right_line_view_b);
            rigth_arrow_view = view.findViewById(R.id.rigth_arrow_view);
            station_no_view = view.findViewById(R.id.station_no_view);
            station_name_view = view.findViewById(R.id.station_name_view);
            end_station_empty_view = view.findViewById(R.id.end_station_empty_view);
        }
    }


    /**
     * 接口回调，
     * 给recyclerview设置点击事件
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

}
