// Stand-in for the Gizwits SDK's device sharing: holds the listener the app sets (guests see shared
// devices through GizWorld.bindDevice on their account).
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;

public class GizDeviceSharing {
    static GizDeviceSharingListener listener;

    public static void setListener(GizDeviceSharingListener sharingListener) {
        listener = sharingListener;
    }
}
