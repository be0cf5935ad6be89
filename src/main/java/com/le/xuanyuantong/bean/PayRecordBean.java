/*
 * Holds one payment record as six strings read and written through plain accessors; amounts and
 * times stay unparsed text.
 */
package com.le.xuanyuantong.bean;

public class PayRecordBean {
	private String SERIALNUMBER;//订单号
	private String OPERATIONTYPE;//操作类型
	/**
	 * AMT is a String, so sorting or summing records needs an explicit numeric conversion.
	 */
	private String AMT;//订单金额
	private String REMARK;//订单描述
	private String ADDTIME;//时间
	/**
	 * Nothing in this class limits CONSUMEWAY to the values listed, so callers must check it
	 * themselves.
	 */
	private String CONSUMEWAY;//消费方式（MONEYBAG(子钱包)|YENBAG(母钱包|LPAY)）

	public String getSERIALNUMBER() {
		return SERIALNUMBER;
	}

	public void setSERIALNUMBER(String SERIALNUMBER) {
		this.SERIALNUMBER = SERIALNUMBER;
	}

	public String getOPERATIONTYPE() {
		return OPERATIONTYPE;
	}

	public void setOPERATIONTYPE(String OPERATIONTYPE) {
		this.OPERATIONTYPE = OPERATIONTYPE;
	}

	public String getAMT() {
		return AMT;
	}

	public void setAMT(String AMT) {
		this.AMT = AMT;
	}

	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String REMARK) {
		this.REMARK = REMARK;
	}

	public String getADDTIME() {
		return ADDTIME;
	}

	public void setADDTIME(String ADDTIME) {
		this.ADDTIME = ADDTIME;
	}

	public String getCONSUMEWAY() {
		return CONSUMEWAY;
	}

	public void setCONSUMEWAY(String CONSUMEWAY) {
		this.CONSUMEWAY = CONSUMEWAY;
	}
}
