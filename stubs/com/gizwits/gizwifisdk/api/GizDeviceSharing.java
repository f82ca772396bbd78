// Stand-in for the Gizwits SDK's device sharing: holds the listener the app sets, and shares a
// device of the stand-in world with another account (the guest then has it among its devices).
package com.gizwits.gizwifisdk.api;

import com.gizwits.gizwifisdk.enumration.GizDeviceSharingType;
import com.gizwits.gizwifisdk.enumration.GizUserAccountType;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizDeviceSharingListener;

import java.util.ArrayList;
import java.util.List;

public class GizDeviceSharing {
    static GizDeviceSharingListener listener;
    /** Every share made, in order; GizWorld.reset clears it. */
    static final List<GizDeviceSharingInfo> shares = new ArrayList<>();

    public static void setListener(GizDeviceSharingListener sharingListener) {
        listener = sharingListener;
    }

    /** The token's account must own the device, and the guest account must exist. */
    public static void sharingToUser(String token, final String deviceID, String username, GizUserAccountType userType) {
        GizWifiErrorCode result = GizWifiErrorCode.GIZ_SDK_SUCCESS;
        int sharingID = 0;
        synchronized (GizWorld.LOCK) {
            String uid = GizWorld.uidOfToken(token);
            String[] guest = GizWorld.accounts.get(username);
            GizWifiDevice device = null;
            for (GizWifiDevice d : GizWorld.devices.values()) {
                if (deviceID.equals(d.did)) {
                    device = d;
                }
            }
            if (uid == null) {
                result = GizWifiErrorCode.GIZ_SDK_TOKEN_INVALID;
            } else if (device == null || !device.owners.contains(uid)) {
                result = GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_BOUND;
            } else if (guest == null) {
                result = GizWifiErrorCode.GIZ_OPENAPI_USER_NOT_EXIST;
            } else {
                device.owners.add(guest[0]);
                shares.add(new GizDeviceSharingInfo(uid, username, device));
                sharingID = shares.size();
            }
        }
        final GizWifiErrorCode r = result;
        final int id = sharingID;
        GizWifiDevice.post(() -> {
            if (listener != null) {
                listener.didSharingDevice(r, deviceID, id, null);
            }
        });
    }

    /** The shares the token's account made, of one device or (deviceID null) of all. */
    public static void getDeviceSharingInfos(String token, GizDeviceSharingType sharingType, final String deviceID) {
        final List<GizDeviceSharingInfo> list = new ArrayList<>();
        synchronized (GizWorld.LOCK) {
            String uid = GizWorld.uidOfToken(token);
            for (GizDeviceSharingInfo info : shares) {
                if (info.sharer.equals(uid) && (deviceID == null || deviceID.equals(info.device.did))) {
                    list.add(info);
                }
            }
        }
        GizWifiDevice.post(() -> {
            if (listener != null) {
                listener.didGetDeviceSharingInfos(GizWifiErrorCode.GIZ_SDK_SUCCESS, deviceID, list);
            }
        });
    }
}
