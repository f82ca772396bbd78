package com.example.jiebao.common.manage;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of the SDK's last discovery result, bound to the account or not (e.g. a device
 * reached through its own hotspot for AP control).
 */
public class DiscoverDeviceManager {
    private static DiscoverDeviceManager instance;

    public List<GizWifiDevice> mDevices = new ArrayList<>();

    public static DiscoverDeviceManager getInstance() {
        if (instance == null) {
            instance = new DiscoverDeviceManager();
        }
        return instance;
    }
}
