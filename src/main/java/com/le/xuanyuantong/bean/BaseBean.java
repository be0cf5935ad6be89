/*
 * Stores one int Type, which defaults to 0 until set, in a Serializable bean.
 */
package com.le.xuanyuantong.bean;

import java.io.Serializable;

public class BaseBean  implements Serializable{
	private int Type;
	
	public int getType() {
		return Type;
	}
	public void setType(int type) {
		Type = type;
	}
}
