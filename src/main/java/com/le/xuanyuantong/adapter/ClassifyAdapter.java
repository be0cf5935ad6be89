/*
 * Feeds a grid from a list of ProjectBean, reusing each tile's views through a holder kept in the
 * tile's tag. The icon and name are read from the bean on every bind.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.base.ProjectBean;

import java.util.List;

/**
 * Grid of shortcut tiles: each ProjectBean shows its icon over its name. The list is kept by
 * reference; taps are handled by the grid's item click listener.
 */
public class ClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<ProjectBean> list;

    public ClassifyAdapter(Context context, List<ProjectBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem is only called for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public ProjectBean getItem(int position) {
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
            // Inflating against the parent without attaching gives the tile the grid's layout
            // params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify, parent, false);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_classify_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_classify_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProjectBean bean = getItem(position);
        // getIcon must return a drawable resource id, since it goes straight to setImageResource.
        holder.ivIcon.setImageResource(bean.getIcon());
        holder.tvName.setText(bean.getName());
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
    }
}
