/*
 * Lists earlier search entries as LineStationPoiModel rows. Every row uses the same icon-and-name
 * result layout whatever its type. The three-argument constructor keeps the host as a
 * LineStationSearchActivity, while the two-argument one leaves activity null. getView inflates a
 * new row and a ButterKnife-bound holder on each call and fills it from the entry's model_type.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.le.xuanyuantong.Bus.LineStationSearchActivity;
import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.R;

import java.util.List;

public class LineStationSearchHistoryAdapter extends BaseAdapter {
    public Context context;
    public LineStationSearchActivity activity;
    private List<LineStationPoiModel> list;

    public LineStationSearchHistoryAdapter(Context context, Activity activity, List<LineStationPoiModel> list) {
        this.context = context;
        // Throws ClassCastException unless the activity passed in is a LineStationSearchActivity.
        this.activity = (LineStationSearchActivity) activity;
        this.list = list;
    }

    public LineStationSearchHistoryAdapter(Context context, List<LineStationPoiModel> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<LineStationPoiModel> list) {
        this.list = list;
    }

    public List<LineStationPoiModel> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LineStationPoiModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so the holder set as the tag
        // always belongs to this call's view.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, null);
        ResultViewHolder resultViewHolder = new ResultViewHolder(convertView);
        convertView.setTag(resultViewHolder);
        showResult(resultViewHolder, position);
        return convertView;
    }

    /**
     * Reports model_type even though getView uses one layout for every type.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getModel_type();
    }

    /**
     * Same mapping as the search adapter: 0 gives the bus icon with the line name, 1 the station
     * icon with the station name, and 2 the line icon with the general name. Any other type leaves
     * the inflated layout's defaults.
     */
    private void showResult(ResultViewHolder holder, int position) {
        LineStationPoiModel bean = getItem(position);
        if (bean.getModel_type() == 0) {
            holder.imgType.setImageResource(R.drawable.ic_search_bus);
            holder.txtName.setText(bean.getLineName());
        } else if (bean.getModel_type() == 1) {
            holder.imgType.setImageResource(R.drawable.ic_search_station);
            holder.txtName.setText(bean.getStationName());
        } else if (bean.getModel_type() == 2) {
            holder.imgType.setImageResource(R.drawable.ic_search_line);
            holder.txtName.setText(bean.getName());
        }
    }

    /**
     * Kept inner so onClick can reach the adapter's getItem and context.
     */
    class ResultViewHolder implements View.OnClickListener {

        ImageView imgType;

        TextView txtName;

        int position;

        ResultViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            LineStationPoiModel bean = getItem(position);
            int id = v.getId();
            if (id == R.id.txt_name) {
                Toast.makeText(context, "type: " + bean.getName(), Toast.LENGTH_LONG);
            }
        }
    }

}
