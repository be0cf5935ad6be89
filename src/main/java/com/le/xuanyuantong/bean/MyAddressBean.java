package com.le.xuanyuantong.bean;

/**
 * One of "my addresses" in the route list: type 10 home, 11 company, 12 a custom label. latLng is
 * "lat,lng" text, null until an address is set. Stored with ObjectOutputStream through BaseBean.
 */
public class MyAddressBean extends BaseBean {
    private String name;
    private String address;
    private String latLng;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLatLng() {
        return latLng;
    }

    public void setLatLng(String latLng) {
        this.latLng = latLng;
    }
}
