package com.example.jiebao.common.manage;

import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's devices as typed models, one per device, in the SDK's order.
 */
public class DeviceManager {
    private static DeviceManager instance;

    private final List<Device> devices = new ArrayList<>();
    // Models added for devices reached without binding (AP control); they stay while discovered.
    private final List<Device> added = new ArrayList<>();

    public static DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    /**
     * Asks the SDK for the account's bound devices. The answer comes through the SDK listener,
     * which hands it to updateDeviceList.
     */
    public void refreshDeviceList() {
        GizWifiSDK.sharedInstance().getBoundDevices(UserManager.getInstance().getUid(), UserManager.getInstance().getAccessToken());
    }

    /**
     * A discovery result of the SDK: its bound devices (and the added ones still discovered)
     * become the list. A device already listed keeps its model, so screens holding it stay live.
     * Posts UpdateListEvent.
     */
    public void updateDeviceList(List<GizWifiDevice> deviceList) {
        List<Device> list = new ArrayList<>();
        for (GizWifiDevice wifiDevice : deviceList) {
            Device device = getDevice(wifiDevice.getMacAddress());
            if (!wifiDevice.isBind() && !added.contains(device)) {
                continue;
            }
            if (device == null) {
                device = createDevice(wifiDevice);
                // a bound device is subscribed so that it becomes Controlled and reports its state
                if (wifiDevice.isBind()) {
                    wifiDevice.setSubscribe(null, true);
                }
            } else if (device.getGizWifiDevice() != wifiDevice) {
                device.updateGizWifiDevice(wifiDevice);
                device.init();
            }
            list.add(device);
        }
        devices.clear();
        devices.addAll(list);
        added.retainAll(list);
        EventBus.getDefault().post(new UpdateListEvent());
    }

    // The model each product key is controlled through, as the device list casts them.
    private Device createDevice(GizWifiDevice wifiDevice) {
        switch (wifiDevice.getProductKey()) {
            case "efc08baa6b0a4de38d4bc9bce04ad350":
            case "cf4aaef856b84f6ea9cea29030eff19b":
            case "83139ec4bc7a406495a8a52aa6d3e75d":
            case "9cb3ec792e054c748eafe675469894e6":
                return new SixRoadLight(wifiDevice);
            case "5b3c136fd4b74f3fb2a366a254c76c9a":
            case "25c5b146791f465bbefdbfd312b9e8ea":
            case "778ea24746c14a8886eee24ec7922412":
            case "031f8753d7ad47a4bf46d89b17f40282":
                return new TitrantPump(wifiDevice);
            case "db6a58856402414283ec174642629eea":
            case "79325028f5754ffc811fcb2d4506c654":
                return new WirelessSwitch(wifiDevice);
            // water pump, out-water pump and speed governor
            case "02039876751049deb404d1d89221ec4b":
            case "02a69eb3b44b4a60a2187cbdce76a04e":
            case "954b3e52aa5141539dfcaa2fff6c9e7f":
                return new WaterPump(wifiDevice);
            case "f0d844ab0d4947ac9527a286160bc705":
            case "1d8c63eaccac4205b92c84d77d5a08fb":
                return new WavePump(wifiDevice);
            case "0cdca0490a1747f1b90aff0e1ae5293a":
                return new Feeder(wifiDevice);
            default:
                return new Device(wifiDevice);
        }
    }

    public void addDevice(Device device) {
        devices.add(device);
        added.add(device);
    }

    public List<Device> getAllDevices() {
        return devices;
    }

    public Device getDevice(String mac) {
        for (Device device : devices) {
            if (device.getGizWifiDevice().getMacAddress().equals(mac)) {
                return device;
            }
        }
        return null;
    }

    public Device getDeviceForDid(String did) {
        for (Device device : devices) {
            if (device.getGizWifiDevice().getDid() != null && device.getGizWifiDevice().getDid().equals(did)) {
                return device;
            }
        }
        return null;
    }

    /**
     * The devices a new group of this type may hold: the type chosen when adding a group names
     * its family, whose 1.0 and 2.0 models (wave pumps, lights) are both offered.
     */
    public List<Device> getDeviceFromProductKey(String productKey) {
        List<String> keys = new ArrayList<>();
        keys.add(productKey);
        if (productKey.equals("f0d844ab0d4947ac9527a286160bc705")) {
            keys.add("1d8c63eaccac4205b92c84d77d5a08fb");
        } else if (productKey.equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            keys.add("83139ec4bc7a406495a8a52aa6d3e75d");
        }
        List<Device> list = new ArrayList<>();
        for (Device device : devices) {
            if (keys.contains(device.getGizWifiDevice().getProductKey())) {
                list.add(device);
            }
        }
        return list;
    }

    // The devices of exactly this product key (what an existing group may add).
    public List<Device> getDeviceFromProductKey2(String productKey) {
        List<Device> list = new ArrayList<>();
        for (Device device : devices) {
            if (device.getGizWifiDevice().getProductKey().equals(productKey)) {
                list.add(device);
            }
        }
        return list;
    }
}
