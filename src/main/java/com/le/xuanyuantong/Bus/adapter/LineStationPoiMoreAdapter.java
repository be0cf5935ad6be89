/*
 * Feeds a ListView with mixed search results: lines, stations and other named places. Each row is
 * an icon plus a name, both chosen by the model's type. Every getView inflates a new row and binds
 * its views into a ResultViewHolder through ButterKnife. showResult then picks the icon and text
 * for that position. Only the three-argument constructor sets the activity field.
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

public class LineStationPoiMoreAdapter extends BaseAdapter {
    private List<LineStationPoiModel> list;
    public Context context;
    public LineStationSearchActivity activity;

    public LineStationPoiMoreAdapter (Context context, Activity activity, List<LineStationPoiModel> list) {
        this.context = context;
        // The cast throws ClassCastException unless the activity is a LineStationSearchActivity.
        // The two-argument constructor leaves this field null.
        this.activity = (LineStationSearchActivity) activity;
        this.list = list;
    }

    public LineStationPoiMoreAdapter (Context context, List<LineStationPoiModel> list) {
        this.context = context;
        this.list = list;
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
        // convertView is ignored and a fresh row is inflated each call, so no state carries over
        // from an earlier position.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, null);
        ResultViewHolder holder = new ResultViewHolder(convertView);
        convertView.setTag(holder);
        showResult(holder, position);
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model type, 0, 1 or 2 in showResult, as the row's view type.
        return getItem(position).getModel_type();
    }

    private void showResult(ResultViewHolder holder, int position) {
        LineStationPoiModel bean = getItem(position);
        // Type 0 shows the bus icon with lineName; type 1 shows the station icon with stationName;
        // type 2 shows the line icon with name. Any other type leaves the layout's defaults.
        if(bean.getModel_type() == 0) {
            holder.imgType.setImageResource(R.drawable.ic_search_bus);
            holder.txtName.setText(bean.getLineName());
        } else if(bean.getModel_type() == 1) {
            holder.imgType.setImageResource(R.drawable.ic_search_station);
            holder.txtName.setText(bean.getStationName());
        } else if(bean.getModel_type() == 2) {
            holder.imgType.setImageResource(R.drawable.ic_search_line);
            holder.txtName.setText(bean.getName());
        }
    }

    class ResultViewHolder implements View.OnClickListener{
        int position;
        // bound by LineStationPoiMoreAdapter$ResultViewHolder$$ViewBinder
        ImageView imgType;
        TextView txtName;

        ResultViewHolder(View view) {
            // Fills imgType and txtName, which showResult dereferences right after the holder is
            // built.
            ButterKnife.bind(this, view);
        }
        @Override
        public void onClick(View v) {
            LineStationPoiModel bean = getItem(position);
            switch (v.getId()) {
                case R.id.txt_name:
                    Toast.makeText(context, "type: "+bean.getName(), Toast.LENGTH_LONG);
                    break;
            }

        }
    }

}
