package com.example.jiebao.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetUtils {

    /**
     * The SSID of the Wi-Fi the phone is on, as the system reports it (in quotes), or null.
     */
    public static String getWifiSSID(Context context, WifiManager wifiManager) {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    /**
     * The same SSID without the quotes.
     */
    public static String getCurentWifiSSID(Context context) {
        String ssid = getWifiSSID(context, (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
