/*
 * Backs a mixed list of saved addresses, an add-address row, a history title, route history
 * entries and a clear-history row. The type code from each bean picks the layout. getView inflates
 * a fresh row on every call and builds the matching holder, and ButterKnife fills that holder's
 * view fields. Clickable holders record their row position, read the bean back through getItem on
 * click, and forward to the TrafficFragment. Only the three-argument constructor sets that
 * fragment, so the click handlers need it.
 */
package com.le.xuanyuantong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.le.xuanyuantong.R;
import com.le.xuanyuantong.bean.BaseBean;
import com.le.xuanyuantong.bean.MyAddressBean;
import com.le.xuanyuantong.bean.RouteHistoryBean;
import com.le.xuanyuantong.ui.Traffic.TrafficFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAddressRouteHistoryAdapter extends BaseAdapter {
	/**
	 * The constructors replace this list with the caller's own list object, so later changes the
	 * caller makes to it show up once the list redraws.
	 */
	private List<BaseBean> list = new ArrayList<BaseBean>();
	public TrafficFragment fragment;
	public Context context;

	public MyAddressRouteHistoryAdapter(Context context, TrafficFragment fragment, List<BaseBean> baseBeanList) {
		this.context = context;
		this.fragment = fragment;
		list = baseBeanList;
	}

	public MyAddressRouteHistoryAdapter(Context context, List<BaseBean> baseBeanList) {
		this.context = context;
		list = baseBeanList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public BaseBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A code outside 10–16 matches no branch, and convertView is returned as passed in,
		// possibly null.
		int viewType = getItemViewType(position);
		// 10: home, 11: work, 12: other address
		if (viewType == 10 || viewType == 11 || viewType == 12) {
			// convertView is ignored here and in every branch, so each call builds a new row and
			// holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_address, null);
			MyAddressViewHolder holder = new MyAddressViewHolder(convertView);
			convertView.setTag(holder);
			showMyAddress(holder, position);
		} else if (viewType == 13) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_add_my_address, null);
			AddMyAddressViewHolder holder = new AddMyAddressViewHolder(convertView);
			convertView.setTag(holder);
			holder.layoutMain.setOnClickListener(holder);
			// The holder's click reads this position, so it must be set before any tap can reach
			// it.
			holder.position = position;
		} else if (viewType == 14) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history_title, null);
			SearchHistoryTitleViewHolder holder = new SearchHistoryTitleViewHolder(convertView);
			convertView.setTag(holder);
		} else if (viewType == 15) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
			SearchHistoryViewHolder holder = new SearchHistoryViewHolder(convertView);
			convertView.setTag(holder);
			showSearchHistory(holder, position);
		} else if (viewType == 16) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history_clear, null);
			SearchHistoryClearViewHolder holder = new SearchHistoryClearViewHolder(convertView);
			convertView.setTag(holder);
			holder.layoutMain.setOnClickListener(holder);
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// The view type is the bean's own type code, which is what the branches in getView compare
		// against.
		return getItem(position).getType();
	}

	class MyAddressViewHolder implements View.OnClickListener {
		LinearLayout layoutMain;
		ImageView imgType;
		TextView txtName;
		TextView txtAddress;
		TextView txtTip;
		ImageView imgMenu;
		int position;

		MyAddressViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void onClick(View v) {
			// The cast holds because showMyAddress only wires this listener after confirming the
			// item is a MyAddressBean.
			MyAddressBean myAddressBean = (MyAddressBean) getItem(position);
			switch (v.getId()) {
				case R.id.layoutMain:
					// An empty latLng means the address is not set yet, so a tap opens editing
					// instead of a route search.
					if (TextUtils.isEmpty(myAddressBean.getLatLng()))
						fragment.editMyAddress(position, myAddressBean);
					else {
						fragment.searchMyAddressRoute(position, myAddressBean);
					}
					break;
				case R.id.imgMenu:
					fragment.showMyAddressDialog(position, myAddressBean);
					break;
			}
		}
	}

	class AddMyAddressViewHolder implements View.OnClickListener {
		LinearLayout layoutMain;
		int position;

		AddMyAddressViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void onClick(View v) {
			fragment.addMyAddress(position);
		}
	}

	private void showMyAddress(MyAddressViewHolder holder, int position) {
		// If a type 10–12 item is not a MyAddressBean, the row stays unfilled and gets no
		// listeners.
		if (list.get(position) instanceof MyAddressBean) {
			MyAddressBean itemObj = (MyAddressBean) list.get(position);
			holder.txtName.setText(itemObj.getName());
			if (itemObj.getType() == 10) {
				holder.imgType.setImageResource(R.drawable.ic_home);
				// An unset home hides the address and menu and shows a prompt, so the menu click
				// only exists for a set location.
				if (TextUtils.isEmpty(itemObj.getLatLng())) {
					holder.txtAddress.setVisibility(View.GONE);
					holder.imgMenu.setVisibility(View.GONE);
					holder.txtTip.setVisibility(View.VISIBLE);
					holder.txtTip.setText("设置家的位置");
				} else {
					holder.txtAddress.setVisibility(View.VISIBLE);
					holder.txtAddress.setText(itemObj.getAddress());
					holder.imgMenu.setVisibility(View.VISIBLE);
					holder.imgMenu.setOnClickListener(holder);
					holder.position = position;
					holder.txtTip.setVisibility(View.GONE);
				}
			} else if (itemObj.getType() == 11) {
				holder.imgType.setImageResource(R.drawable.ic_work);
				if (TextUtils.isEmpty(itemObj.getLatLng())) {
					holder.txtAddress.setVisibility(View.GONE);
					holder.imgMenu.setVisibility(View.GONE);
					holder.txtTip.setVisibility(View.VISIBLE);
					holder.txtTip.setText("设置公司的位置");
				} else {
					holder.txtAddress.setVisibility(View.VISIBLE);
					holder.txtAddress.setText(itemObj.getAddress());
					holder.imgMenu.setVisibility(View.VISIBLE);
					holder.imgMenu.setOnClickListener(holder);
					holder.position = position;
					holder.txtTip.setVisibility(View.GONE);
				}
			} else {
				// Any other type always shows the menu and hides the address and tip, whatever its
				// latLng holds.
				holder.imgType.setImageResource(R.drawable.ic_others);
				holder.txtAddress.setVisibility(View.GONE);
				holder.txtTip.setVisibility(View.GONE);
				holder.imgMenu.setVisibility(View.VISIBLE);
				holder.imgMenu.setOnClickListener(holder);
				holder.position = position;
			}
			// The row tap is wired for all three address kinds; setting position here also covers
			// the unset home and work branches.
			holder.layoutMain.setOnClickListener(holder);
			holder.position = position;
		}
	}

	class SearchHistoryViewHolder implements View.OnClickListener {
		LinearLayout layoutMain;
		TextView txtName;
		TextView txtAddress;
		int position;

		SearchHistoryViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void onClick(View v) {
			// This listener is only attached after showSearchHistory checks for a
			// RouteHistoryBean, which keeps this cast valid.
			RouteHistoryBean searchHistoryBean = (RouteHistoryBean) getItem(position);
			switch (v.getId()) {
				case R.id.layoutMain:
					fragment.searchHistoryRoute(position, searchHistoryBean);
					break;
			}
		}
	}

	/**
	 * Declared static because, unlike the others, it handles no clicks and never touches the
	 * adapter.
	 */
	static class SearchHistoryTitleViewHolder {
		RelativeLayout layoutMain;

		SearchHistoryTitleViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	class SearchHistoryClearViewHolder implements View.OnClickListener {
		RelativeLayout layoutMain;

		SearchHistoryClearViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.layoutMain:
					fragment.showClearSearchHistoryDialog();
					break;
			}
		}
	}

	private void showSearchHistory(SearchHistoryViewHolder holder, int position) {
		if (list.get(position) instanceof RouteHistoryBean) {
			RouteHistoryBean itemObj = (RouteHistoryBean) list.get(position);
			// Shows the route as start and end names joined by an arrow, for example "A->B".
			holder.txtName.setText(itemObj.getStartName() + "->" + itemObj.getEndName());
			holder.layoutMain.setOnClickListener(holder);
			holder.position = position;
		}
	}
}
