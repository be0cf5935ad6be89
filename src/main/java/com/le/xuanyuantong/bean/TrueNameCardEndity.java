/*
 * Holds one real-name record: phone number, name, ID card number, ID card photo URL and an int
 * certification status. Setters store values as given, with no checks. Its fields match
 * TrueNameEndity one for one.
 */
package com.le.xuanyuantong.bean;

public class TrueNameCardEndity {

    private String CellPhoneNumber;
    private String Name;
    private String IDCardNumber;
    private String IDCardPhotoUrl;
    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int CertificationStatus;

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
