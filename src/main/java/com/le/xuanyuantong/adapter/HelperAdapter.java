/*
 * Backs the help list with InfoBean rows, each showing only the PUBTITLE field, and reuses row
 * views through their tags.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.InfoBean;

import java.util.List;

/**
 * Help centre list: one row per question title. The list is the caller's, kept by reference, so
 * the caller fills it and notifies.
 */
public class HelperAdapter extends BaseAdapter {
    private Context context;
    private List<InfoBean> list;

    public HelperAdapter(Context context, List<InfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public InfoBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvTitle;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_helper, parent, false);
            tvTitle = (TextView) convertView.findViewById(R.id.tv_help_title);
            // With one view per row, the TextView itself is the tag, so no holder class is needed.
            convertView.setTag(tvTitle);
        } else {
            tvTitle = (TextView) convertView.getTag();
        }
        // Only the title is bound; a tap's handler reads the rest of the bean through getItem.
        tvTitle.setText(getItem(position).getPUBTITLE());
        return convertView;
    }
}
