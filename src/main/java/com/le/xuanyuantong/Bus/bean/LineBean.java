/*
 * Holds one bus line's details, all as strings: its numbers, direction flag, name, end stations,
 * length, first and last bus times and fare. NearLineAdapter reads only the name and the start and
 * end stations to fill its rows, and toString prints every field.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

public class LineBean implements Serializable{

	private String filaNo;
	private String lineNo;
	private String isUpDown;
	private String lineName;
	private String startStation;
	private String endStation;
	/**
	 * Length, times and fare are kept as text, so comparing or adding them requires parsing first.
	 * LineStationPoiModel holds line length as a Double instead.
	 */
	private String lineLength;
	private String firstBusTime;
	private String lastBusTime;
	private String carfare;
		
	public String getFilaNo() {
		return filaNo;
	}
	public void setFilaNo(String filaNo) {
		this.filaNo = filaNo;
	}
	public String getLineNo() {
		return lineNo;
	}
	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}
	public String getIsUpDown() {
		return isUpDown;
	}
	public void setIsUpDown(String isUpDown) {
		this.isUpDown = isUpDown;
	}
	public String getLineName() {
		return lineName;
	}
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}
	public String getStartStation() {
		return startStation;
	}
	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}
	public String getEndStation() {
		return endStation;
	}
	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}
	public String getLineLength() {
		return lineLength;
	}
	public void setLineLength(String lineLength) {
		this.lineLength = lineLength;
	}
	public String getFirstBusTime() {
		return firstBusTime;
	}
	public void setFirstBusTime(String firstBusTime) {
		this.firstBusTime = firstBusTime;
	}
	public String getLastBusTime() {
		return lastBusTime;
	}
	public void setLastBusTime(String lastBusTime) {
		this.lastBusTime = lastBusTime;
	}
	public String getCarfare() {
		return carfare;
	}
	public void setCarfare(String carfare) {
		this.carfare = carfare;
	}
	
	/**
	 * Each value is wrapped in single quotes, and a null field prints as 'null', so an empty
	 * string and a missing value stay distinguishable in the output.
	 */
	@Override
	public String toString() {
		return "LineBean{" +
				"filaNo='" + filaNo + '\'' +
				", lineNo='" + lineNo + '\'' +
				", isUpDown='" + isUpDown + '\'' +
				", lineName='" + lineName + '\'' +
				", startStation='" + startStation + '\'' +
				", endStation='" + endStation + '\'' +
				", lineLength='" + lineLength + '\'' +
				", firstBusTime='" + firstBusTime + '\'' +
				", lastBusTime='" + lastBusTime + '\'' +
				", carfare='" + carfare + '\'' +
				'}';
	}
}
