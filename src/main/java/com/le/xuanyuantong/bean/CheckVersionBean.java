/*
 * Holds a version-check response: the latest and minimum versions, a constraint flag, update text
 * and a download address, on top of BaseEntity. The two version getters replace a missing value
 * with "0", so version comparisons always get a string. The other getters may return null.
 */
package com.le.xuanyuantong.bean;

import android.text.TextUtils;

import com.le.xuanyuantong.base.BaseEntity;

public class CheckVersionBean  extends BaseEntity {
	private String LastestVersion;
	private String MinVersion;
	private String Constraint;
	private String Content;
	private String DownLoadUrl;
	
	public String getLastestVersion() {
		// TextUtils.isEmpty is true for both null and "", so either one yields "0". For example, a
		// response without LastestVersion reads as "0", not null.
		if(TextUtils.isEmpty(LastestVersion)){
			return "0";
		}
		return LastestVersion;
	}

	public void setLastestVersion(String lastestVersion) {
		LastestVersion = lastestVersion;
	}

	public String getMinVersion() {
		// Same fallback as above: a null or empty minimum version reads as "0".
		if(TextUtils.isEmpty(MinVersion)){
			return "0";
		}
		return MinVersion;
	}

	public void setMinVersion(String minVersion) {
		MinVersion = minVersion;
	}

	/**
	 * Unlike the version getters, this and the getters below have no default and return null when
	 * the value is unset.
	 */
	public String getConstraint() {
		return Constraint;
	}

	public void setConstraint(String constraint) {
		Constraint = constraint;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getDownLoadUrl() {
		return DownLoadUrl;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		DownLoadUrl = downLoadUrl;
	}

	
}
