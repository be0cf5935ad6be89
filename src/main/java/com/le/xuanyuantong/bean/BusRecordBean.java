/*
 * Describes one bus trip payment record, with customer, trade and transaction numbers, line,
 * vehicle and group codes, times, amounts, payment state, discount details and a status message.
 * Every field is a string, and the accessors only read and write, so callers format and parse all
 * values. The class is Serializable, so a record can be handed on whole through Java
 * serialization.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class BusRecordBean implements Serializable {
	/**
	 * The money fields below (TRADECOIN, TRADEFARE, ORDERMONEY, PREFERENCEMONEY) are stored as
	 * text, so amounts must be parsed before doing arithmetic, and a null or non-numeric string
	 * fails at the parse, not here.
	 */
	private String ID;
	private String CUSTOMERNAME;
	private String TRADENO;
	private String TRADECOIN;
	private String PAYSTATE;
	private String TRADETIME;
	private String TRANSACTIONNUMBER;
	private String JTCODE;
	private String LINECODE;
	private String UPDATETIME;
	private String PAYTIME;
	private String VEHICLECODE;
	private String TRADEFARE;
	
	/**
	 * This group of order amount, discount amount, discount status and message sits apart from the
	 * trade fields. Like them, it stays null when the data omits it.
	 */
	private String ORDERMONEY;
	private String PREFERENCEMONEY;
	private String PREFERENCESTATUS;
	private String STATUSMSG;
	
	/**
	 * The accessors are declared in a different order from the fields; this does not affect
	 * behaviour.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCUSTOMERNAME() {
		return CUSTOMERNAME;
	}

	public void setCUSTOMERNAME(String cUSTOMERNAME) {
		CUSTOMERNAME = cUSTOMERNAME;
	}

	public String getTRADENO() {
		return TRADENO;
	}

	public void setTRADENO(String tRADENO) {
		TRADENO = tRADENO;
	}

	public String getUPDATETIME() {
		return UPDATETIME;
	}

	public void setUPDATETIME(String uPDATETIME) {
		UPDATETIME = uPDATETIME;
	}

	public String getTRANSACTIONNUMBER() {
		return TRANSACTIONNUMBER;
	}

	public void setTRANSACTIONNUMBER(String tRANSACTIONNUMBER) {
		TRANSACTIONNUMBER = tRANSACTIONNUMBER;
	}

	public String getTRADEFARE() {
		return TRADEFARE;
	}

	public void setTRADEFARE(String tRADEFARE) {
		TRADEFARE = tRADEFARE;
	}

	public String getJTCODE() {
		return JTCODE;
	}

	public void setJTCODE(String jTCODE) {
		JTCODE = jTCODE;
	}

	public String getTRADETIME() {
		return TRADETIME;
	}

	public void setTRADETIME(String tRADETIME) {
		TRADETIME = tRADETIME;
	}

	public String getLINECODE() {
		return LINECODE;
	}

	public void setLINECODE(String lINECODE) {
		LINECODE = lINECODE;
	}

	public String getPAYSTATE() {
		return PAYSTATE;
	}

	public void setPAYSTATE(String pAYSTATE) {
		PAYSTATE = pAYSTATE;
	}

	public String getPAYTIME() {
		return PAYTIME;
	}

	public void setPAYTIME(String pAYTIME) {
		PAYTIME = pAYTIME;
	}

	public String getTRADECOIN() {
		return TRADECOIN;
	}

	public void setTRADECOIN(String tRADECOIN) {
		TRADECOIN = tRADECOIN;
	}

	public String getVEHICLECODE() {
		return VEHICLECODE;
	}

	public void setVEHICLECODE(String vEHICLECODE) {
		VEHICLECODE = vEHICLECODE;
	}

	public String getORDERMONEY() {
		return ORDERMONEY;
	}

	public void setORDERMONEY(String oRDERMONEY) {
		ORDERMONEY = oRDERMONEY;
	}

	public String getPREFERENCEMONEY() {
		return PREFERENCEMONEY;
	}

	public void setPREFERENCEMONEY(String pREFERENCEMONEY) {
		PREFERENCEMONEY = pREFERENCEMONEY;
	}

	public String getPREFERENCESTATUS() {
		return PREFERENCESTATUS;
	}

	public void setPREFERENCESTATUS(String pREFERENCESTATUS) {
		PREFERENCESTATUS = pREFERENCESTATUS;
	}

	public String getSTATUSMSG() {
		return STATUSMSG;
	}

	public void setSTATUSMSG(String sTATUSMSG) {
		STATUSMSG = sTATUSMSG;
	}
}
