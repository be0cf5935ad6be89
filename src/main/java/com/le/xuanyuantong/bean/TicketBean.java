/*
 * Holds one ticket record's display and status values as strings, and adds a static helper that
 * masks the tail of a card number. The class is Serializable, which its all-String fields satisfy.
 * Only RefundStatus has an initializer, set to the empty string, so it reads as empty rather than
 * null until it is set, while every other field starts as null.
 */
package com.le.xuanyuantong.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class TicketBean implements Serializable {
	private String TicketPrice;//金额
	/**
	 * Status is free text; this class neither checks it against the codes listed nor derives
	 * anything from it, and RefundStatus is stored separately.
	 */
	private String Status;//状态1：审核中；2：已通过；3：不通过；4：过期；5：可用（ 退款状态:0:无退款，1:退款中，2：退款成功 ，3 退款失败）
	private String Name;// 申请人姓名
	private String IDCardNumber;// ID卡号
	private String CityName;// 城市名称
	private String Gender;// 性别
	private String CustomerType;// 乘车类型(0 学驾卡，1 租车卡)
	private String CityCode;// 城市代码
	private String AnnualCardPic;// 年卡图片url
	private String BuyType;
	private String AssTravelCode;
	private String PortraitUrl;//卡片展示图
	private String EndDate;//卡有效期
	private String RefundStatus = "";

	public String getRefundStatus() {
		return RefundStatus;
	}

	public void setRefundStatus(String RefundStatus) {
		this.RefundStatus = RefundStatus;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getAnnualCardPic() {
		return AnnualCardPic;
	}

	public void setAnnualCardPic(String annualCardPic) {
		AnnualCardPic = annualCardPic;
	}

	public String getBuyType() {
		return BuyType;
	}

	public void setBuyType(String buyType) {
		BuyType = buyType;
	}

	public String getAssTravelCode() {
		return AssTravelCode;
	}

	public void setAssTravelCode(String assTravelCode) {
		AssTravelCode = assTravelCode;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getIDCardNumber() {
		return IDCardNumber;
	}

	public void setIDCardNumber(String IDCardNumber) {
		this.IDCardNumber = IDCardNumber;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getTicketPrice() {
		return TicketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}

	public String getCustomerType() {
		return CustomerType;
	}

	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getPortraitUrl() {
		return PortraitUrl;
	}

	public void setPortraitUrl(String PortraitUrl) {
		this.PortraitUrl = PortraitUrl;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String EndDate) {
		this.EndDate = EndDate;
	}

	/**
	 * Drops the last four characters and appends five asterisks, so "123456789" becomes "12345"
	 * plus "*****", giving "12345*****". Null, empty strings and strings of four characters or
	 * fewer, such as "1234", come back unchanged.
	 */
	public static String formatCardNo(String cardNo){
		// TextUtils.isEmpty returns true for both null and empty input, so the length call that
		// follows never sees null.
		if(!TextUtils.isEmpty(cardNo) && cardNo.length() > 4){
			cardNo = cardNo.substring(0, cardNo.length() - 4);
			cardNo = cardNo + "*****";
		}
		return cardNo;
	}
}
