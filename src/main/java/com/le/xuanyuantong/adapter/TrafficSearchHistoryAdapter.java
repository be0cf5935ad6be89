package com.le.xuanyuantong.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.TrafficSearchHistoryBean;

import java.util.List;

/**
 * Search history of the traffic search screen, newest first. The type picks the icon as in the
 * result list: 31 a line, 41 a station, 51 a place. The list is the screen's, kept by reference.
 */
public class TrafficSearchHistoryAdapter extends BaseAdapter {
    private List<TrafficSearchHistoryBean> list;
    private LayoutInflater inflater;

    /**
     * Rows are inflated with the activity's inflater so they take the screen's theme.
     */
    public TrafficSearchHistoryAdapter(Context context, Activity activity, List<TrafficSearchHistoryBean> list) {
        this.inflater = activity != null ? activity.getLayoutInflater() : LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public TrafficSearchHistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_traffic_search_history, parent, false);
            holder = new ViewHolder();
            holder.imgType = (ImageView) convertView.findViewById(R.id.img_type);
            holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrafficSearchHistoryBean bean = getItem(position);
        if (bean.getType() == 31) {
            holder.imgType.setImageResource(R.drawable.ic_search_bus);
        } else if (bean.getType() == 41) {
            holder.imgType.setImageResource(R.drawable.ic_search_station);
        } else {
            holder.imgType.setImageResource(R.drawable.ic_search_line);
        }
        holder.txtName.setText(bean.getName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView imgType;
        TextView txtName;
    }
}
