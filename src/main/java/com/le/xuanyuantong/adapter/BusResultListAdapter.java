/*
 * Backs a list with the paths of one BusRouteResult, one row per BusPath in the result's order.
 * Each row's two texts come from AMapUtil formatters, and rows are recycled through a holder
 * stored in the view's tag.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.le.xuanyuantong.Bus.util.AMapUtil;
import com.le.xuanyuantong.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The planned bus routes of one search: each row shows the lines ridden and the route's time,
 * length, walking and fare.
 */
public class BusResultListAdapter extends BaseAdapter {
    private Context context;
    private List<BusPath> busPathList;

    public BusResultListAdapter(Context context, BusRouteResult busRouteResult) {
        this.context = context;
        // A null result or a null path list becomes an empty list, so getCount returns 0 instead
        // of throwing.
        this.busPathList = busRouteResult != null && busRouteResult.getPaths() != null
                ? busRouteResult.getPaths() : new ArrayList<BusPath>();
    }

    @Override
    public int getCount() {
        return busPathList.size();
    }

    @Override
    public BusPath getItem(int position) {
        return busPathList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; ids do not stay with a path if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row to recycle; otherwise the holder saved in its tag skips
        // the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bus_result, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.bus_path_title);
            holder.des = (TextView) convertView.findViewById(R.id.bus_path_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusPath item = getItem(position);
        // The title and description text are built entirely in AMapUtil from the BusPath.
        holder.title.setText(AMapUtil.getBusPathTitle(item));
        holder.des.setText(AMapUtil.getBusPathDes(item));
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        TextView des;
    }
}
