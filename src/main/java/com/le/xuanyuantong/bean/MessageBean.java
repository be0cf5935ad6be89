/*
 * Holds one message record as plain mutable fields that are read and written through getters and
 * setters, with no validation or derived values.
 */
package com.le.xuanyuantong.bean;

public class MessageBean{
	/**
	 * ID is a primitive int, so a record whose ID was never set reads as 0 rather than null.
	 */
	private int ID;
	private String MESSCODE;
	private String MESSTITLE;
	private String MESSCONTENT;
	/**
	 * STATUS is a double rather than a String, so callers see numeric values such as 1.0.
	 */
	private double STATUS;
	private String ADDTIME;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getMESSCODE() {
		return MESSCODE;
	}

	public void setMESSCODE(String MESSCODE) {
		this.MESSCODE = MESSCODE;
	}

	public String getMESSTITLE() {
		return MESSTITLE;
	}

	public void setMESSTITLE(String MESSTITLE) {
		this.MESSTITLE = MESSTITLE;
	}

	public String getMESSCONTENT() {
		return MESSCONTENT;
	}

	public void setMESSCONTENT(String MESSCONTENT) {
		this.MESSCONTENT = MESSCONTENT;
	}

	public double getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(double STATUS) {
		this.STATUS = STATUS;
	}

	public String getADDTIME() {
		return ADDTIME;
	}

	public void setADDTIME(String ADDTIME) {
		this.ADDTIME = ADDTIME;
	}
}
