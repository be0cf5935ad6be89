/*
 * Models a bus QR activation result: a product state, a result code, a message and a nested BusQr
 * block. BusQr keeps the ride-code data as raw strings, including the balance, card and account
 * numbers, keys, signatures, times and version fields. No value is parsed or checked here, so
 * callers must convert and validate what they read. Every accessor is a plain field read or write.
 */
package com.le.xuanyuantong.bean;

public class BusDredgeBean {
	/**
	 * The field is spelled ProductSate, and its accessors use the same spelling, so callers and
	 * any name-based mapping must use it exactly as written.
	 */
	private String ProductSate;
	private String Result;
	private String Msg;

	/**
	 * Null until setBusQr is called; getBusQr returns this reference as is, so callers must check
	 * for null before reading QR fields.
	 */
	private BusQr busQr;


	public String getProductSate() {
		return ProductSate;
	}

	public void setProductSate(String productSate) {
		ProductSate = productSate;
	}

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public BusQr getBusQr() {
		return busQr;
	}

	public void setBusQr(BusQr busQr) {
		this.busQr = busQr;
	}

	/**
	 * Static nested class, so it can be created without an outer BusDredgeBean. All twenty fields
	 * are strings, including numeric-looking ones such as TotalBalance, MaxConsume and
	 * UserAuthDataLength, which callers must parse themselves.
	 */
	public static class BusQr {
		private String TotalBalance;
		private String AccNo;
		private String CICode;
		private String CMCode;
		private String CardNumber;
		private String CardType;
		private String MaxConsume;
		private String BatchNumber;
		private String PayUserPubKey;
		private String AccountDeadline;
		private String QrcodeEffectiveTime;
		private String CISignature;
		private String UserAuthDataLength;
		private String QrcodeGeneratetime;
		private String UserSignature;
		/**
		 * These three fields start with a lowercase letter while the rest start with a capital, so
		 * any mapping by field name must follow each spelling as written.
		 */
		private String qrCodeVersion;
		private String qrCodeType;
		private String codeMode;
		private String CICerNumber;
		private String CIAuthNumber;

		public String getQrCodeVersion() {
			return qrCodeVersion;
		}

		public void setQrCodeVersion(String qrCodeVersion) {
			this.qrCodeVersion = qrCodeVersion;
		}

		public String getQrCodeType() {
			return qrCodeType;
		}

		public void setQrCodeType(String qrCodeType) {
			this.qrCodeType = qrCodeType;
		}

		public String getCodeMode() {
			return codeMode;
		}

		public void setCodeMode(String codeMode) {
			this.codeMode = codeMode;
		}

		public String getCICerNumber() {
			return CICerNumber;
		}

		/**
		 * The parameter has exactly the field's name, so the this. prefix is required; without it
		 * the line would assign the parameter to itself and leave the field unchanged.
		 */
		public void setCICerNumber(String CICerNumber) {
			this.CICerNumber = CICerNumber;
		}

		public String getCIAuthNumber() {
			return CIAuthNumber;
		}

		public void setCIAuthNumber(String CIAuthNumber) {
			this.CIAuthNumber = CIAuthNumber;
		}

		public String getAccNo() {
			return AccNo;
		}

		/**
		 * The parameter accNo differs from the field AccNo only in case, so the plain assignment
		 * reaches the field.
		 */
		public void setAccNo(String accNo) {
			AccNo = accNo;
		}

		public String getCICode() {
			return CICode;
		}

		/**
		 * Here too the parameter shadows the field of the same name, so this. is what makes the
		 * write land on the field.
		 */
		public void setCICode(String CICode) {
			this.CICode = CICode;
		}

		public String getCMCode() {
			return CMCode;
		}

		public void setCMCode(String CMCode) {
			this.CMCode = CMCode;
		}

		public String getCardNumber() {
			return CardNumber;
		}

		public void setCardNumber(String cardNumber) {
			CardNumber = cardNumber;
		}

		public String getCardType() {
			return CardType;
		}

		public void setCardType(String cardType) {
			CardType = cardType;
		}

		public String getMaxConsume() {
			return MaxConsume;
		}

		public void setMaxConsume(String maxConsume) {
			MaxConsume = maxConsume;
		}

		public String getBatchNumber() {
			return BatchNumber;
		}

		public void setBatchNumber(String batchNumber) {
			BatchNumber = batchNumber;
		}

		public String getPayUserPubKey() {
			return PayUserPubKey;
		}

		public void setPayUserPubKey(String payUserPubKey) {
			PayUserPubKey = payUserPubKey;
		}

		public String getAccountDeadline() {
			return AccountDeadline;
		}

		public void setAccountDeadline(String accountDeadline) {
			AccountDeadline = accountDeadline;
		}

		public String getQrcodeEffectiveTime() {
			return QrcodeEffectiveTime;
		}

		public void setQrcodeEffectiveTime(String qrcodeEffectiveTime) {
			QrcodeEffectiveTime = qrcodeEffectiveTime;
		}

		public String getCISignature() {
			return CISignature;
		}

		public void setCISignature(String CISignature) {
			this.CISignature = CISignature;
		}

		public String getUserAuthDataLength() {
			return UserAuthDataLength;
		}

		public void setUserAuthDataLength(String userAuthDataLength) {
			UserAuthDataLength = userAuthDataLength;
		}

		public String getQrcodeGeneratetime() {
			return QrcodeGeneratetime;
		}

		public void setQrcodeGeneratetime(String qrcodeGeneratetime) {
			QrcodeGeneratetime = qrcodeGeneratetime;
		}

		public String getUserSignature() {
			return UserSignature;
		}

		public void setUserSignature(String userSignature) {
			UserSignature = userSignature;
		}

		public String getTotalBalance() {
			return TotalBalance;
		}

		public void setTotalBalance(String totalBalance) {
			TotalBalance = totalBalance;
		}
	}
}
