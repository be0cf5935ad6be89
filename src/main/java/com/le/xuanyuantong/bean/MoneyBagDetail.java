/*
 * Holds three String values, OpFare, OpDate and OpType, which are set and read as-is with no
 * parsing or checks; each stays null until its setter is called.
 */
package com.le.xuanyuantong.bean;

public class MoneyBagDetail {
	private String OpFare;
	private String OpDate;
	private String OpType;

	public String getOpFare() {
		return OpFare;
	}

	public void setOpFare(String opFare) {
		OpFare = opFare;
	}

	public String getOpDate() {
		return OpDate;
	}

	public void setOpDate(String opDate) {
		OpDate = opDate;
	}

	public String getOpType() {
		return OpType;
	}

	public void setOpType(String opType) {
		OpType = opType;
	}
}
