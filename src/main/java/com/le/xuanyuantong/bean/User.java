/*
 * Serializable user profile extending BaseEntity, holding identity, contact, certification,
 * portrait, token and account balance values. Contact and profile strings start as "", so their
 * getters return "" before any value is stored. Identity, account and busService strings have no
 * initialiser and start null. Getters and setters pass values through untouched. Renaming a field
 * changes its Java serialised form.
 */
package com.le.xuanyuantong.bean;

import com.le.xuanyuantong.base.BaseEntity;

import java.io.Serializable;

public class User extends BaseEntity implements Serializable {
    private String REALNAMEID;//实名认证编号
    /**
     * No initialiser, so this starts null, unlike the empty-string fields that follow.
     */
    private String CUSTOMERID;
    /**
     * This string and the others through TOKEN start as "", so a freshly built User returns ""
     * here rather than null.
     */
    private String CELLPHONENUMBER ="";
    /**
     * A separate int from REALNAMESTATUS below; both read as 0 until set.
     */
    private int CERTIFICATIONSTATUS =0;
    private String REFERRERNUMBER ="";
    private String IDCARDNUMBER="";
    private String IDCARDPHOTO ="";
    private String IDCARDPHOTOURL="";
    private String GENDER ="";
    private String NICKNAME ="";
    private String BIRTHDAY="";
    private String PROVINCENAME="";
    private String CITYNAME ="";
    private String PORTRAITURL ="";
    private String PORTRAITNAME ="";
    private String TOKEN ="";
    /**
     * Only 0 and 20 are listed, but as a plain int any other value is stored without complaint.
     */
    private int REALNAMESTATUS;//实名认证状态 ->0 未实名认证    20 已实名认证
    /**
     * This field and the three balance fields after it are strings with no initialiser, so they
     * stay null until set, and any arithmetic needs a parse by the caller.
     */
    private String AccNo;//专享金卡号
    private String AccName;//日账户户名
    private String Balance;//日账户总余额
    private String AvailableBalance;//日账户可用余额
    private String UNBINDCUSTOMERACCOUNT;//未绑定实名的账号
    private String REALNAME;
    private String BusCardNum;
    /**
     * Held as a string, so codes such as "10" compare as text, and with no initialiser it starts
     * null.
     */
    private String busService;//取值：1表示可申领、10表示已申领、11表示正在申领、12表示申领失败、99表示不可申领、默认为0

    public String getREALNAMEID() {
        return REALNAMEID;
    }

    public void setREALNAMEID(String REALNAMEID) {
        this.REALNAMEID = REALNAMEID;
    }

    public String getREALNAME() {
        return REALNAME;
    }

    public void setREALNAME(String REALNAME) {
        this.REALNAME = REALNAME;
    }

    public String getUNBINDCUSTOMERACCOUNT() {
        return UNBINDCUSTOMERACCOUNT;
    }

    public void setUNBINDCUSTOMERACCOUNT(String UNBINDCUSTOMERACCOUNT) {
        this.UNBINDCUSTOMERACCOUNT = UNBINDCUSTOMERACCOUNT;
    }

    public String getBusCardNum() {
        return BusCardNum;
    }

    /**
     * The parameter differs from the field only in case, so the bare assignment writes the field
     * without needing this.
     */
    public void setBusCardNum(String busCardNum) {
        BusCardNum = busCardNum;
    }

    public String getCUSTOMERID() {
        return CUSTOMERID;
    }

    public void setCUSTOMERID(String CUSTOMERID) {
        this.CUSTOMERID = CUSTOMERID;
    }

    public String getCELLPHONENUMBER() {
        return CELLPHONENUMBER;
    }

    public void setCELLPHONENUMBER(String CELLPHONENUMBER) {
        this.CELLPHONENUMBER = CELLPHONENUMBER;
    }

    public int getCERTIFICATIONSTATUS() {
        return CERTIFICATIONSTATUS;
    }

    public void setCERTIFICATIONSTATUS(int CERTIFICATIONSTATUS) {
        this.CERTIFICATIONSTATUS = CERTIFICATIONSTATUS;
    }

    public String getREFERRERNUMBER() {
        return REFERRERNUMBER;
    }

    public void setREFERRERNUMBER(String REFERRERNUMBER) {
        this.REFERRERNUMBER = REFERRERNUMBER;
    }

    public String getIDCARDNUMBER() {
        return IDCARDNUMBER;
    }

    public void setIDCARDNUMBER(String IDCARDNUMBER) {
        this.IDCARDNUMBER = IDCARDNUMBER;
    }

    public String getIDCARDPHOTO() {
        return IDCARDPHOTO;
    }

    public void setIDCARDPHOTO(String IDCARDPHOTO) {
        this.IDCARDPHOTO = IDCARDPHOTO;
    }

    public String getIDCARDPHOTOURL() {
        return IDCARDPHOTOURL;
    }

    public void setIDCARDPHOTOURL(String IDCARDPHOTOURL) {
        this.IDCARDPHOTOURL = IDCARDPHOTOURL;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    public String getNICKNAME() {
        return NICKNAME;
    }

    public void setNICKNAME(String NICKNAME) {
        this.NICKNAME = NICKNAME;
    }

    public String getBIRTHDAY() {
        return BIRTHDAY;
    }

    public void setBIRTHDAY(String BIRTHDAY) {
        this.BIRTHDAY = BIRTHDAY;
    }

    public String getPROVINCENAME() {
        return PROVINCENAME;
    }

    public void setPROVINCENAME(String PROVINCENAME) {
        this.PROVINCENAME = PROVINCENAME;
    }

    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String CITYNAME) {
        this.CITYNAME = CITYNAME;
    }

    public String getPORTRAITURL() {
        return PORTRAITURL;
    }

    public void setPORTRAITURL(String PORTRAITURL) {
        this.PORTRAITURL = PORTRAITURL;
    }

    public String getPORTRAITNAME() {
        return PORTRAITNAME;
    }

    public void setPORTRAITNAME(String PORTRAITNAME) {
        this.PORTRAITNAME = PORTRAITNAME;
    }

    public String getTOKEN() {
        return TOKEN;
    }

    public void setTOKEN(String TOKEN) {
        this.TOKEN = TOKEN;
    }

    public int getREALNAMESTATUS() {
        return REALNAMESTATUS;
    }

    public void setREALNAMESTATUS(int REALNAMESTATUS) {
        this.REALNAMESTATUS = REALNAMESTATUS;
    }

    public String getAccNo() {
        return AccNo;
    }

    /**
     * Same case-only naming as setBusCardNum, so the bare name on the left is the field.
     */
    public void setAccNo(String accNo) {
        AccNo = accNo;
    }

    public String getAccName() {
        return AccName;
    }

    public void setAccName(String accName) {
        AccName = accName;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String balance) {
        Balance = balance;
    }

    public String getAvailableBalance() {
        return AvailableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        AvailableBalance = availableBalance;
    }

    /**
     * Returns the raw code string, or null if it was never set.
     */
    public String getBusService() {
        return busService;
    }

    public void setBusService(String busService) {
        this.busService = busService;
    }
}
