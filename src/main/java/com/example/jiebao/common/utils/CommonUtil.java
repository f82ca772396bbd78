/*
 * Returns the current Wi-Fi SSID with its quotes kept, or null, through NetUtils.getWifiSSID.
 */
package com.example.jiebao.common.utils;

import android.content.Context;
import android.net.wifi.WifiManager;

public class CommonUtil {

    public static String getCurrentWifiSSID(Context context) {
        return NetUtils.getWifiSSID(context, (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
    }
}
