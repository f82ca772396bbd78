// Stand-in for the Gizwits SDK's device object. It is also the stand-in world's simulated device:
// product key, MAC, did, alias, remark, online, data points and owners live here, and the device
// "keeps what it is told": a write merges the data points and the whole state is reported back.
package com.gizwits.gizwifisdk.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GizWifiDevice implements Parcelable {
    String mac;
    String did;
    String productKey;
    String alias;
    String remark;
    boolean online;
    /** The SSID of its own hotspot while it waits in AP mode, else null. */
    String hotspot;
    final ConcurrentHashMap<String, Object> state = new ConcurrentHashMap<>();
    final Set<String> owners = new LinkedHashSet<>();
    Double latitude, longitude;
    boolean located;

    private GizWifiDeviceListener listener;
    private boolean subscribed;

    GizWifiDevice(String productKey, String mac) {
        this.productKey = productKey;
        this.mac = mac;
    }

    public String getMacAddress() {
        return mac;
    }

    public String getDid() {
        return did;
    }

    public String getProductKey() {
        return productKey;
    }

    public String getAlias() {
        return alias;
    }

    public String getRemark() {
        return remark;
    }

    /** Bound to the account logged in through the SDK. */
    public boolean isBind() {
        synchronized (GizWorld.LOCK) {
            return owners.contains(GizWifiSDK.sharedInstance().uid);
        }
    }

    public GizWifiDeviceNetStatus getNetStatus() {
        if (!online) {
            return GizWifiDeviceNetStatus.GizDeviceOffline;
        }
        return subscribed ? GizWifiDeviceNetStatus.GizDeviceControlled : GizWifiDeviceNetStatus.GizDeviceOnline;
    }

    public void setListener(GizWifiDeviceListener listener) {
        this.listener = listener;
    }

    /** Subscribing makes an online device Controlled and it reports its state. */
    public void setSubscribe(String productSecret, final boolean subscribe) {
        subscribed = subscribe && online;
        if (subscribed) {
            report(0, null);
        }
    }

    /** The device merges the data points and reports its whole state (an offline device hears nothing). */
    public void write(ConcurrentHashMap<String, Object> data, int sn) {
        if (!online) {
            return;
        }
        state.putAll(data);
        report(sn, null);
    }

    /** A null argument keeps that value. */
    public void setCustomInfo(String remark, String alias) {
        synchronized (GizWorld.LOCK) {
            if (remark != null) {
                this.remark = remark;
            }
            if (alias != null) {
                this.alias = alias;
            }
        }
        GizWifiSDK.sharedInstance().reportDiscovered();
    }

    /** Reports {"data": whole state} plus any extra sections (e.g. "faults", "alerts") on the main thread. */
    void report(final int sn, Map<String, Object> sections) {
        final ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<>();
        dataMap.put("data", new ConcurrentHashMap<>(state));
        if (sections != null) {
            dataMap.putAll(sections);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.didReceiveData(GizWifiErrorCode.GIZ_SDK_SUCCESS, GizWifiDevice.this, dataMap, sn);
                }
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productKey);
        dest.writeString(mac);
        dest.writeString(did);
        dest.writeString(alias);
    }

    /** A parcelled device comes back as the same device of the world. */
    public static final Creator<GizWifiDevice> CREATOR = new Creator<GizWifiDevice>() {
        @Override
        public GizWifiDevice createFromParcel(Parcel in) {
            GizWifiDevice d = new GizWifiDevice(in.readString(), in.readString());
            d.did = in.readString();
            d.alias = in.readString();
            GizWifiDevice known = GizWorld.device(d.mac);
            return known != null ? known : d;
        }

        @Override
        public GizWifiDevice[] newArray(int size) {
            return new GizWifiDevice[size];
        }
    };
}
