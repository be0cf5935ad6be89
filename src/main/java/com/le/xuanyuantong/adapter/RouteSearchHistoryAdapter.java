/*
 * Shows past route searches as a list of names, one text row per RouteSearchHistoryBean. Rows are
 * reused through a RouteSearchHolder kept in the view's tag, and ButterKnife fills that holder's
 * text view. A name holding the current-location marker is shown with the marker and its brackets
 * removed.
 */
package com.le.xuanyuantong.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.RouteSearchHistoryBean;
import com.le.xuanyuantong.ui.SearchRouteActivity;

import java.util.List;

public class RouteSearchHistoryAdapter extends BaseAdapter {
    public Context context;
    public SearchRouteActivity activity;
    private List<RouteSearchHistoryBean> list;
    /**
     * Scratch value for the trimmed name of the row being bound; each bind overwrites it.
     */
    private String name;

    public RouteSearchHistoryAdapter(Context context,List<RouteSearchHistoryBean>list){
        this.context = context;
        this.list = list;
    }
    /**
     * The activity argument must be a SearchRouteActivity, or the cast throws ClassCastException.
     */
    public RouteSearchHistoryAdapter(Context context, Activity activity, List<RouteSearchHistoryBean>list){
        this.context = context;
        this.activity = (SearchRouteActivity)activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public RouteSearchHistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {
        RouteSearchHolder holder;
        if(view == null){
            // Inflated with no parent, so layout_ attributes on the item's root view are not
            // applied.
            view = View.inflate(context,R.layout.item_route_search,null);
            holder = new RouteSearchHolder(view);
            view.setTag(holder);
        } else {
            holder = (RouteSearchHolder)view.getTag();
        }

        // Example: "我的位置(Central Square)" loses the "我的位置(" prefix and then every ")", so "Central
        // Square" is shown.
        if(list.get(position).getName().contains("我的位置")){
            name=list.get(position).getName().replace("我的位置(","");
            name=name.replace(")","");
            holder.tvRouteName.setText(name);
        }else {
            holder.tvRouteName.setText(list.get(position).getName());
        }
        return view;
    }

    /**
     * Holds the row's title view, which ButterKnife binds in the constructor.
     */
    class RouteSearchHolder implements View.OnClickListener{
        int position;
        @Bind(R.id.tv_route_search_name)
        TextView tvRouteName;

        RouteSearchHolder(View view){
            ButterKnife.bind(this,view);
        }

        @Override
        public void onClick(View v) {
            getItem(position);
        }
    }
}
