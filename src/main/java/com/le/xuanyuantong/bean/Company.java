package com.le.xuanyuantong.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Describes a company by keyword name, code, business scope, city number, company name, ids and
 * company number. The only logic is in getCompName, which falls back to NAME, so display code gets
 * a name even when CompName is blank. The class is Serializable, so a whole company can pass
 * through Java serialization.
 */
public class Company implements Serializable {

	private String NAME;  // 关键字
	private String CODE;  // 公司代码
	private String SCOPE;  // 经营范围
	private String CITYID;  // 城市编号
	private String CompName;  // 公司名称
	private String ID;
	private String COMPANYID;
	private String CompCode;  // 公司编号

	/**
	 * @return the compCode
	 */
	public String getCompCode() {
		return CompCode;
	}

	/**
	 * @param compCode
	 *            the compCode to set
	 */
	public void setCompCode(String compCode) {
		this.CompCode = compCode;
	}

	/**
	 * @return the company name, or NAME when it is empty
	 */
	public String getCompName() {
		// Both null and "" count as empty here. The result can still be null or empty when NAME is
		// also unset; for example, CompName "" with NAME null returns null.
		if (TextUtils.isEmpty(CompName)) {
			// The fallback goes through getNAME rather than the field, so it sees the same value
			// callers get from the getter.
			return getNAME();
		}
		
		return CompName;
	}

	public void setCompName(String compName) {
		CompName = compName;
	}
	

	public String getCOMPANYID() {
		return COMPANYID;
	}

	public void setCOMPANYID(String cOMPANYID) {
		COMPANYID = cOMPANYID;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getCODE() {
		return CODE;
	}

	public void setCODE(String cODE) {
		CODE = cODE;
	}

	public String getSCOPE() {
		return SCOPE;
	}

	public void setSCOPE(String sCOPE) {
		SCOPE = sCOPE;
	}

	public String getCITYID() {
		return CITYID;
	}

	public void setCITYID(String cITYID) {
		CITYID = cITYID;
	}


}
