/*
 * Holds a single Sign string with a plain getter and setter and no checks.
 */
package com.le.xuanyuantong.bean;

public class AliPayBean {
	private String Sign;

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}
}
