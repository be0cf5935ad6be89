/*
 * Shows past transfer searches in a RecyclerView, one row per TransferSearchHistoryModel with its
 * start and end place names. onCreateViewHolder inflates a row into a MyHolder, and
 * onBindViewHolder fills it from mDatas. An optional OnItemClickListener gets clicks on a row's
 * main view, together with the position the row was bound at.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.TransferSearchHistoryModel;
import com.le.xuanyuantong.R;

import java.util.List;

public class TransferSearchHistoryRecyclerAdapter extends RecyclerView.Adapter<TransferSearchHistoryRecyclerAdapter.MyHolder>{

	class MyHolder extends RecyclerView.ViewHolder {
		private LinearLayout item_main_view;
		private TextView start_poi_name;
		private TextView end_poi_name;

		public MyHolder(View view) {
			super(view);
			item_main_view=(LinearLayout)view.findViewById(R.id.item_main_view);
			start_poi_name = (TextView) view.findViewById(R.id.start_poi_name);
			end_poi_name = (TextView) view.findViewById(R.id.end_poi_name);
		}
	}
	
	private Context mContext;
	/**
	 * Held by reference, not copied, and it must be non-null because getItemCount reads its size.
	 */
	private List<TransferSearchHistoryModel> mDatas;
	
	
	public TransferSearchHistoryRecyclerAdapter(Context context, List<TransferSearchHistoryModel> datas) {
		mContext = context;
		mDatas =  datas;
	}

	private OnItemClickListener mItemClickListener;
	//define interface
    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
    	this.mItemClickListener = itemClickListener;
    }

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	
	/**
	 * Swaps the list reference without notifying the RecyclerView, so the caller has to call a
	 * notify method before the new rows appear.
	 */
	public void setList( List<TransferSearchHistoryModel> mList){
		mDatas = mList;
	}
	
	public List<TransferSearchHistoryModel> getList(){
		return mDatas;
	}

	@Override
	public void onBindViewHolder(final MyHolder holder, final int position) {
		TransferSearchHistoryModel model = mDatas.get(position);
		// The " - " suffix makes the two texts read as "start - end".
		holder.start_poi_name.setText(model.getStartPoi().getName() +" - ");
		holder.end_poi_name.setText(model.getEndPoi().getName());
		
		// The listener is read at bind time. A listener set after a row is bound takes effect only
		// when that row is bound again.
		if(mItemClickListener != null){
			holder.item_main_view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mItemClickListener.onItemClick(holder.item_main_view,position);
				}
			});
		}
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		view = LayoutInflater.from(mContext).inflate(
				R.layout.item_transfer_search_history_layout, parent, false);
		
		MyHolder holder = new MyHolder(view);
		return holder;
	}

}
