/*
 * Keeps the latest state of a four-channel dosing pump in public fields and sends its calibration
 * command. getDataFromReceiveDataMap copies the known data points from a report's "data" entry and
 * getDataFromReceiveFaultsMap the two fault flags from its "faults" entry; keys a report leaves
 * out keep their previous values. showError turns the flags into one alert, and adjust writes
 * three calibration points to the device together.
 */
package com.example.jiebao.common.model;

import android.app.Activity;

import com.berwin.cocoadialog.CocoaDialog;
import com.example.jiebao.R;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model of one titrant (dosing) pump with four channels: the public fields hold the latest values
 * it reported.
 */
public class TitrantPump extends Device {
    /**
     * Keys must match the device's data point names exactly, as each report key is compared with
     * String.equals.
     */
    public static final String KEY_SWITCH = "switch";
    public static final String KEY_CHANNE1 = "channe1";
    public static final String KEY_CHANNE2 = "channe2";
    public static final String KEY_CHANNE3 = "channe3";
    public static final String KEY_CHANNE4 = "channe4";
    public static final String KEY_TIMER1_ON = "Timer1ON";
    public static final String KEY_TIMER2_ON = "Timer2ON";
    public static final String KEY_TIMER3_ON = "Timer3ON";
    public static final String KEY_TIMER4_ON = "Timer4ON";
    /**
     * Each channel's time table: 24 records of hour, minute, flow high byte, flow low byte; unused
     * records are 0xFF.
     */
    public static final String KEY_CH1_SW_TIME = "CH1SWTime";
    /**
     * The same table layout holds for channels 2 to 4: 24 records of 4 bytes make 24 × 4 = 96
     * bytes, and record n starts at byte 4n, so record 2 spans bytes 8..11.
     */
    public static final String KEY_CH2_SW_TIME = "CH2SWTime";
    public static final String KEY_CH3_SW_TIME = "CH3SWTime";
    public static final String KEY_CH4_SW_TIME = "CH4SWTime";
    // Days between dosing days, per channel.
    public static final String KEY_INTERVAL_T1 = "IntervalT1";
    public static final String KEY_INTERVAL_T2 = "IntervalT2";
    public static final String KEY_INTERVAL_T3 = "IntervalT3";
    public static final String KEY_INTERVAL_T4 = "IntervalT4";
    // Calibration: speed, zero-based channel, on/off and the calibration time in seconds.
    public static final String KEY_CALIB1 = "Calib1";
    public static final String KEY_CAL_SET = "CALSet";
    public static final String KEY_CAL_SW = "CALSw";
    public static final String KEY_CAL_TIME = "CALTime";
    public static final String KEY_YMD_DATA = "YMDData";
    public static final String KEY_HMS_DATA = "HMSData";

    public static final String KEY_FAULT_OPEN_CIRCUIT = "Fault_OpenCircuit";
    public static final String KEY_FAULT_UART = "Fault_UART";

    public boolean mSwitch;
    public boolean mChanne1, mChanne2, mChanne3, mChanne4;
    public boolean mTimerOn1, mTimerOn2, mTimerOn3, mTimerOn4;
    // null until a report carries the channel's time table
    public byte[] mChSwTime1, mChSwTime2, mChSwTime3, mChSwTime4;
    public int mIntervalT1, mIntervalT2, mIntervalT3, mIntervalT4;
    /**
     * mCalib holds Calib1, mCalSet CALSet, mCalSw CALSw and mTime CALTime; adjust writes the first
     * three of these.
     */
    public int mCalib;
    public int mCalSet;
    public boolean mCalSw;
    public int mTime;
    /**
     * YMDData and HMSData stay null until a report carries them and are stored as given, without
     * parsing.
     */
    public byte[] YMDData;
    public byte[] HMSData;

    public boolean isOpenCircuit;
    public boolean isFaultUart;
    private CocoaDialog errorDialog;

    public TitrantPump(GizWifiDevice device) {
        super(device);
        init();
    }

