/*
 * RecyclerView adapter that binds SelectAddressSearchModel rows into item_select_address_layout.
 * It holds the caller's list by reference, and the list may be null. setList swaps the list
 * without notifying, so the caller must refresh the view. Clicks reach the registered listener
 * with the row's position at click time.
 */
package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.le.xuanyuantong.Bus.bean.SelectAddressSearchModel;
import com.le.xuanyuantong.R;

import java.util.List;

/**
 * Places to pick from (input tips or pick history): the name, and the address under it when there
 * is one. Taps go to the listener with the row's position.
 */
public class SelectAddressSerachRecyclerAdapter extends RecyclerView.Adapter<SelectAddressSerachRecyclerAdapter.MyHolder> {

	/**
	 * Looks up the row's three views once per inflated row, so binding does not search the layout
	 * again.
	 */
	class MyHolder extends RecyclerView.ViewHolder {
		private LinearLayout item_main_view;
		private TextView txt_name;
		private TextView txt_address;

		public MyHolder(View view) {
			super(view);
			item_main_view = (LinearLayout) view.findViewById(R.id.item_main_view);
			txt_name = (TextView) view.findViewById(R.id.txt_name);
			txt_address = (TextView) view.findViewById(R.id.txt_address);
		}
	}

	private Context mContext;
	private List<SelectAddressSearchModel> mDatas;
	private OnItemClickListener mItemClickListener;

	public SelectAddressSerachRecyclerAdapter(Context context, List<SelectAddressSearchModel> datas) {
		mContext = context;
		mDatas = datas;
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.mItemClickListener = itemClickListener;
	}

	/**
	 * Swaps the backing list; the caller notifies.
	 */
	public void setList(List<SelectAddressSearchModel> list) {
		mDatas = list;
	}

	public List<SelectAddressSearchModel> getList() {
		return mDatas;
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so an adapter created or set with null shows nothing
		// and onBindViewHolder is never called.
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public void onBindViewHolder(final MyHolder holder, int position) {
		SelectAddressSearchModel model = mDatas.get(position);
		holder.txt_name.setText("" + model.getName());
		// A null or empty address hides the second line; VISIBLE is set again in the else branch
		// because a recycled holder may still be hidden from an earlier row.
		if (TextUtils.isEmpty(model.getAddress())) {
			holder.txt_address.setVisibility(View.GONE);
		} else {
			holder.txt_address.setVisibility(View.VISIBLE);
			holder.txt_address.setText(model.getAddress());
		}
		holder.item_main_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read when the click happens, not when the row was bound, because
				// rows can move after binding; NO_POSITION is skipped, as it is reported while a
				// row is being removed.
				int pos = holder.getAdapterPosition();
				if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
					mItemClickListener.onItemClick(holder.item_main_view, pos);
				}
			}
		});
	}

	@Override
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing false lets RecyclerView attach the row itself while the parent still supplies
		// the layout params.
		View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_address_layout, parent, false);
		return new MyHolder(view);
	}
}
