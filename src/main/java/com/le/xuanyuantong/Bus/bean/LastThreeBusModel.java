/*
 * Carries one bus's status: its bus number, labelNo, which station it is at, a planned time, the
 * distance it has run and its full rate.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies the no-argument one and every field starts at null
 * or zero until a setter fills it. toStationTime and fullRate are kept as text, not as numbers.
 */
public class LastThreeBusModel implements Serializable {
	//公交标签
	private String busNo;
	//线路
	private int labelNo;
	//位于第几站
	private int onStation;
	//规划时间
	private String toStationTime;
	//行驶距离
	private double runDistance;
	//满载率
	private String fullRate;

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

	public String getToStationTime() {
		return toStationTime;
	}

	public void setToStationTime(String toStationTime) {
		this.toStationTime = toStationTime;
	}

	public double getRunDistance() {
		return runDistance;
	}

	public void setRunDistance(double runDistance) {
		this.runDistance = runDistance;
	}

	public String getFullRate() {
		return fullRate;
	}

	public void setFullRate(String fullRate) {
		this.fullRate = fullRate;
	}
}
