/*
 * Holds a bank name and bank number as strings. Both accessors pass values through unchanged, and
 * either may be null.
 */
package com.le.xuanyuantong.bean;

public class BankInfoBean {
	private String BANKNAME;
	private String BANKNUMBER;
	public String getBANKNAME() {
		return BANKNAME;
	}
	public void setBANKNAME(String bANKNAME) {
		BANKNAME = bANKNAME;
	}
	public String getBANKNUMBER() {
		return BANKNUMBER;
	}
	public void setBANKNUMBER(String bANKNUMBER) {
		BANKNUMBER = bANKNUMBER;
	}

}
