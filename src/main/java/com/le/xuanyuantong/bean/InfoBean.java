/*
 * Holds one published info item: a numeric ID, a group code, a title, an add time, a numeric
 * scope, a remark and a detail string. ID and SCOPE are primitive ints, so they read 0 until set,
 * while the string fields read null. The accessors only read and write the fields.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class InfoBean implements Serializable {
	private int ID;
	private String GROUPCODE;
	private String PUBTITLE;
	private String ADDTIME;
	/**
	 * SCOPE is an int here, unlike Company, which keeps a SCOPE field as a String; values cannot
	 * be moved between the two without converting them.
	 */
	private int SCOPE;
	private String REMARK;
	private String DetailString;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getGROUPCODE() {
		return GROUPCODE;
	}
	public void setGROUPCODE(String gROUPCODE) {
		GROUPCODE = gROUPCODE;
	}
	public String getPUBTITLE() {
		return PUBTITLE;
	}
	public void setPUBTITLE(String pUBTITLE) {
		PUBTITLE = pUBTITLE;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getREMARK() {
		return REMARK;
	}
	public void setREMARK(String rEMARK) {
		REMARK = rEMARK;
	}
	public int getSCOPE() {
		return SCOPE;
	}
	public void setSCOPE(int sCOPE) {
		SCOPE = sCOPE;
	}
	public String getDetailString() {
		return DetailString;
	}
	public void setDetailString(String detailString) {
		DetailString = detailString;
	}
	
	
	
}
