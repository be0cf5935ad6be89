/*
 * Holds one offline card transaction as strings: deposit, type codes, state, a time, an amount and
 * VDATE. The inline comments give the code meanings and formats, but nothing here enforces them.
 * toString prints every field for logging, and CardOutputMsgItem nests this bean as its OUTPUT.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * 线下交易明细
 */
public class CardMsgBean implements Serializable{
	private String DEPOSIT;
	private String CMTYPE;// 01工行
	private String CSTYPE;// 02执行，01等待，03错误
	/**
	 * A value in this format has 14 digits, four each for year and then two each for month, day,
	 * hour, minute and second; parsing with a different pattern fails or misreads it.
	 */
	private String CSDATE;// 日期格式yyyyMMddHHmmss
	/**
	 * The amount is kept as text, so compare or add it only after converting to a number.
	 */
	private String WMONEY;// double类型
	private String CSTATE;// 01成功
	private String VDATE;

	public String getDEPOSIT() {
		return DEPOSIT;
	}

	public void setDEPOSIT(String dEPOSIT) {
		DEPOSIT = dEPOSIT;
	}

	public String getCMTYPE() {
		return CMTYPE;
	}

	public void setCMTYPE(String cMTYPE) {
		CMTYPE = cMTYPE;
	}

	public String getCSTYPE() {
		return CSTYPE;
	}

	public void setCSTYPE(String cSTYPE) {
		CSTYPE = cSTYPE;
	}

	public String getCSDATE() {
		return CSDATE;
	}

	public void setCSDATE(String cSDATE) {
		CSDATE = cSDATE;
	}

	public String getWMONEY() {
		return WMONEY;
	}

	public void setWMONEY(String wMONEY) {
		WMONEY = wMONEY;
	}

	public String getCSTATE() {
		return CSTATE;
	}

	public void setCSTATE(String cSTATE) {
		CSTATE = cSTATE;
	}

	public String getVDATE() {
		return VDATE;
	}

	public void setVDATE(String vDATE) {
		VDATE = vDATE;
	}

	@Override
	public String toString() {
		// Joins all seven fields in declaration order. A null field prints as the word null, so
		// the method never throws on unset data.
		return "CardMsgBean [DEPOSIT=" + DEPOSIT + ", CMTYPE=" + CMTYPE
				+ ", CSTYPE=" + CSTYPE + ", CSDATE=" + CSDATE + ", WMONEY="
				+ WMONEY + ", CSTATE=" + CSTATE + ", VDATE=" + VDATE + "]";
	}

}
