/*
 * Lays out a list of bus stations as RecyclerView rows showing each station's ID and name, with a
 * location mark on the current station.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.BusStationBean;

import java.util.ArrayList;
import java.util.List;

public class BusStationAdapter extends RecyclerView.Adapter<BusStationAdapter.ViewHolder> {
    private List<BusStationBean> list = new ArrayList<>();
    public Context context;

    public BusStationAdapter(Context context, List<BusStationBean> list) {
        this.context = context;
        // The caller's list is kept and read directly, so changes to it show only after a notify
        // call on this adapter.
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLocation;
        ImageView imgIndicator;
        TextView txtID;
        TextView txtName;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row its parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bus_station_horizontal, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BusStationBean data = list.get(position);
        holder.txtName.setText(data.getName());
        holder.txtID.setText(data.getID());
        // Both branches set visibility because holders are reused; without the else, a recycled
        // row would keep the mark from an earlier station. imgIndicator is bound but not changed
        // here.
        if(data.isCurrentStation()) {
            holder.imgLocation.setVisibility(View.VISIBLE);
        } else {
            holder.imgLocation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
