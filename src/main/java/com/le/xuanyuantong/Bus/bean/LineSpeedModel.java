/*
 * Pairs a line's labelNo with a speed, both ints, set through the constructor or the setters.
 */
package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

public class LineSpeedModel implements Serializable {
	/**
	 * A fixed ID keeps saved instances readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	private int labelNo;//路线
	private int speed;//速度
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public int getLabelNo() {
		return labelNo;
	}
	public void setLabelNo(int labelNo) {
		this.labelNo = labelNo;
	}
	
	public LineSpeedModel(int labelNo, int speed) {
		super();
		this.labelNo = labelNo;
		this.speed = speed;
	}
}
