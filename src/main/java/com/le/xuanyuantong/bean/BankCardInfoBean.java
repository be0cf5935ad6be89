/*
 * Carries one bank card's details as plain strings: the signing number, the signing phone number,
 * the bank number and name, and two image values. Every getter returns its field unchanged, so
 * unset fields come back as null. Because the class is Serializable, it can go through Java
 * serialization.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding, removing or retyping a field changes the serialized
 * form and breaks reading data stored by the old layout.
 */
public class BankCardInfoBean implements Serializable{
	private String BOUNDACCNO;  // 卡签约编号
	private String MOBILE;  // 银行签约手机号
	
	/**
	 * Unlike the signing fields above, these four have no comment or processing; each is just
	 * stored and returned.
	 */
	private String BANKNUMBER;
	private String BANKNAME;
	private String CARDIMAGE;
	private String BANKIMAGE;

	/** 银行签约编号*/
	public String getBOUNDACCNO() {
		return BOUNDACCNO;
	}

	public void setBOUNDACCNO(String bOUNDACCNO) {
		BOUNDACCNO = bOUNDACCNO;
	}

	/** 银行签约手机号*/
	public String getMOBILE() {
		return MOBILE;
	}

	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getBANKNUMBER() {
		return BANKNUMBER;
	}

	public void setBANKNUMBER(String bANKNUMBER) {
		BANKNUMBER = bANKNUMBER;
	}

	public String getBANKNAME() {
		return BANKNAME;
	}

	public void setBANKNAME(String bANKNAME) {
		BANKNAME = bANKNAME;
	}

	public String getCARDIMAGE() {
		return CARDIMAGE;
	}

	public void setCARDIMAGE(String cARDIMAGE) {
		CARDIMAGE = cARDIMAGE;
	}

	public String getBANKIMAGE() {
		return BANKIMAGE;
	}

	public void setBANKIMAGE(String bANKIMAGE) {
		BANKIMAGE = bANKIMAGE;
	}
	
	
}
