/*
 * Wraps a Gizwits Wi-Fi device as a feeder: the listener attached in the constructor routes each
 * successful report either into the status and timer fields or into the fault handler. Data
 * reports overwrite the switch, mode, manual, deal, timer flag, date/time and timer byte arrays,
 * then post an UpdateListEvent so screens can redraw. Alert reports set the UART and over-current
 * flags and pop a troubleshooting dialog on the current activity, with each alert throttled
 * separately. showError lets a screen show active faults again on demand, and sendCommand, setDeal
 * and setDate write small attribute maps back to the device.
 */
package com.example.jiebao.common.model;

import android.app.Activity;
import android.util.Log;

import com.berwin.cocoadialog.CocoaDialog;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.utils.DialogUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class Feeder extends Device {
    /**
     * Attribute names used as keys both in the maps the device reports and in the maps written
     * back to it.
     */
    public static final String KEY_SWITCH = "SwitchON";
    public static final String KEY_MODE = "Mode";
    public static final String KEY_MANUAL = "Manual";
    public static final String KEY_DEAL = "Deal";
    public static final String KEY_TIMER_ON = "TimerON";
    public static final String KEY_YMD_DATA = "YMDData";
    public static final String KEY_HMS_DATA = "HMSData";
    public static final String KEY_TIMER1 = "Timer1";
    public static final String KEY_TIMER2 = "Timer2";
    public static final String KEY_TIMER3 = "Timer3";
    public static final String KEY_TIMER4 = "Timer4";
    public static final String KEY_TIMER5 = "Timer5";
    public static final String KEY_TIMER6 = "Timer6";
    public static final String KEY_TIMER7 = "Timer7";
    public static final String KEY_TIMER8 = "Timer8";
    public static final String KEY_TIMER9 = "Timer9";
    public static final String KEY_TIMER10 = "Timer10";
    public static final String KEY_TIMER11 = "Timer11";
    public static final String KEY_TIMER12 = "Timer12";

    public static final String KEY_FAULT_UART = "Fault_UART";
    public static final String KEY_OVERCURRENT = "OverCurrent";//过电流

    public boolean mTimerOn;

    public boolean mSwitch;
    public boolean mMode;
    public boolean mManual;
    public int mDeal;

    /**
     * Latest fault flags from alert reports; showError reads them to decide which dialogs to open.
     */
    public boolean isFaultUart = false;
    public boolean isOverCurrent = false;//过电流
    /**
     * Time of the last dialog for each alert in milliseconds; 0 means none has been shown yet,
     * which lets the first alert through without a time check.
     */
    private long lastFaultUartTime = 0;
    private long lastOverCurrentTime = 0;

    /**
     * Raw byte arrays as last reported by the device; each stays null until a report carries its
     * key.
     */
    public byte[] YMDData;
    public byte[] HMSData;

    public byte[] Timer1;
    public byte[] Timer2;
    public byte[] Timer3;
    public byte[] Timer4;
    public byte[] Timer5;
    public byte[] Timer6;
    public byte[] Timer7;
    public byte[] Timer8;
    public byte[] Timer9;
    public byte[] Timer10;
    public byte[] Timer11;
    public byte[] Timer12;
    /**
     * errorDialog serves the UART alert opened by showError, errorDialog2 the UART alert opened by
     * the listener, and errorDialog3 the over-current alert on both paths.
     */
    private CocoaDialog errorDialog;
    private CocoaDialog errorDialog2;
    private CocoaDialog errorDialog3;

    /**
     * Called by the SDK for each report; the two checks are independent, so a message carrying
     * both "data" and "alerts" is handled by both branches, data first.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("接收到数据");
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
                // Posted only after the fields are updated, so subscribers read the new values.
                EventBus.getDefault().post(new UpdateListEvent());
            }
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("alerts") != null) {
                getDataFromReceiveFaultsMap(dataMap);
            }
        }
    };

    /**
     * The listener is attached here, so reports start updating this object as soon as it is built.
     */
    public Feeder(GizWifiDevice gizWifiDevice) {
        super(gizWifiDevice);
        init();
    }

    /**
     * Replaces whatever listener the device had before; calling it again just binds the same
     * listener once more.
     */
    public void init() {
        getGizWifiDevice().setListener(listener);
    }

    @Override
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> receiveMap) {
        if (receiveMap.get("alerts") != null) {
            // The alerts value is cast to a map of attribute name to Boolean; an alert key missing
            // from it leaves its flag unchanged.
            ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) receiveMap.get("alerts");
            Set<String> keySet = data.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(KEY_FAULT_UART)) {
                    // Unboxing cast: a null value here would throw NullPointerException.
                    isFaultUart = (Boolean) data.get(key);
                    if (isFaultUart) {
                        // show the alert at most once every three minutes
                        if ((lastFaultUartTime != 0 && System.currentTimeMillis() - lastFaultUartTime < 3 * 60 * 1000)) {
                            // Only this alert is skipped during the quiet window; the keys still
                            // left in this map, including OverCurrent, are read as usual.
                            continue;
                        }
                        // Example: a dialog shown at 0 s, a repeat at 100 s is skipped (100000 <
                        // 180000 ms), and one at 200 s is shown and restarts the window.
                        lastFaultUartTime = System.currentTimeMillis();
                        // A dialog that is not showing is built anew, so it opens in the current
                        // activity with the device's current name.
                        if (errorDialog2 == null || !errorDialog2.isShowing()) {
                            String contens = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
                            errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), contens, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        // A dialog that is already up is not shown again, so repeated alerts do
                        // not stack; only a new or closed one is shown.
                        if (!errorDialog2.isShowing()) {
                            errorDialog2.show();
                        }
                    }
                }
                if (key.equals(KEY_OVERCURRENT)) {
                    // Handled like the UART alert, but with errorDialog3, lastOverCurrentTime and
                    // the over-current text.
                    isOverCurrent = (Boolean) data.get(key);
                    if (isOverCurrent) {
                        // Same three-minute throttle as the UART alert, with its own timestamp.
                        if ((lastOverCurrentTime != 0 && System.currentTimeMillis() - lastOverCurrentTime < 3 * 60 * 1000)) {
                            continue;
                        }
                        lastOverCurrentTime = System.currentTimeMillis();
                        if (errorDialog3 == null || !errorDialog3.isShowing()) {
                            String contens = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_feeder_error_over_current);
                            errorDialog3 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), contens, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog3.isShowing()) {
                            errorDialog3.show();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> receiveMap) {
        if (receiveMap.get("data") != null) {
            // Each known key overwrites its field; unlisted keys are ignored, and fields whose
            // keys are absent from this report keep their previous values.
            ConcurrentHashMap<String, Object> data = (ConcurrentHashMap<String, Object>) receiveMap.get("data");
            Set<String> keySet = data.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key.equals(KEY_SWITCH)) {
                    // Unboxing casts: a value of another type throws ClassCastException, and a
                    // null one throws NullPointerException.
                    mSwitch = ((boolean) data.get(key));
                }
                if (key.equals(KEY_MODE)) {
                    mMode = ((boolean) data.get(key));
                }
                if (key.equals(KEY_MANUAL)) {
                    mManual = ((boolean) data.get(key));
                }
                if (key.equals(KEY_DEAL)) {
                    mDeal = ((int) data.get(key));
                }
                if (key.equals(KEY_TIMER_ON)) {
                    mTimerOn = ((boolean) data.get(key));
                }
                if (key.equals(KEY_YMD_DATA)) {
                    // The received array is stored by reference, not copied.
                    YMDData = (byte[]) data.get(key);
                }
                if (key.equals(KEY_HMS_DATA)) {
                    HMSData = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER1)) {
                    Timer1 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER2)) {
                    Timer2 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER3)) {
                    Timer3 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER4)) {
                    Timer4 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER5)) {
                    Timer5 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER7)) {
                    Timer7 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER8)) {
                    Timer8 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER9)) {
                    Timer9 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER10)) {
                    Timer10 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER11)) {
                    Timer11 = (byte[]) data.get(key);
                }
                if (key.equals(KEY_TIMER12)) {
                    Timer12 = (byte[]) data.get(key);
                }
            }
        }
    }

    @Override
    public void showError(Activity activity) {
        // Unlike the listener path, this has no time throttle and builds the dialog on the
        // activity passed in, though its strings still come from the current activity.
        if (isFaultUart) {
            String contens = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
            // If this dialog is already open, the method returns at once.
            if(errorDialog!=null && errorDialog.isShowing()){
                return;
            }
            errorDialog = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), contens, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();
        }
        if (isOverCurrent) {
            String contens = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_feeder_error_over_current);
            // If the over-current dialog is already open, the method returns at once.
            if(errorDialog3!=null && errorDialog3.isShowing()){
                return;
            }
            errorDialog3 = DialogUtil.alertSingleBtn(activity, JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), contens, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog3.show();
        }
    }

    public void sendCommand(String attrName, Object attrValue) {
        // A null value sends nothing and logs nothing.
        if (attrValue == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        // One attribute per write: the map holds only this key.
        dataMap.put(attrName, attrValue);
        getGizWifiDevice().write(dataMap, 5);
        Log.i("cjh","下发命令："+dataMap.toString());
    }

    /**
     * Writes the deal value alone and leaves the local mDeal as it is; that field changes only
     * when the device reports back.
     */
    public void setDeal(int deal) {
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(KEY_DEAL, deal);
        this.getGizWifiDevice().write(dataMap, 5);
    }

    public void setDate(int y, int m, int d, int hour, int min, int s){
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();

        // The year is split into its first two and last two decimal digits, so it needs at least
        // four digits; for example, 2024 becomes the bytes 20 and 24.
        String tempYear = String.valueOf(y);
        String year1 = tempYear.substring(0,2);
        String year2 = tempYear.substring(2,4);

        byte[] ymd = new byte[4];
        ymd[0] = Byte.parseByte(year1);
        ymd[1] = Byte.parseByte(year2);
        // Month and day are cast straight to bytes; for example, March 5 gives 3 and 5.
        ymd[2] = (byte) m;
        ymd[3] = (byte) d;


        byte[] hms = new byte[4];
        // The HMS array starts with a zero byte, then hour, minute and second: 13:07:09 becomes
        // {0, 13, 7, 9}.
        hms[0] = 0;
        hms[1] = (byte) hour;
        hms[2] = (byte) min;
        hms[3] = (byte) s;

        // Both arrays go out in one write, so the date and time reach the device together.
        dataMap.put(KEY_YMD_DATA, ymd);
        dataMap.put(KEY_HMS_DATA, hms);

        this.getGizWifiDevice().write(dataMap, 5);
    }

}
