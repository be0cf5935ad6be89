/*
 * Shows subway entrances as list rows, each with the entrance name and its bus information text.
 * getView reuses convertView when one is given. It keeps the looked-up text views in an
 * EntranceHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.SubwayEntranceBean;

import java.util.List;

public class EntranceInfoAdapter extends BaseAdapter {
    private Context context;
    private List<SubwayEntranceBean> entranceBeanList;

    public EntranceInfoAdapter(Context context, List<SubwayEntranceBean> entranceBeanList) {
        this.context = context;
        this.entranceBeanList = entranceBeanList;
    }

    @Override
    public int getCount() {
        return entranceBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, and item ids are always 0, so callers must read entries from the list
        // passed to the constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EntranceHolder entranceHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.subway_entrance_item, null);
            entranceHolder = new EntranceHolder();
            entranceHolder.tvEntranceName = (TextView) convertView.findViewById(R.id.tv_entrance_name);
            entranceHolder.tvBusInfo = (TextView) convertView.findViewById(R.id.tv_bus_info);
            convertView.setTag(entranceHolder);
        } else {
            entranceHolder = (EntranceHolder) convertView.getTag();
        }
        // Rows are rebound from the list on every call, so a reused view never shows the previous
        // entry.
        entranceHolder.tvEntranceName.setText(entranceBeanList.get(position).getNAME());
        entranceHolder.tvBusInfo.setText(entranceBeanList.get(position).getBUSINFO());
        return convertView;
    }

    private class EntranceHolder {
        private TextView tvEntranceName;
        private TextView tvBusInfo;
    }
}
