/*
 * Keeps the latest state of one LED light in public fields. getDataFromReceiveDataMap reads the
 * switch and mode from a report's "data" entry, and getDataFromReceiveFaultsMap reads four fault
 * flags from its "faults" entry; each reads only the keys it knows, so a report that leaves a key
 * out keeps that field's previous value. showError later turns the fault flags into at most one
 * alert dialog.
 */
package com.example.jiebao.common.model;

import android.app.Activity;

import com.berwin.cocoadialog.CocoaDialog;
import com.example.jiebao.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model of one LED light: power, the running light mode and its faults, as last reported.
 */
public class SixRoadLight extends Device {
    public static final String KEY_SWITCH = "switch";
    public static final String KEY_MODE = "mode";

    public static final String KEY_FAULT_FAN = "Fault_Fan";
    public static final String KEY_FAULT_UART = "Fault_UART";
    public static final String KEY_FAULT_OVER_TEMP = "Fault_OverTemp";
    public static final String KEY_FAULT_OVER_CURRENT = "Fault_OverCurrent";

    public boolean mSwitch;
    public int mMode;

    public boolean isFaultFan;
    public boolean isFaultUart;
    public boolean isOverTemp;
    public boolean isOverCurrentTime;
    private CocoaDialog errorDialog;

    public SixRoadLight(GizWifiDevice device) {
        super(device);
        init();
    }

    @Override
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // The report must carry a "data" entry that is a ConcurrentHashMap; switch has to be a
        // Boolean and mode an Integer, or the cast throws. Unknown keys are skipped.
        ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            if (key.equals(KEY_SWITCH)) mSwitch = (boolean) map.get(key);
            if (key.equals(KEY_MODE)) mMode = (int) map.get(key);
        }
    }

    @Override
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        // Each flag takes the reported value, so a fault that later comes back false clears the
        // flag showError checks. alertFault is called with the key and a message only while the
        // flag is true.
        ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("faults");
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            if (key.equals(KEY_FAULT_FAN)) {
                isFaultFan = (boolean) map.get(key);
                if (isFaultFan && !alertFault(key, R.string.text_device_error_fan)) continue;
            }
            if (key.equals(KEY_FAULT_UART)) {
                isFaultUart = (boolean) map.get(key);
                if (isFaultUart && !alertFault(key, R.string.text_device_error_uart)) continue;
            }
            if (key.equals(KEY_FAULT_OVER_TEMP)) {
                isOverTemp = (boolean) map.get(key);
                if (isOverTemp && !alertFault(key, R.string.text_light_over_temp)) continue;
            }
            if (key.equals(KEY_FAULT_OVER_CURRENT)) {
                isOverCurrentTime = (boolean) map.get(key);
                if (isOverCurrentTime && !alertFault(key, R.string.text_light_over_current)) continue;
            }
        }
    }

    // Shows the first fault that is set, unless an error alert is already showing.
    @Override
    public void showError(Activity activity) {
        // While the previous alert is still on screen nothing happens, so repeated calls do not
        // stack dialogs; once it is closed, the next call builds a new one.
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        // The order of the tests sets the priority: with the fan and over-temperature flags both
        // set, only the fan alert shows.
        if (isFaultFan) {
            errorDialog = faultDialog(activity, R.string.text_device_error_fan);
        } else if (isFaultUart) {
            errorDialog = faultDialog(activity, R.string.text_device_error_uart);
        } else if (isOverTemp) {
            errorDialog = faultDialog(activity, R.string.text_light_over_temp);
        } else if (isOverCurrentTime) {
            errorDialog = faultDialog(activity, R.string.text_light_over_current);
        } else {
            return;
        }
        errorDialog.show();
    }
}
