/*
 * Groups favourite lines under one label, with the label text and the list of FavouriteLineBean
 * entries. Here the label is a String, whereas each FavouriteLineBean keeps its own label as an
 * int.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;
import java.util.List;

public class FavouriteLineListBean implements Serializable {

	private String Labels;
	private List<FavouriteLineBean> FavouriteLineList;
	 
	public String getLabels() {
		return Labels;
	}
	public void setLabels(String labels) {
		Labels = labels;
	}
	public List<FavouriteLineBean> getFavouriteLineList() {
		// Returns the stored list itself and no copy, so changes a caller makes to it show up in
		// this bean. The result is null until a list is set.
		return FavouriteLineList;
	}
	public void setFavouriteLineList(List<FavouriteLineBean> favouriteLineList) {
		FavouriteLineList = favouriteLineList;
	}
	
	
	
}
