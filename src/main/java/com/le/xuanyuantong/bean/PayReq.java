/*
 * Builds a request object through its only constructor, which fills thirteen String fields in a
 * fixed positional order. Each of those fields can then be read or replaced through its accessors.
 * A fourteenth field, Source, is always initialized to "6" and has no getter or setter here, so
 * within this class it keeps that value for the object's whole life.
 */
package com.le.xuanyuantong.bean;

public class PayReq {
	private String CELLPHONENUMBER;
	private String TOKEN;
	private String TRADETYPE;
	private String BILLKEY;// 订单号
	private String COMPANYID;// 公司标识
	private String CONTRACTNO;// 客户编码
	/**
	 * PAYAMOUNT is held as text with no format or range check, so the request carries whatever
	 * string the caller passes.
	 */
	private String PAYAMOUNT;
	private String CUSTOMERNAME;
	private String CUSTOMERID;
	private String FILED1;
	private String FILED2;
	private String FILED3;
	private String FILED4;
	private String Source = "6";

	public String getCUSTOMERID() {
		return CUSTOMERID;
	}

	public void setCUSTOMERID(String cUSTOMERID) {
		CUSTOMERID = cUSTOMERID;
	}

	/**
	 * Every parameter is a String, so swapping two arguments, for example BILLKEY and COMPANYID,
	 * still compiles and silently stores each value in the other's field; keep call sites in this
	 * exact order.
	 */
	public PayReq(String CELLPHONENUMBER, String TOKEN, String TRADETYPE,
			String BILLKEY, String COMPANYID, String CONTRACTNO,
			String PAYAMOUNT, String CUSTOMERNAME, String CUSTOMERID,
			String FILED1, String FILED2, String FILED3, String FILED4) {
		// This is an explicit call to Object's constructor and does nothing beyond what the
		// implicit call would do.
		super();
		this.CELLPHONENUMBER = CELLPHONENUMBER;
		this.TOKEN = TOKEN;
		this.TRADETYPE = TRADETYPE;
		this.BILLKEY = BILLKEY;
		this.COMPANYID = COMPANYID;
		this.CONTRACTNO = CONTRACTNO;
		this.PAYAMOUNT = PAYAMOUNT;
		this.CUSTOMERNAME = CUSTOMERNAME;
		this.CUSTOMERID = CUSTOMERID;
		this.FILED1 = FILED1;
		this.FILED2 = FILED2;
		this.FILED3 = FILED3;
		this.FILED4 = FILED4;
	}

	public String getCELLPHONENUMBER() {
		return CELLPHONENUMBER;
	}

	public void setCELLPHONENUMBER(String CELLPHONENUMBER) {
		this.CELLPHONENUMBER = CELLPHONENUMBER;
	}

	public String getTOKEN() {
		return TOKEN;
	}

	public void setTOKEN(String TOKEN) {
		this.TOKEN = TOKEN;
	}

	public String getTRADETYPE() {
		return TRADETYPE;
	}

	public void setTRADETYPE(String TRADETYPE) {
		this.TRADETYPE = TRADETYPE;
	}

	public String getBILLKEY() {
		return BILLKEY;
	}

	public void setBILLKEY(String BILLKEY) {
		this.BILLKEY = BILLKEY;
	}

	public String getCOMPANYID() {
		return COMPANYID;
	}

	public void setCOMPANYID(String COMPANYID) {
		this.COMPANYID = COMPANYID;
	}

	public String getCONTRACTNO() {
		return CONTRACTNO;
	}

	public void setCONTRACTNO(String CONTRACTNO) {
		this.CONTRACTNO = CONTRACTNO;
	}

	public String getPAYAMOUNT() {
		return PAYAMOUNT;
	}

	public void setPAYAMOUNT(String PAYAMOUNT) {
		this.PAYAMOUNT = PAYAMOUNT;
	}

	public String getCUSTOMERNAME() {
		return CUSTOMERNAME;
	}

	public void setCUSTOMERNAME(String CUSTOMERNAME) {
		this.CUSTOMERNAME = CUSTOMERNAME;
	}

	public String getFILED1() {
		return FILED1;
	}

	public void setFILED1(String FILED1) {
		this.FILED1 = FILED1;
	}

	public String getFILED2() {
		return FILED2;
	}

	public void setFILED2(String FILED2) {
		this.FILED2 = FILED2;
	}

	public String getFILED3() {
		return FILED3;
	}

	public void setFILED3(String FILED3) {
		this.FILED3 = FILED3;
	}

	public String getFILED4() {
		return FILED4;
	}

	public void setFILED4(String FILED4) {
		this.FILED4 = FILED4;
	}
}
