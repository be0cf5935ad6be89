package com.le.xuanyuantong.Bus.bean;

import java.io.Serializable;

/**
 * A place picked for trip planning: name, address, location as "lng,lat" text and, for addresses
 * saved on the server, their addressId. Passed as the "model" extra and stored with
 * ObjectOutputStream, hence Serializable.
 */
public class SelectAddressSearchModel implements Serializable {
    private String name;
    private String address;
    private String location;
    private String addressId;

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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public SelectAddressSearchModel() {
    }

    public SelectAddressSearchModel(String name, String location) {
        this.name = name;
        this.location = location;
    }
}
