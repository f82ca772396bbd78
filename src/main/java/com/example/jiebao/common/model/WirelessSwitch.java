/*
 * Keeps the latest state of a wireless switch in public fields and sends per-channel commands.
 * getDataFromReceiveDataMap copies the known data points from a report's "data" entry, and fields
 * whose keys a report omits keep their values. setTimer and setManual turn a zero-based channel
 * into its data point name and pass the name and value to sendCommand.
 */
package com.example.jiebao.common.model;

import com.gizwits.gizwifisdk.api.GizWifiDevice;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model of a wireless switch with one or four loads: power, and per channel its state, manual mode
 * and timer flag, as last reported.
 */
public class WirelessSwitch extends Device {
    public static final String KEY_SWITCH = "switch";
    public static final String KEY_CHANNE1 = "channe1";
    public static final String KEY_CHANNE2 = "channe2";
    public static final String KEY_CHANNE3 = "channe3";
    public static final String KEY_CHANNE4 = "channe4";
    public static final String KEY_MANUAL1 = "Manual1";
    public static final String KEY_MANUAL2 = "Manual2";
    public static final String KEY_MANUAL3 = "Manual3";
    public static final String KEY_MANUAL4 = "Manual4";
    public static final String KEY_TIMER1_ON = "Timer1ON";
    public static final String KEY_TIMER2_ON = "Timer2ON";
    public static final String KEY_TIMER3_ON = "Timer3ON";
    public static final String KEY_TIMER4_ON = "Timer4ON";
    // A channel's time slots, four bytes each: on hour, on minute, off hour, off minute.
    public static final String KEY_TIME1 = "Time1";
    public static final String KEY_TIME2 = "Time2";
    public static final String KEY_TIME3 = "Time3";
    public static final String KEY_TIME4 = "Time4";

    public boolean mSwitch;
    public boolean mChanne1, mChanne2, mChanne3, mChanne4;
    public boolean mManual1, mManual2, mManual3, mManual4;
    public boolean mTimer1On, mTimer2On, mTimer3On, mTimer4On;
    /**
     * The time tables stay null until a report carries them and hold the reported arrays. At four
     * bytes per slot, slot n begins at byte 4n, so the second slot (n = 1) is bytes 4..7.
     */
    public byte[] mTime1, mTime2, mTime3, mTime4;

    public WirelessSwitch(GizWifiDevice device) {
        super(device);
        init();
    }

    @Override
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // Requires a "data" entry that is a ConcurrentHashMap; the switch, channel, manual and
        // timer points must be Booleans and the Time points byte arrays, or the cast throws
        // ClassCastException.
        ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
        for (Iterator<String> i = map.keySet().iterator(); i.hasNext(); ) {
            String key = i.next();
            Object value = map.get(key);
            if (key.equals(KEY_SWITCH)) mSwitch = (boolean) value;
            if (key.equals(KEY_CHANNE1)) mChanne1 = (boolean) value;
            if (key.equals(KEY_CHANNE2)) mChanne2 = (boolean) value;
            if (key.equals(KEY_CHANNE3)) mChanne3 = (boolean) value;
            if (key.equals(KEY_CHANNE4)) mChanne4 = (boolean) value;
            if (key.equals(KEY_MANUAL1)) mManual1 = (boolean) value;
            if (key.equals(KEY_MANUAL2)) mManual2 = (boolean) value;
            if (key.equals(KEY_MANUAL3)) mManual3 = (boolean) value;
            if (key.equals(KEY_MANUAL4)) mManual4 = (boolean) value;
            if (key.equals(KEY_TIMER1_ON)) mTimer1On = (boolean) value;
            if (key.equals(KEY_TIMER2_ON)) mTimer2On = (boolean) value;
            if (key.equals(KEY_TIMER3_ON)) mTimer3On = (boolean) value;
            if (key.equals(KEY_TIMER4_ON)) mTimer4On = (boolean) value;
            if (key.equals(KEY_TIME1)) mTime1 = (byte[]) value;
            if (key.equals(KEY_TIME2)) mTime2 = (byte[]) value;
            if (key.equals(KEY_TIME3)) mTime3 = (byte[]) value;
            if (key.equals(KEY_TIME4)) mTime4 = (byte[]) value;
        }
    }

    // Zero-based channel: 0, 1 and 2 are the first three, any other number the fourth.
    public void setTimer(int channel, boolean on) {
        // Example: setTimer(1, true) sends Timer2ON true, while setTimer(5, false) fails every
        // test and sends Timer4ON false.
        sendCommand(channel == 0 ? KEY_TIMER1_ON : channel == 1 ? KEY_TIMER2_ON : channel == 2 ? KEY_TIMER3_ON : KEY_TIMER4_ON, on);
    }

    /**
     * Same channel mapping as setTimer: 0 gives Manual1, 1 Manual2, 2 Manual3 and any other number
     * Manual4.
     */
    public void setManual(int channel, boolean on) {
        sendCommand(channel == 0 ? KEY_MANUAL1 : channel == 1 ? KEY_MANUAL2 : channel == 2 ? KEY_MANUAL3 : KEY_MANUAL4, on);
    }
}