    @Override
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // The report must carry a "data" entry that is a ConcurrentHashMap; each value must match
        // its cast (Boolean, Integer or byte[]) or a ClassCastException follows. The byte arrays
        // are assigned, not copied, so a field refers to the reported array itself.
        ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            // The value is fetched once per key and cast only by the branch whose key matches; the
            // key constants all differ, so at most one branch matches.
            Object value = map.get(key);
            if (key.equals(KEY_SWITCH)) mSwitch = (boolean) value;
            if (key.equals(KEY_CHANNE1)) mChanne1 = (boolean) value;
            if (key.equals(KEY_CHANNE2)) mChanne2 = (boolean) value;
            if (key.equals(KEY_CHANNE3)) mChanne3 = (boolean) value;
            if (key.equals(KEY_CHANNE4)) mChanne4 = (boolean) value;
            if (key.equals(KEY_TIMER1_ON)) mTimerOn1 = (boolean) value;
            if (key.equals(KEY_TIMER2_ON)) mTimerOn2 = (boolean) value;
            if (key.equals(KEY_TIMER3_ON)) mTimerOn3 = (boolean) value;
            if (key.equals(KEY_TIMER4_ON)) mTimerOn4 = (boolean) value;
            if (key.equals(KEY_CH1_SW_TIME)) mChSwTime1 = (byte[]) value;
            if (key.equals(KEY_CH2_SW_TIME)) mChSwTime2 = (byte[]) value;
            if (key.equals(KEY_CH3_SW_TIME)) mChSwTime3 = (byte[]) value;
            if (key.equals(KEY_CH4_SW_TIME)) mChSwTime4 = (byte[]) value;
            if (key.equals(KEY_INTERVAL_T1)) mIntervalT1 = (int) value;
            if (key.equals(KEY_INTERVAL_T2)) mIntervalT2 = (int) value;
            if (key.equals(KEY_INTERVAL_T3)) mIntervalT3 = (int) value;
            if (key.equals(KEY_INTERVAL_T4)) mIntervalT4 = (int) value;
            if (key.equals(KEY_CALIB1)) mCalib = (int) value;
            if (key.equals(KEY_CAL_SET)) mCalSet = (int) value;
            if (key.equals(KEY_CAL_SW)) mCalSw = (boolean) value;
            if (key.equals(KEY_CAL_TIME)) mTime = (int) value;
            if (key.equals(KEY_YMD_DATA)) YMDData = (byte[]) value;
            if (key.equals(KEY_HMS_DATA)) HMSData = (byte[]) value;
        }
    }

    @Override
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        // Same pattern as the data map: each flag takes the reported value, true or false, and
        // alertFault runs only for a flag that is true.
        ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("faults");
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            if (key.equals(KEY_FAULT_OPEN_CIRCUIT)) {
                isOpenCircuit = (boolean) map.get(key);
                if (isOpenCircuit && !alertFault(key, R.string.text_light_open_circuit)) {
                    continue;
                }
            }
            if (key.equals(KEY_FAULT_UART)) {
                isFaultUart = (boolean) map.get(key);
                if (isFaultUart && !alertFault(key, R.string.text_device_error_uart)) {
                    continue;
                }
            }
        }
    }

    // Shows the first fault that is set, unless an error alert is already showing.
    @Override
    public void showError(Activity activity) {
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        // Open circuit wins over the UART fault when both are set; with neither set no dialog is
        // built and errorDialog keeps its old reference.
        if (isOpenCircuit) {
            errorDialog = faultDialog(activity, R.string.text_light_open_circuit);
        } else if (isFaultUart) {
            errorDialog = faultDialog(activity, R.string.text_device_error_uart);
        } else {
            return;
        }
        errorDialog.show();
    }

    // Starts or stops calibrating the zero-based channel at the given speed, in one write.
    public void adjust(boolean isOpen, int speed, int channel) {
        // A fresh map per call holds only the three calibration points, so no other data point is
        // written. Example: adjust(true, 50, 0) sends CALSw true, Calib1 50 and CALSet 0.
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(KEY_CAL_SW, isOpen);
        dataMap.put(KEY_CALIB1, speed);
        dataMap.put(KEY_CAL_SET, channel);
        getGizWifiDevice().write(dataMap, 5);
    }
}
