/*
 * Describes one bus: its bus number, labelNo, the station it is at, its coordinates and a full
 * rate kept as text.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

public class Bus implements Serializable{
	private String busNo;
	private int labelNo;
	private int onStation;//处于第几站
	private double lat;
	private double lng;
	private String fullRate;//满员率
	public String getBusNo() {
		return busNo;
	}
	public void setBusNo(String busNo) {
		this.busNo = busNo;
	}
	public int getLabelNo() {
		return labelNo;
	}
	public void setLabelNo(int labelNo) {
		this.labelNo = labelNo;
	}
	public int getOnStation() {
		return onStation;
	}
	public void setOnStation(int onStation) {
		this.onStation = onStation;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public String getFullRate() {
		return fullRate;
	}
	public void setFullRate(String fullRate) {
		this.fullRate = fullRate;
	}
	/**
	 * Fills only the three identity fields. lat and lng stay 0.0 and fullRate stays null until
	 * their setters run.
	 */
	public Bus(String busNo, int labelNo, int onStation) {
		super();
		this.busNo = busNo;
		this.labelNo = labelNo;
		this.onStation = onStation;
	}

}
