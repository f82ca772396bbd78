// Hook into the Gizwits stand-in world (no vendor counterpart): accounts, SMS codes, simulated
// devices and the cloud's groups and schedules, for runs and tests.
package com.gizwits.gizwifisdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GizWorld {
    static final Object LOCK = new Object();

    /** account name -> {uid, password} */
    static final Map<String, String[]> accounts = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final Map<String, GizWifiDevice> devices = new LinkedHashMap<>();
    /** cloud: group id -> group fields (id, group_name, product_key, ..., uid, dids) */
    static final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    /** cloud: did -> schedule items */
    static final Map<String, List<com.google.gson.JsonObject>> schedules = new HashMap<>();
    private static int seq;

    private GizWorld() {
    }

    static String newId(String prefix) {
        return prefix + Long.toHexString(System.nanoTime()) + (++seq);
    }

    /** Empty world; tests call it first. */
    public static void reset() {
        synchronized (LOCK) {
            accounts.clear();
            tokens.clear();
            smsCodes.clear();
            devices.clear();
            groups.clear();
            schedules.clear();
            GizDeviceSharing.shares.clear();
        }
        GizWifiSDK.sharedInstance().resetSession();
    }

    /** Phone or email; returns the uid. */
    public static String addAccount(String account, String password) {
        synchronized (LOCK) {
            String[] a = accounts.get(account);
            if (a == null) {
                a = new String[]{newId("u"), password};
                accounts.put(account, a);
            }
            a[1] = password;
            return a[0];
        }
    }

    /** The last SMS code "sent" to that phone. */
    public static String smsCode(String phone) {
        synchronized (LOCK) {
            return smsCodes.get(phone);
        }
    }

    /** Bound to the account (a second account shares it), powered, on the Wi-Fi. */
    public static GizWifiDevice bindDevice(String account, String productKey, String mac, boolean online) {
        synchronized (LOCK) {
            GizWifiDevice d = devices.get(mac);
            if (d == null) {
                d = new GizWifiDevice(productKey, mac);
                devices.put(mac, d);
            }
            joinWifi(d);
            d.online = online;
            String[] a = accounts.get(account);
            d.owners.add(a != null ? a[0] : addAccount(account, null));
            return d;
        }
    }

    /** Powered on, waiting in AP mode with its own hotspot. */
    public static void addApDevice(String productKey, String mac, String hotspotSsid) {
        synchronized (LOCK) {
            GizWifiDevice d = new GizWifiDevice(productKey, mac);
            d.hotspot = hotspotSsid;
            d.online = true;
            devices.put(mac, d);
        }
    }

    /** The device's current data points. */
    public static Map<String, Object> state(String mac) {
        GizWifiDevice d = device(mac);
        return d == null ? null : new HashMap<>(d.state);
    }

    /**
     * The device changes and reports. Entries whose value is a map (e.g. "faults", "alerts") are
     * reported as that section; the others are merged into the data points.
     */
    @SuppressWarnings("unchecked")
    public static void report(String mac, Map<String, Object> dataPoints) {
        GizWifiDevice d = device(mac);
        Map<String, Object> sections = new HashMap<>();
        for (Map.Entry<String, Object> e : dataPoints.entrySet()) {
            if (e.getValue() instanceof Map) {
                sections.put(e.getKey(), new ConcurrentHashMap<>((Map<String, Object>) e.getValue()));
            } else {
                d.state.put(e.getKey(), e.getValue());
            }
        }
        d.report(0, sections);
    }

    /** Port the cloud stand-in listens on (0 before the SDK's start call). */
    public static int cloudPort() {
        return GizCloud.port();
    }

    /** Position the cloud holds for the device: {latitude, longitude} (nulls when sent without), or null. */
    public static Double[] position(String mac) {
        GizWifiDevice d = device(mac);
        return d == null || !d.located ? null : new Double[]{d.latitude, d.longitude};
    }

    static GizWifiDevice device(String mac) {
        synchronized (LOCK) {
            return devices.get(mac);
        }
    }

    static void joinWifi(GizWifiDevice d) {
        d.hotspot = null;
        d.online = true;
        if (d.did == null) {
            d.did = newId("did");
        }
    }

    static String uidOfToken(String token) {
        synchronized (LOCK) {
            return token == null ? null : tokens.get(token);
        }
    }

    /** Devices bound to the uid, in the order they came into the world. */
    static List<GizWifiDevice> devicesOf(String uid) {
        synchronized (LOCK) {
            List<GizWifiDevice> list = new ArrayList<>();
            for (GizWifiDevice d : devices.values()) {
                if (d.owners.contains(uid)) {
                    list.add(d);
                }
            }
            return list;
        }
    }
}
