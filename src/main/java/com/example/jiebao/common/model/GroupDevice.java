package com.example.jiebao.common.model;

/**
 * One member of a cloud group: the device's did and product key.
 */
public class GroupDevice {
    public String did;
    public String product_key;

    public GroupDevice(String did, String product_key) {
        this.did = did;
        this.product_key = product_key;
    }

    public String getDid() {
        return did;
    }
}
