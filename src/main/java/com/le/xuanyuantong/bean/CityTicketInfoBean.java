/*
 * Holds one city notice entry: a numeric ID, a city code and name, a title, an add time and a
 * content string. The ID is a primitive int, so it reads 0 until set, while the string fields read
 * null.
 */
package com.le.xuanyuantong.bean;

public class CityTicketInfoBean {
	private int ID;
	private String CITYCODE;
	private String CITYNAME;
	private String TITLE;
	private String ADDTIME;
	private String ContentString;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getCITYCODE() {
		return CITYCODE;
	}
	public void setCITYCODE(String cITYCODE) {
		CITYCODE = cITYCODE;
	}
	public String getCITYNAME() {
		return CITYNAME;
	}
	public void setCITYNAME(String cITYNAME) {
		CITYNAME = cITYNAME;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getADDTIME() {
		return ADDTIME;
	}
	public void setADDTIME(String aDDTIME) {
		ADDTIME = aDDTIME;
	}
	public String getContentString() {
		return ContentString;
	}
	public void setContentString(String contentString) {
		ContentString = contentString;
	}
	
}
