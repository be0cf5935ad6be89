/*
 * Wraps one card operation response: a type, a result code, a message, a trade number and a nested
 * CardMsgBean with the transaction detail. The accessors pass values through unchanged. toString
 * folds in the nested bean's own toString, which gives a single readable log line.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class CardOutputMsgItem implements Serializable{
	private String BTYPE;
	private String RESULT;
	private String RESMSG;
	private String TRADENO;
	/**
	 * Null when the response has no detail; callers must check it before reading the nested
	 * fields.
	 */
	private CardMsgBean OUTPUT;

	public String getBTYPE() {
		return BTYPE;
	}

	public void setBTYPE(String bTYPE) {
		BTYPE = bTYPE;
	}

	public String getRESULT() {
		return RESULT;
	}

	public void setRESULT(String rESULT) {
		RESULT = rESULT;
	}

	public String getRESMSG() {
		return RESMSG;
	}

	public void setRESMSG(String rESMSG) {
		RESMSG = rESMSG;
	}

	public String getTRADENO() {
		return TRADENO;
	}

	public void setTRADENO(String tRADENO) {
		TRADENO = tRADENO;
	}

	public CardMsgBean getOUTPUT() {
		return OUTPUT;
	}

	public void setOUTPUT(CardMsgBean oUTPUT) {
		OUTPUT = oUTPUT;
	}

	@Override
	public String toString() {
		// String fields are quoted with single quotes. OUTPUT is added by concatenation, so it
		// uses CardMsgBean.toString, or prints null without throwing when it is missing.
		return "CardOutputMsgItem{" +
				"BTYPE='" + BTYPE + '\'' +
				", RESULT='" + RESULT + '\'' +
				", RESMSG='" + RESMSG + '\'' +
				", TRADENO='" + TRADENO + '\'' +
				", OUTPUT=" + OUTPUT +
				'}';
	}
}
