// Stand-in for the Gizwits SDK's device-sharing callbacks.
package com.gizwits.gizwifisdk.listener;

import android.graphics.Bitmap;

import com.gizwits.gizwifisdk.api.GizDeviceSharingInfo;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.List;

public class GizDeviceSharingListener {
    public void didAcceptDeviceSharing(GizWifiErrorCode result, int sharingID) {
    }

    public void didSharingDevice(GizWifiErrorCode result, String deviceID, int sharingID, Bitmap QRCodeImage) {
    }

    public void didGetDeviceSharingInfos(GizWifiErrorCode result, String deviceID, List<GizDeviceSharingInfo> deviceSharingInfos) {
    }
}
