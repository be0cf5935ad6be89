/*
 * Feeds a ListView with LineStationPoiModel search entries. Each entry's model_type picks both the
 * row layout and how the row is filled. Types 3, 5 and 7 become section titles, 0 to 2 become
 * result rows with an icon and a name, and 4, 6 and 8 become "more" rows. getItemViewType just
 * reads that type. getView inflates a fresh row and holder on every call, binds the holder through
 * ButterKnife, and hands it to the matching show method.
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

import butterknife.ButterKnife;

import com.le.xuanyuantong.Bus.bean.LineStationPoiModel;
import com.le.xuanyuantong.R;

import java.util.List;

public class LineStationSearchAdapter extends BaseAdapter {
    public Context context;
    private List<LineStationPoiModel> list;

    /**
     * Replaces the list reference only. The caller must call notifyDataSetChanged for the ListView
     * to redraw.
     */
    public void setList(List<LineStationPoiModel> mList) {
        this.list = mList;
    }

    public List<LineStationPoiModel> getList() {
        return list;
    }

    public LineStationSearchAdapter(Context context, Activity activity, List<LineStationPoiModel> list) {
        this.context = context;
        this.list = list;
    }

    public LineStationSearchAdapter(Context context, List<LineStationPoiModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since its size is read directly.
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
        // Example: an entry with model_type 5 gets the title layout and its title name, while
        // model_type 1 gets the result layout with the station icon. convertView is replaced on
        // every call. A type outside 0 to 8 returns convertView as it was received.
        int type = getItemViewType(position);
        switch (type) {
            // title rows
            case 3:
            case 5:
            case 7:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_title, null);
                TitleViewHolder titleViewHolder = new TitleViewHolder(convertView);
                convertView.setTag(titleViewHolder);
                showTitle(titleViewHolder, position);
                break;
            // result rows
            case 0:
            case 1:
            case 2:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search, null);
                ResultViewHolder resultViewHolder = new ResultViewHolder(convertView);
                convertView.setTag(resultViewHolder);
                showResult(resultViewHolder, position);
                break;
            // "more" rows
            case 4:
            case 6:
            case 8:
                convertView = LayoutInflater.from(context).inflate(R.layout.item_traffic_search_more, null);
                MoreViewHolder moreViewHolder = new MoreViewHolder(convertView);
                convertView.setTag(moreViewHolder);
                showMore(moreViewHolder, position);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getModel_type();
    }

    /**
     * Title rows read only titleName from the entry.
     */
    private void showTitle(TitleViewHolder holder, int position) {
        Object object = getItem(position);
        if (object instanceof LineStationPoiModel) {
            LineStationPoiModel bean = (LineStationPoiModel) object;
            holder.txtName.setText(bean.getTitleName());
        }
    }

    /**
     * Icon and text follow the type: 0 shows the bus icon with the line name, 1 the station icon
     * with the station name, and 2 the line icon with the general name.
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
     * The row's position is stored on the holder so its click handler can look the entry up again
     * with getItem.
     */
    private void showMore(MoreViewHolder holder, int position) {
        LineStationPoiModel bean = getItem(position);
        if (bean instanceof LineStationPoiModel) {
            holder.txtName.setText(bean.getMoreName());
            holder.position = position;
        }
    }

    /**
     * Fields are package-private so the generated ViewBinder in the same package can assign them.
     */
    static class TitleViewHolder {

        TextView txtName;

        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ResultViewHolder {

        ImageView imgType;

        TextView txtName;

        ResultViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Kept as an inner class, not static, so onClick can call the enclosing adapter's getItem.
     */
    class MoreViewHolder implements View.OnClickListener {

        TextView txtName;

        int position;

        MoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onClick(View v) {
            LineStationPoiModel bean = getItem(position);
            int id = v.getId();
        }
    }
}
