package com.le.xuanyuantong.Bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the list adapters over one item type: keeps the list and the inflater, subclasses only
 * write getView.
 */
public abstract class AdapterBase<T> extends BaseAdapter {
	private List<T> mList;
	private LayoutInflater mLayoutInflater;

	public AdapterBase(Context pContext) {
		this(pContext, new ArrayList<T>());
	}

	public AdapterBase(Context pContext, List<T> pList) {
		mLayoutInflater = LayoutInflater.from(pContext);
		mList = pList != null ? pList : new ArrayList<T>();
	}

	public LayoutInflater getLayoutInflater() {
		return mLayoutInflater;
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * Keeps the caller's list by reference; a null list shows as empty. The caller notifies.
	 */
	public void setList(List<T> pList) {
		mList = pList != null ? pList : new ArrayList<T>();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
