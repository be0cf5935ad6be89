/*
 * Pairs a start and an end SelectAddressSearchModel for one transfer search;
 * TransferSearchHistoryRecyclerAdapter shows each one's name.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

/**
 * Serializing an instance also serializes both places, so SelectAddressSearchModel must be
 * Serializable too or writing fails.
 */
public class TransferSearchHistoryModel implements Serializable{

	private SelectAddressSearchModel startPoi;
	private SelectAddressSearchModel endPoi;
	
	public TransferSearchHistoryModel(SelectAddressSearchModel startPoi,
			SelectAddressSearchModel endPoi) {
		super();
		this.startPoi = startPoi;
		this.endPoi = endPoi;
	}
	
	public SelectAddressSearchModel getStartPoi() {
		return startPoi;
	}
	public void setStartPoi(SelectAddressSearchModel startPoi) {
		this.startPoi = startPoi;
	}
	public SelectAddressSearchModel getEndPoi() {
		return endPoi;
	}
	public void setEndPoi(SelectAddressSearchModel endPoi) {
		this.endPoi = endPoi;
	}
	
}
