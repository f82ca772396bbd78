package com.example.jiebao.common.model;

/**
 * One row of the fault list: the fault's text, the device and when the list was built.
 */
public class FaultInfo {
    public String fault;
    public String deviceName;
    public String mac;
    public String devicePruductKey;
    public String date;
    public String time;

    public String getProductKey() {
        return devicePruductKey;
    }
}
