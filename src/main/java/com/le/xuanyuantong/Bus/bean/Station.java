/*
 * Describes a station: its id, name, distance, coordinates, a labelNo, several speeds, and lists
 * of Bus objects (all buses, left buses and current buses). Each of the three constructors fills a
 * different subset: the name alone, coordinates with the name, or the name with labelNo, buses and
 * speed. Every other field keeps its default until its setter is called.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;
import java.util.List;

public class Station implements Serializable {
	 private static final long serialVersionUID = 1L;
	 private String stationId;//站台唯一id
	 private String stationName;//站台名
	 private double distance;//距离
	 /**
	  * Both are declared on one line. The second constructor takes lng before lat, so passing the
	  * arguments the other way round swaps the coordinates without any error.
	  */
	 private double lng,lat;//经度,纬度
	 private int labelNo;//路线
	 private List<Bus> buses;//公交车
	 private int speed;//速度
	 private int speed_left;//左速度
	 private int speed_right_a;//右速度
	 private int speed_right_b;//右速度
	 /**
	  * left_buses and curr_buses stay null until their setters run, because no constructor fills
	  * them.
	  */
	 private List<Bus> left_buses;//左公交车
	 private List<Bus> curr_buses;//当前站公交车
	 
	 
	 
	 public Station(String stationName) {
		super();
		this.stationName = stationName;
	}
	public Station(double lng, double lat,String stationName) {
		super();
		this.lng = lng;
		this.lat = lat;
		this.stationName=stationName;
	}
	/**
	 * The buses list is stored as given, so later changes the caller makes to it show up through
	 * getBuses.
	 */
	public Station(String stationName, int labelNo, List<Bus> buses, int speed) {
		super();
		this.stationName = stationName;
		this.labelNo = labelNo;
		this.buses = buses;
		this.speed = speed;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public double getDistance() {
		return distance;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public int getLabelNo() {
		return labelNo;
	}
	public void setLabelNo(int labelNo) {
		this.labelNo = labelNo;
	}
	public List<Bus> getBuses() {
		return buses;
	}
	public void setBuses(List<Bus> buses) {
		this.buses = buses;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getSpeed_left() {
		return speed_left;
	}
	public void setSpeed_left(int speed_left) {
		this.speed_left = speed_left;
	}
	public int getSpeed_right_a() {
		return speed_right_a;
	}
	public void setSpeed_right_a(int speed_right_a) {
		this.speed_right_a = speed_right_a;
	}
	public int getSpeed_right_b() {
		return speed_right_b;
	}
	public void setSpeed_right_b(int speed_right_b) {
		this.speed_right_b = speed_right_b;
	}
	public List<Bus> getLeft_buses() {
		return left_buses;
	}
	public void setLeft_buses(List<Bus> left_buses) {
		this.left_buses = left_buses;
	}
	public List<Bus> getCurr_buses() {
		return curr_buses;
	}
	public void setCurr_buses(List<Bus> curr_buses) {
		this.curr_buses = curr_buses;
	}
	public String getStationId() {
		return stationId;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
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
	 
	 
	 
}
