/*
 * Holds a user's real-name certification data: bound phone number, certified name, ID card number,
 * certification photo URL and an int status. Setters store values unchanged, without validation.
 */
package com.le.xuanyuantong.bean;

public class TrueNameEndity {

    private String CellPhoneNumber;//绑定的手机号码
    private String Name;//认证的用户名
    private String IDCardNumber;//绑定的用户的身份证号码
    private String IDCardPhotoUrl;//返回的实名认证的图片地址
    /**
     * Only 0 means uncertified, so any non-zero value counts as certified, and a field that was
     * never set reads as 0, which is uncertified.
     */
    private int CertificationStatus;// 0：未认证   非0  ：已认证

    public String getCellPhoneNumber() {
        return CellPhoneNumber;
    }

    public void setCellPhoneNumber(String CellPhoneNumber) {
        this.CellPhoneNumber = CellPhoneNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getIDCardPhotoUrl() {
        return IDCardPhotoUrl;
    }

    public void setIDCardPhotoUrl(String IDCardPhotoUrl) {
        this.IDCardPhotoUrl = IDCardPhotoUrl;
    }

    public int getCertificationStatus() {
        return CertificationStatus;
    }

    public void setCertificationStatus(int CertificationStatus) {
        this.CertificationStatus = CertificationStatus;
    }
}
