package com.le.xuanyuantong.bean;

/**
 * One saved address from address/getAddressCollection. COLLECTCLASSIFY tells home ("0"),
 * company ("1") and other ("2") addresses apart; the coordinates are decimal text.
 */
public class CollectionAddressBean {
    private String ID;
    private String ADDRESSNAME;
    private String COLLECTCLASSIFY;
    private String LATITUDE;
    private String LONGITUDE;

    public String getID() {
        return ID;
    }

    public String getADDRESSNAME() {
        return ADDRESSNAME;
    }

    public String getCOLLECTCLASSIFY() {
        return COLLECTCLASSIFY;
    }

    public String getLATITUDE() {
        return LATITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }
}
