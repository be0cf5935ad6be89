/*
 * Holds one deposit record, with a date, an amount and an order number, all kept as unparsed
 * strings. toString prints all three fields for logging.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * 存款记录
 */
public class DepositRecordItem implements Serializable {
	private String SDATE;
	private String WMONEY;
	private String ORDERNO;

	public String getSDATE() {
		return SDATE;
	}

	public void setSDATE(String sDATE) {
		SDATE = sDATE;
	}

	public String getWMONEY() {
		return WMONEY;
	}

	public void setWMONEY(String wMONEY) {
		WMONEY = wMONEY;
	}

	public String getORDERNO() {
		return ORDERNO;
	}

	public void setORDERNO(String oRDERNO) {
		ORDERNO = oRDERNO;
	}

	@Override
	public String toString() {
		// Builds the text by concatenation, so unset fields print as null and never throw.
		return "DepositRecordItem [SDATE=" + SDATE + ", WMONEY=" + WMONEY
				+ ", ORDERNO=" + ORDERNO + "]";
	}

}
