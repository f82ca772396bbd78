// Stand-in for the Gizwits SDK's device-sharing callbacks.
package com.gizwits.gizwifisdk.listener;

import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

public class GizDeviceSharingListener {
    public void didAcceptDeviceSharing(GizWifiErrorCode result, int sharingID) {
    }
}
