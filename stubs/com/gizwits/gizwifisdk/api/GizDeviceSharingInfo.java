// Stand-in for the Gizwits SDK's record of one device share: the guest and the device.
package com.gizwits.gizwifisdk.api;

public class GizDeviceSharingInfo {
    final String sharer;
    final GizUserInfo user;
    final GizWifiDevice device;

    GizDeviceSharingInfo(String sharer, String guest, GizWifiDevice device) {
        this.sharer = sharer;
        this.user = new GizUserInfo(guest);
        this.device = device;
    }

    public GizUserInfo getUserInfo() {
        return user;
    }

    public GizWifiDevice getDeviceInfo() {
        return device;
    }
}
