/*
 * One type carries three groups of data, marked by the field comments: a bus line, a station name,
 * and a POI name with location. It also holds a title, a more-text and model_type. The
 * two-argument constructor fills only the POI pair; every other field waits for its setter.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

public class LineStationPoiModel implements Serializable{

	/**
	 * Starts at -1 rather than Java's default 0 and stays there until setModel_type is called.
	 */
	private int model_type = -1;
	private String titleName;		//标题名
	private String MoreName;		//搜索列表更多人点击
	//线路
	private String filaNo;// 线路的流水号
	private String lineNo;// 线路编码
	private String isUpDown;// 上行还是下行
	private String lineName;// 线路名称
	/**
	 * This is a boxed Double, so it is null until set. Unboxing the getter's result into a double
	 * would then throw NullPointerException.
	 */
	private Double lineLength;// 线路长度
	private String firstBusTime;// 首班车时间
	private String lastBusTime;// 末班车时间
	//站牌
	private String stationName;		//站名
	//POI
	private String name;	//POI名称
	/**
	 * Kept as a single string, not as separate latitude and longitude numbers.
	 */
	private String location;	//POI经纬度坐标
	
	public LineStationPoiModel() {
		super();
	}

	public LineStationPoiModel(String name, String location) {
		super();
		this.name = name;
		this.location = location;
	}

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

	public Double getLineLength() {
		return lineLength;
	}

	public void setLineLength(Double lineLength) {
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

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getModel_type() {
		return model_type;
	}

	public void setModel_type(int model_type) {
		this.model_type = model_type;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getMoreName() {
		return MoreName;
	}

	/**
	 * The field name starts with a capital M and the parameter does not, so the two names differ
	 * and no this prefix is needed.
	 */
	public void setMoreName(String moreName) {
		MoreName = moreName;
	}

	/**
	 * model_type and lineLength print without quotes because they are numbers; the string fields
	 * are quoted.
	 */
	@Override
	public String toString() {
		return "LineStationPoiModel{" +
				"model_type=" + model_type +
				", titleName='" + titleName + '\'' +
				", MoreName='" + MoreName + '\'' +
				", filaNo='" + filaNo + '\'' +
				", lineNo='" + lineNo + '\'' +
				", isUpDown='" + isUpDown + '\'' +
				", lineName='" + lineName + '\'' +
				", lineLength=" + lineLength +
				", firstBusTime='" + firstBusTime + '\'' +
				", lastBusTime='" + lastBusTime + '\'' +
				", stationName='" + stationName + '\'' +
				", name='" + name + '\'' +
				", location='" + location + '\'' +
				'}';
	}
}
