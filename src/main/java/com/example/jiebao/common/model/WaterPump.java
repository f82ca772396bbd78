/*
 * Models one Wi-Fi water pump on the Gizwits SDK. It keeps the device's last reported state in
 * public fields, shows alert dialogs for reported faults, and writes control commands back to the
 * device. The constructor registers a listener whose didReceiveData passes the "data" sub-map to
 * getDataFromReceiveDataMap, which fills the state fields and then posts an UpdateListEvent, and
 * passes the "faults" sub-map to getDataFromReceiveFaultsMap, which sets the fault flags and shows
 * throttled dialogs. Commands go either straight to the device through write or, for groups, to
 * the server through HttpManage. getTimerData turns the 48 raw timer slots into a de-duplicated
 * CustomizeTimer list, so it reflects only slots received before it is called.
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
import com.example.jiebao.http.HttpManage;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @function: 水泵model
 */

public class WaterPump extends Device {
    /**
     * Attribute names used as keys both in the received "data" map and in the maps written to the
     * device. Parsing compares them with equals, so a key must match the device's spelling exactly
     * or its field is never updated.
     */
    public static final String KEY_SWITCH = "SwitchON";
    public static final String KEY_MOTOR_SPEED = "Motor_Speed";
    public static final String KEY_FEED_SWITCH = "FeedSwitch";
    public static final String KEY_FEED_TIME = "FeedTime";
    /**
     * TimerON is written as false by setMotorSpeed and setFeedSwitch and as true by
     * timerEnableUse. timerPreset and setTimerON write whichever value they are given.
     */
    public static final String KEY_TIMER_ON = "TimerON";
    public static final String KEY_AUTO_MODE = "AutoMode";
    public static final String KEY_AUTO_GEARS = "AutoGears";
    public static final String KEY_AUTO_FEEDTIME = "AutoFeedTime";
    /**
     * setDate writes these two keys as literal strings rather than through the constants, so
     * renaming one of them means changing both places.
     */
    public static final String KEY_YMD_DATA = "YMDData";
    public static final String KEY_HMS_DATA = "HMSData";
    /**
     * Forty-eight timer slot keys, AutoTime00 to AutoTime47. Each maps to the Timer field with the
     * same index in getDataFromReceiveDataMap, and getTimerData reads the slots back in index
     * order.
     */
    public static final String KEY_TIMER0 = "AutoTime00";
    public static final String KEY_TIMER1 = "AutoTime01";
    public static final String KEY_TIMER2 = "AutoTime02";
    public static final String KEY_TIMER3 = "AutoTime03";
    public static final String KEY_TIMER4 = "AutoTime04";
    public static final String KEY_TIMER5 = "AutoTime05";
    public static final String KEY_TIMER6 = "AutoTime06";
    public static final String KEY_TIMER7 = "AutoTime07";
    public static final String KEY_TIMER8 = "AutoTime08";
    public static final String KEY_TIMER9 = "AutoTime09";
    public static final String KEY_TIMER10 = "AutoTime10";
    public static final String KEY_TIMER11 = "AutoTime11";
    public static final String KEY_TIMER12 = "AutoTime12";
    public static final String KEY_TIMER13 = "AutoTime13";
    public static final String KEY_TIMER14 = "AutoTime14";
    public static final String KEY_TIMER15 = "AutoTime15";
    public static final String KEY_TIMER16 = "AutoTime16";
    public static final String KEY_TIMER17 = "AutoTime17";
    public static final String KEY_TIMER18 = "AutoTime18";
    public static final String KEY_TIMER19 = "AutoTime19";
    public static final String KEY_TIMER20 = "AutoTime20";
    public static final String KEY_TIMER21 = "AutoTime21";
    public static final String KEY_TIMER22 = "AutoTime22";
    public static final String KEY_TIMER23 = "AutoTime23";
    public static final String KEY_TIMER24 = "AutoTime24";
    public static final String KEY_TIMER25 = "AutoTime25";
    public static final String KEY_TIMER26 = "AutoTime26";
    public static final String KEY_TIMER27 = "AutoTime27";
    public static final String KEY_TIMER28 = "AutoTime28";
    public static final String KEY_TIMER29 = "AutoTime29";
    public static final String KEY_TIMER30 = "AutoTime30";
    public static final String KEY_TIMER31 = "AutoTime31";
    public static final String KEY_TIMER32 = "AutoTime32";
    public static final String KEY_TIMER33 = "AutoTime33";
    public static final String KEY_TIMER34 = "AutoTime34";
    public static final String KEY_TIMER35 = "AutoTime35";
    public static final String KEY_TIMER36 = "AutoTime36";
    public static final String KEY_TIMER37 = "AutoTime37";
    public static final String KEY_TIMER38 = "AutoTime38";
    public static final String KEY_TIMER39 = "AutoTime39";
    public static final String KEY_TIMER40 = "AutoTime40";
    public static final String KEY_TIMER41 = "AutoTime41";
    public static final String KEY_TIMER42 = "AutoTime42";
    public static final String KEY_TIMER43 = "AutoTime43";
    public static final String KEY_TIMER44 = "AutoTime44";
    public static final String KEY_TIMER45 = "AutoTime45";
    public static final String KEY_TIMER46 = "AutoTime46";
    public static final String KEY_TIMER47 = "AutoTime47";

    /**
     * Keys looked up in the received "faults" map. Each key drives one is-flag, one last-alert
     * timestamp and one dialog field in getDataFromReceiveFaultsMap.
     */
    public static final String KEY_FAULT_OVER_CURRENT = "Fault_Overcurrent";
    public static final String KEY_FAULT_OVER_OLTAGE = "Fault_Overvoltage";
    public static final String KEY_FAULT_OVER_TEMP = "Fault_OverTemp";
    public static final String KEY_FAULT_UNDER_VOLTAGE = "Fault_Undervoltage";
    public static final String KEY_FAULT_LOCKEDROTOR = "Fault_Lockedrotor";
    public static final String KEY_FAULT_NO_LIVELOAD = "Fault_no_liveload";
    public static final String KEY_FAULT_UART = "Fault_UART";
    //开关状态
    public boolean mSwitch;
    /**
     * Numeric state from the last data report. The ints start at 0 and keep their old value when a
     * later report leaves the key out. setFeedSwitch sends mFeedTime and mMotorSpeed back to the
     * device, so they should be current before that call.
     */
    public int mMotorSpeed;
    public boolean mFeedSwitch;
    public  int mFeedTime;
    public  boolean mTimerOn;
    public  int mAutoMode;
    public int mAutoGears;
    public  int mAutoFeedTime;
    /**
     * Raw byte arrays kept as the references cast from the received map. They stay null until
     * their key first arrives, and their length is not checked here.
     */
    public byte[] YMDData;
    public byte[] HMSData;
    /**
     * Timer slot arrays, null until the matching AutoTime key arrives. timerIsUse and addTimerData
     * read only the first six bytes of each slot.
     */
    public byte[] Timer0;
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
    public byte[] Timer13;
    public byte[] Timer14;
    public byte[] Timer15;
    public byte[] Timer16;
    public byte[] Timer17;
    public byte[] Timer18;
    public byte[] Timer19;
    public byte[] Timer20;
    public byte[] Timer21;
    public byte[] Timer22;
    public byte[] Timer23;
    public byte[] Timer24;
    public byte[] Timer25;
    public byte[] Timer26;
    public byte[] Timer27;
    public byte[] Timer28;
    public byte[] Timer29;
    public byte[] Timer30;
    public byte[] Timer31;
    public byte[] Timer32;
    public byte[] Timer33;
    public byte[] Timer34;
    public byte[] Timer35;
    public byte[] Timer36;
    public byte[] Timer37;
    public byte[] Timer38;
    public byte[] Timer39;
    public byte[] Timer40;
    public byte[] Timer41;
    public byte[] Timer42;
    public byte[] Timer43;
    public byte[] Timer44;
    public byte[] Timer45;
    public byte[] Timer46;
    public byte[] Timer47;
    //异常状态
    public boolean isOverCurrent;//过流保护
    /**
     * Fault flags set to true or false as the faults map reports them. showError reads them to
     * decide which dialog to open.
     */
    public boolean isOverVoltage;//过压保护
    public boolean isOverTemp;//过温保护
    public boolean isUndervoltage;//欠压保护
    public boolean isLockedrotor;//堵转保护
    public boolean isNoLiveLoad;
    public boolean isUart;//UART异常
    /**
     * errorDialog is shared by all seven checks in showError. errorDialog1 to errorDialog7 each
     * belong to one fault in getDataFromReceiveFaultsMap, so alerts for different faults can be
     * open at the same time there.
     */
    private CocoaDialog errorDialog;
    private CocoaDialog errorDialog1;
    private CocoaDialog errorDialog2;
    private CocoaDialog errorDialog3;
    private CocoaDialog errorDialog4;
    private CocoaDialog errorDialog5;
    private CocoaDialog errorDialog6;
    private CocoaDialog errorDialog7;
    /**
     * Wall-clock time in ms of the last alert for each fault, with 0 meaning no alert yet. A
     * timestamp is updated only when an alert gets past the 180000 ms throttle, not on every
     * report, so a fault that keeps being reported alerts again about every three minutes.
     */
    private long lastOverCurrentTime=0;
    private long lastOverVoltageTime=0;
    private long lastOverTempTime=0;
    private long lastUndervoltageTime=0;
    private long lastLockedrotorTime=0;
    private long lastNoLiveloadTime=0;
    private long lastUartTime=0;

    /**
     * The listener is registered at once, so parsing and fault alerts start as soon as the SDK
     * delivers data for this device.
     */
    public WaterPump(GizWifiDevice device)
    {
        super(device);
        this.init();
    }

    /**
     * Points the device obtained from Device's getGizWifiDevice at this object's listener field.
     * Calling it again sets the same listener.
     */
    public  void init()
    {
        getGizWifiDevice().setListener(listener);
    }


    /**
     * Checks the fault flags in a fixed order: over-current, over-voltage, over-temp,
     * under-voltage, locked rotor, no live load, UART. Each message is built as a name line, a MAC
     * line and an error line. The passed activity hosts the dialog, while every string resource
     * comes from JieBaoApp.getCurrentActivity(), which must be non-null here. Unlike the fault
     * parser, this method has no three-minute throttle.
     */
    public void showError(Activity activity) {
        if (isOverCurrent) {
            String text = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_over_current);
            // If a dialog is still open from an earlier call, the method returns at once, so none
            // of the later flags are checked on that call.
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            } else {
                // The new dialog replaces the shared reference, so the checks that follow test
                // this dialog rather than any earlier one.
                errorDialog = DialogUtil.alertSingleBtn(activity
                        , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                        , text
                        , JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }

        }
        // This check and the five below follow the same pattern as the over-current check. Only
        // the last string resource of the message changes.
        if (isOverVoltage) {
            String text = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overvoltage);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            } else {
                errorDialog = DialogUtil.alertSingleBtn(activity
                        , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                        , text
                        , JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }

        }
        if (isOverTemp) {
            String text = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overtemp);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            } else {
                errorDialog = DialogUtil.alertSingleBtn(activity
                        , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                        , text
                        , JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }

        }
        // Under-voltage and over-voltage are separate flags, so both checks can pass on the same
        // call. They still share the one errorDialog reference.
        if (isUndervoltage) {
            String text = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_undervoltage);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            } else {
                errorDialog = DialogUtil.alertSingleBtn(activity
                        , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                        , text
                        , JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }
        }
        if (isLockedrotor) {
            String text = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_lockedrotor);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            } else {
                errorDialog = DialogUtil.alertSingleBtn(activity
                        , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                        , text
                        , JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }
        }
        if (isNoLiveLoad) {
            String text = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_no_liveload);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            } else {
                errorDialog = DialogUtil.alertSingleBtn(activity
                        , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                        , text
                        , JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }
        }
        // UART is the last flag checked. It is reached only if no earlier check returned early.
        if (isUart) {
            String text = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + this.getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            } else {
                errorDialog = DialogUtil.alertSingleBtn(activity
                        , JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting)
                        , text
                        , JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                errorDialog.show();
            }
        }
    }

    /**
     * An anonymous listener kept in a field so that init can register it. Its didReceiveData runs
     * once for each SDK callback for this device.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            // The superclass callback runs first, before any parsing.
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("接收到数据");
            // UpdateListEvent is posted only after the fields are updated, so subscribers that
            // read the fields see the new values. Both branches require GIZ_SDK_SUCCESS, and a
            // report that carries both keys runs both branches.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
                EventBus.getDefault().post(new UpdateListEvent());
            }
            // Fault parsing posts no event; the dialogs are its only visible output.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("faults") != null) {
                getDataFromReceiveFaultsMap(dataMap);
            }
            // Apart from the two success branches, the only result code handled is
            // GIZ_SDK_DEVICE_NOT_SUBSCRIBED, which triggers a resubscribe. Any other result code
            // is ignored.
            switch (result) {
                case GIZ_SDK_DEVICE_NOT_SUBSCRIBED:
                    // The product key is used directly as the switch subject, and Java throws
                    // NullPointerException when a switch subject String is null.
                    String productKey = getGizWifiDevice().getProductKey();
                    String productSecret = null;
                    // Resubscribe using the product secret that belongs to this product key
                    switch (productKey) {
                        case "PRODUCT_KEY_PLACEHOLDER_01":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_01";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_02":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_02";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_03":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_03";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_04":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_04";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_05":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_05";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_06":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_06";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_07":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_07";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_08":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_08";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_09":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_09";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_10":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_10";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_11":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_11";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_12":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_12";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_13":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_13";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_14":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_14";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_15":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_15";
                            break;
                        case "PRODUCT_KEY_PLACEHOLDER_16":
                            productSecret = "PRODUCT_SECRET_PLACEHOLDER_16";
                            break;
                        default:
                            break;
                    }
                    // If the product key matches none of the cases, productSecret is still null
                    // when passed here.
                    getGizWifiDevice().setSubscribe(productSecret, true);
                    // Other result codes fall through to the default case with no action.
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 解析故障数据
     *
     * @param dataMap
     */
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String, Object> dataMap) {
        // This repeats the caller's null check, so the method also works when called on its own.
        // The entry is cast to ConcurrentHashMap and each fault value is unboxed to boolean. A
        // different map type throws ClassCastException, a non-Boolean value does the same, and a
        // null value throws NullPointerException. Any of these leaves didReceiveData and skips the
        // remaining keys.
        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("faults");
            Set<String> keys = map.keySet();
            // Keys are visited in the map's iteration order. When several faults arrive together,
            // their dialogs open in that order, not in the order of the key constants.
            for (Iterator i = keys.iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                if (key.equals(KEY_FAULT_OVER_CURRENT)) {
                    // The flag is stored before the throttle check, so it shows the latest report
                    // even when the alert is suppressed. A false value only clears the flag; it
                    // does not close an open dialog.
                    isOverCurrent = (boolean) map.get(key);
                    if (isOverCurrent) {
                        if(lastOverCurrentTime!=0)
                        {
                            // For example, with the last alert at t=1000000 ms, a report at
                            // 1150000 gives 150000, which is below 180000, so the alert is
                            // skipped. A report at 1181000 gives 181000, and the alert shows
                            // again.
                            if((System.currentTimeMillis()-lastOverCurrentTime)< 180000L)
                            {
                                // Skips only this fault's alert; the other keys of the map are
                                // still read. It fires when the same fault was alerted less than
                                // 180000 ms (3 minutes) ago. A lastOverCurrentTime of 0 means no
                                // alert yet, so the first report always gets through.
                                continue;
                            }
                        }
                        // The time is stamped before the dialog is built, so even if building the
                        // dialog throws, this fault stays quiet for the next three minutes.
                        lastOverCurrentTime=System.currentTimeMillis();
                        // errorDialog1 is built anew whenever it is not showing, with the current
                        // activity and the device's current name and MAC.
                        if (errorDialog1 == null || !errorDialog1.isShowing()) {
                            // The same current activity hosts the dialog and supplies the strings,
                            // so it must be non-null when the fault arrives.
                            String errorText= JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + WaterPump.this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_over_current);
                            errorDialog1 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), errorText, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        // If the dialog was already showing, the branch above left it alone and
                        // this check skips show. A repeated fault leaves the open dialog in place
                        // with its older text, while the timestamp above is still refreshed.
                        if (!errorDialog1.isShowing()) {
                            errorDialog1.show();
                        }
                    }
                }
                // This block and the five after it repeat the over-current pattern, each with its
                // own timestamp and dialog field, so throttling one fault never delays another.
                if (key.equals(KEY_FAULT_OVER_OLTAGE)) {
                    isOverVoltage = (boolean) map.get(key);
                    if (isOverVoltage) {
                        if(lastOverVoltageTime!=0)
                        {
                            if((System.currentTimeMillis()-lastOverVoltageTime)<180000L)
                            {
                                // continue moves on to the next key of the same report, so later
                                // faults in that report are still processed.
                                continue;
                            }
                        }
                        lastOverVoltageTime=System.currentTimeMillis();
                        if (errorDialog2 == null || !errorDialog2.isShowing()) {
                            String errorText= JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + WaterPump.this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overvoltage);
                            errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), errorText, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog2.isShowing()) {
                            errorDialog2.show();
                        }
                    }
                }
                // Over-temp uses lastOverTempTime and errorDialog3.
                if (key.equals(KEY_FAULT_OVER_TEMP)) {
                    isOverTemp = (boolean) map.get(key);
                    if (isOverTemp) {
                        if(lastOverTempTime!=0)
                        {
                            if((System.currentTimeMillis()-lastOverTempTime)<180000L)
                            {
                                continue;
                            }
                        }
                        lastOverTempTime=System.currentTimeMillis();
                        if (errorDialog3 == null || !errorDialog3.isShowing()) {
                            String errorText= JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + WaterPump.this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_overtemp);
                            errorDialog3 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), errorText, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog3.isShowing()) {
                            errorDialog3.show();
                        }
                    }
                }
                // Under-voltage uses lastUndervoltageTime and errorDialog4.
                if (key.equals(KEY_FAULT_UNDER_VOLTAGE)) {
                    isUndervoltage = (boolean) map.get(key);
                    if (isUndervoltage) {
                        if(lastUndervoltageTime!=0)
                        {
                            if((System.currentTimeMillis()-lastUndervoltageTime)<180000L)
                            {
                                continue;
                            }
                        }
                        lastUndervoltageTime=System.currentTimeMillis();
                        if (errorDialog4 == null || !errorDialog4.isShowing()) {
                            String errorText= JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + WaterPump.this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_undervoltage);
                            errorDialog4 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), errorText, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog4.isShowing()) {
                            errorDialog4.show();
                        }
                    }
                }
                // Locked rotor uses lastLockedrotorTime and errorDialog5.
                if (key.equals(KEY_FAULT_LOCKEDROTOR)) {
                    isLockedrotor = (boolean) map.get(key);
                    if (isLockedrotor) {
                        if(lastLockedrotorTime!=0)
                        {
                            if((System.currentTimeMillis()-lastLockedrotorTime)<180000L)
                            {
                                continue;
                            }
                        }
                        lastLockedrotorTime=System.currentTimeMillis();
                        if (errorDialog5 == null || !errorDialog5.isShowing()) {
                            String errorText= JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + WaterPump.this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_lockedrotor);
                            errorDialog5 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), errorText, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog5.isShowing()) {
                            errorDialog5.show();
                        }
                    }
                }
                // No live load uses lastNoLiveloadTime and errorDialog6.
                if (key.equals(KEY_FAULT_NO_LIVELOAD)) {
                    isNoLiveLoad = (boolean) map.get(key);
                    if (isNoLiveLoad) {
                        if(lastNoLiveloadTime!=0)
                        {
                            if((System.currentTimeMillis()-lastNoLiveloadTime)<180000L)
                            {
                                continue;
                            }
                        }
                        lastNoLiveloadTime=System.currentTimeMillis();
                        if (errorDialog6 == null || !errorDialog6.isShowing()) {
                            String errorText= JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + WaterPump.this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_no_liveload);
                            errorDialog6 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), errorText, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog6.isShowing()) {
                            errorDialog6.show();
                        }
                    }
                }
                // UART uses lastUartTime and errorDialog7.
                if (key.equals(KEY_FAULT_UART)) {
                    isUart = (boolean) map.get(key);
                    if (isUart) {
                        if(lastUartTime!=0)
                        {
                            if((System.currentTimeMillis()-lastUartTime)<180000L)
                            {
                                continue;
                            }
                        }
                        lastUartTime=System.currentTimeMillis();
                        if (errorDialog7 == null || !errorDialog7.isShowing()) {
                            String errorText= JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + WaterPump.this.getName() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + getGizWifiDevice().getMacAddress() + "\n" + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
                            errorDialog7 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(), JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), errorText, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                        }
                        if (!errorDialog7.isShowing()) {
                            errorDialog7.show();
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析数据
     *
     * @param dataMap
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String, Object> dataMap) {
        // Each matching value is cast straight to boolean, int or byte[]. A value of another type,
        // or a null, throws and stops the loop, so the remaining keys are not read and the
        // caller's UpdateListEvent is not posted. Keys not listed below are ignored, and fields
        // whose key is absent keep their old values.
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> map = (ConcurrentHashMap<String, Object>) dataMap.get("data");
            Set<String> keys = map.keySet();
            // Every key is compared against the listed constants in turn with no else, so each
            // key's value is assigned only where its constant matches.
            for (Iterator i = keys.iterator(); i.hasNext(); ) {
                String key = (String) i.next();
                if (key.equals(KEY_SWITCH)) {
                    // The switch state is only mirrored here; none of the command helpers below
                    // write KEY_SWITCH.
                    mSwitch = (boolean) map.get(key);
                }
                if (key.equals(KEY_MOTOR_SPEED)) {
                    // Motor_Speed is stored as reported. setFeedSwitch writes it back unchanged
                    // when it turns feeding off.
                    mMotorSpeed = (int) map.get(key);
                }
                if (key.equals(KEY_FEED_SWITCH)) {
                    mFeedSwitch = (boolean) map.get(key);
                }
                if (key.equals(KEY_FEED_TIME)) {
                    // FeedTime is cached here so that setFeedSwitch can send it back with every
                    // feed switch command.
                    mFeedTime = (int) map.get(key);
                }
                if (key.equals(KEY_TIMER_ON)) {
                    mTimerOn = (boolean) map.get(key);
                }
                if (key.equals(KEY_AUTO_MODE)) {
                    mAutoMode = (int) map.get(key);
                }
                if (key.equals(KEY_AUTO_GEARS)) {
                    mAutoGears = (int) map.get(key);
                }
                if (key.equals(KEY_AUTO_FEEDTIME)) {
                    mAutoFeedTime = (int) map.get(key);
                }
                if (key.equals(KEY_YMD_DATA)) {
                    // The received array reference is stored as is. setDate builds fresh arrays
                    // and does not change this one.
                    YMDData = (byte[])(map.get(key));
                }
                if (key.equals(KEY_HMS_DATA)) {
                    HMSData = (byte[])(map.get(key));
                }
                // A slot is stored even when all six of its leading bytes are -18. timerIsUse
                // filters such slots out later, in getTimerData.
                if (key.equals(KEY_TIMER0)) {
                    Timer0 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER1)) {
                    Timer1 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER2)) {
                    Timer2 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER3)) {
                    Timer3 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER4)) {
                    Timer4 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER5)) {
                    Timer5 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER6)) {
                    Timer6 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER7)) {
                    Timer7 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER8)) {
                    Timer8 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER9)) {
                    Timer9 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER10)) {
                    Timer10 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER11)) {
                    Timer11 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER12)) {
                    Timer12 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER13)) {
                    Timer13 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER14)) {
                    Timer14 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER15)) {
                    Timer15 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER16)) {
                    Timer16 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER17)) {
                    Timer17 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER18)) {
                    Timer18 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER19)) {
                    Timer19 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER20)) {
                    Timer20 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER21)) {
                    Timer21 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER22)) {
                    Timer22 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER23)) {
                    Timer23 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER24)) {
                    Timer24 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER25)) {
                    Timer25 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER26)) {
                    Timer26 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER27)) {
                    Timer27 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER28)) {
                    Timer28 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER29)) {
                    Timer29 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER30)) {
                    Timer30 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER31)) {
                    Timer31 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER32)) {
                    Timer32 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER33)) {
                    Timer33 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER34)) {
                    Timer34 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER35)) {
                    Timer35 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER36)) {
                    Timer36 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER37)) {
                    Timer37 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER38)) {
                    Timer38 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER39)) {
                    Timer39 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER40)) {
                    Timer40 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER41)) {
                    Timer41 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER42)) {
                    Timer42 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER43)) {
                    Timer43 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER44)) {
                    Timer44 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER45)) {
                    Timer45 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER46)) {
                    Timer46 = (byte[])(map.get(key));
                }
                if (key.equals(KEY_TIMER47)) {
                    Timer47 = (byte[])(map.get(key));
                }
            }
        }
    }

    /**
     * The caller's map is copied into a ConcurrentHashMap because write takes that type. The copy
     * constructor throws NullPointerException on a null key or value, so every entry must be
     * non-null. The fixed 5 is passed as write's second argument by every write in this class.
     */
    public void sendCommand(Map<String, ?> dataMap) {
                this.getGizWifiDevice().write(new ConcurrentHashMap<String, Object>(dataMap), 5);
        Log.i("cjh","下发命令：" + dataMap.toString());

    }

    /**
     * A null value makes the call a no-op with no log, since ConcurrentHashMap does not accept
     * null values.
     */
    public void sendCommand(String key, Object value) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(key, value);
        this.getGizWifiDevice().write(dataMap, 5);
        Log.i("cjh","下发命令：" + dataMap.toString());

    }

    /**
     * Group variant: the single pair goes to the server through groupControl instead of to the
     * device, and the outcome is only logged.
     */
    public void sendCommandForGroup(String groupId, String key, Object value) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(key, value);
        groupControl(groupId, dataMap);

    }

    /**
     * Only value is checked for null. The other keys and values must be non-null, because
     * ConcurrentHashMap.put throws NullPointerException on a null key or value. If two keys are
     * equal, the later value overwrites the earlier one in the map.
     */
    public void sendCommand(String key, Object value, String key1, Object value1, String key2, Object value2) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(key, value);
        dataMap.put(key1, value1);
        dataMap.put(key2, value2);
        this.getGizWifiDevice().write(dataMap, 5);
        Log.i("cjh","下发命令：" + dataMap.toString());

    }

    /**
     * The four-pair form follows the same rules as the three-pair form: only value is
     * null-checked, and a repeated key keeps its last value.
     */
    public void sendCommand(String key, Object value, String key1, Object value1, String key2, Object value2, String key3, Object value3) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(key, value);
        dataMap.put(key1, value1);
        dataMap.put(key2, value2);
        dataMap.put(key3, value3);
        this.getGizWifiDevice().write(dataMap, 5);
        Log.i("cjh","下发命令：" + dataMap.toString());

    }

    /**
     * Builds the same four-pair map as above but sends it to the group through groupControl rather
     * than writing it to this device.
     */
    public void sendCommandForGroup(String groupId, String key, Object value, String key1, Object value1, String key2, Object value2, String key3, Object value3) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(key, value);
        dataMap.put(key1, value1);
        dataMap.put(key2, value2);
        dataMap.put(key3, value3);
        groupControl(groupId, dataMap);

    }

    /**
     * Two-pair form: value1 and key1 must be non-null, for the same ConcurrentHashMap reason.
     */
    public void sendCommand(String key, Object value, String key1, Object value1) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(key, value);
        dataMap.put(key1, value1);
        this.getGizWifiDevice().write(dataMap, 5);
        Log.i("cjh","下发命令：" + dataMap.toString());

    }

    /**
     * Two-pair group form; the map goes to groupControl and its result is only logged.
     */
    public void sendCommandForGroup(String groupId, String key, Object value, String key1, Object value1) {
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> dataMap = new ConcurrentHashMap<String, Object>();
        dataMap.put(key, value);
        dataMap.put(key1, value1);
        groupControl(groupId, dataMap);

    }

    /**
     * Hands the map to HttpManage.controlGroup for the given group id. The outcome reaches only
     * the log through the callback, so callers get no success or error signal back.
     */
    public void groupControl(String groupId, ConcurrentHashMap<String, Object> concurrentHashMap) {
        HttpManage.getInstance().controlGroup(groupId, concurrentHashMap, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("onError");
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);

            }
        });
    }

    /**
     * Works like groupControl but goes through controlGroupTimer. The copy into a
     * ConcurrentHashMap needs non-null keys and values.
     */
    public void groupControlTimer(String groupId, Map<String, ?> timers) {
        HttpManage.getInstance().controlGroupTimer(groupId, new ConcurrentHashMap<String, Object>(timers), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("onError");
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);

            }
        });
    }



    //手动指定功率
    public void setMotorSpeed(int motorSpeed)
    {
        // TimerON false and the new speed go out in one write, so a manual speed also switches the
        // timer preset off on the device.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_TIMER_ON,false);
        hashMap.put(KEY_MOTOR_SPEED,motorSpeed);
        this.getGizWifiDevice().write(hashMap, 5);
    }

    //预设功能
    public void timerPreset(boolean on)
    {
        // Writes TimerON alone; setTimerON below builds the same map.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_TIMER_ON,on);
        this.getGizWifiDevice().write(hashMap, 5);
    }

    //投料开关
    public void setFeedSwitch(boolean switchOn)
    {
        // Every call also sends TimerON false and the cached mFeedTime. Turning feeding off also
        // sends the cached mMotorSpeed. For example, with mFeedTime 10 and mMotorSpeed 3,
        // setFeedSwitch(false) writes FeedSwitch false, TimerON false, FeedTime 10 and Motor_Speed
        // 3. Both values come from the last data report, and are 0 if none has arrived.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_FEED_SWITCH,switchOn);
        hashMap.put(KEY_TIMER_ON,false);
        hashMap.put(KEY_FEED_TIME,mFeedTime);
        if(!switchOn)
        {
            hashMap.put(KEY_MOTOR_SPEED,mMotorSpeed);
        }
        this.getGizWifiDevice().write(hashMap, 5);
    }

    //时间预设
    public void setTimerON(boolean switchOn)
    {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        // Writes TimerON alone, the same as timerPreset.
        hashMap.put(KEY_TIMER_ON,switchOn);
        this.getGizWifiDevice().write(hashMap, 5);
    }
    //时间预设启用
    public void timerEnableUse(int motorSpeed)
    {
        // Turns the timer preset on and sets the speed in one write, the counterpart of
        // setMotorSpeed.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_TIMER_ON,true);
        hashMap.put(KEY_MOTOR_SPEED,motorSpeed);
        this.getGizWifiDevice().write(hashMap, 5);
    }
    /**
     * getTimerData calls this to choose which of the 48 slots to convert.
     */
    public boolean timerIsUse(byte[] timerData)
    {
        // A slot counts as unused when it was not received yet (null) or all of its first six
        // bytes equal -18. Any other value in any of them marks the slot in use. The array must
        // hold at least six bytes; a shorter array throws here.
        if(timerData==null)
        {
            return false;
        }
        // Each Byte.valueOf result is unboxed for the != test, so the comparison is by value.
        if(timerData[0]!=Byte.valueOf("-18")||timerData[1]!=Byte.valueOf("-18")||
                timerData[2]!=Byte.valueOf("-18")||timerData[3]!=Byte.valueOf("-18")||
                timerData[4]!=Byte.valueOf("-18")||timerData[5]!=Byte.valueOf("-18"))
        {
            return true;
        }
        return false;
    }

    /**
     * Converts the first six bytes of one slot into a CustomizeTimer and appends it to
     * customizeTimerList, unless an entry with the same start and end already exists. Bytes after
     * the sixth are ignored.
     */
    private void addTimerData(byte[] timerData)
    {
        byte start1=timerData[0];
        byte start2=timerData[1];
        byte end1=timerData[2];
        byte end2=timerData[3];
        byte mode=timerData[4];
        byte gears=timerData[5];
        CustomizeTimer customizeTimer=new CustomizeTimer();
        // Start and end are each combined as first byte * 60 + second byte; bytes 8 and 30 give
        // 510. Java bytes are signed, so a byte above 127 comes out negative in this sum.
        customizeTimer.setStartTime(start1*60+start2);
        customizeTimer.setEndTime(end1*60+end2);
        // The mode byte is raised by one, so byte 0 becomes mode 1. The gears byte is stored as
        // is.
        customizeTimer.setMode(mode+1);
        customizeTimer.setGears(gears);
        boolean isSame=false;
        // The duplicate check compares only start and end. A later slot with the same window but a
        // different mode or gears is dropped, and the earlier slot is kept.
        for(int j=0;j<customizeTimerList.size();j++)
        {
            if((customizeTimerList.get(j).getStartTime()==customizeTimer.getStartTime()&&(customizeTimerList.get(j).getEndTime()==customizeTimer.getEndTime())))
            {
                isSame=true;
                break;
            }
        }
        if(!isSame)
        {
            customizeTimerList.add(customizeTimer);
        }
    }

    /**
     * Replaced by a new list on each getTimerData call rather than cleared, so a list a caller got
     * earlier keeps its contents.
     */
    List<CustomizeTimer>customizeTimerList=new ArrayList<CustomizeTimer>();
    //获取定时数据
    public List<CustomizeTimer> getTimerData()
    {
        // Starting from an empty list means the result reflects only the current Timer fields, not
        // earlier calls.
        customizeTimerList=new ArrayList<CustomizeTimer>();
        try{
            // Slots are visited from Timer0 to Timer47, so the list order follows slot order once
            // unused and duplicate slots are removed.
            if(timerIsUse(Timer0))
            {
                addTimerData(Timer0);
            }
            if(timerIsUse(Timer1))
            {
                addTimerData(Timer1);
            }
            if(timerIsUse(Timer2))
            {
                addTimerData(Timer2);
            }
            if(timerIsUse(Timer3))
            {
                addTimerData(Timer3);
            }
            if(timerIsUse(Timer4))
            {
                addTimerData(Timer4);
            }
            if(timerIsUse(Timer5))
            {
                addTimerData(Timer5);
            }
            if(timerIsUse(Timer6))
            {
                addTimerData(Timer6);
            }
            if(timerIsUse(Timer7))
            {
                addTimerData(Timer7);
            }
            if(timerIsUse(Timer8))
            {
                addTimerData(Timer8);
            }
            if(timerIsUse(Timer9))
            {
                addTimerData(Timer9);
            }
            if(timerIsUse(Timer10))
            {
                addTimerData(Timer10);
            }

            if(timerIsUse(Timer11))
            {
                addTimerData(Timer11);
            }
            if(timerIsUse(Timer12))
            {
                addTimerData(Timer12);
            }
            if(timerIsUse(Timer13))
            {
                addTimerData(Timer13);
            }
            if(timerIsUse(Timer14))
            {
                addTimerData(Timer14);
            }
            if(timerIsUse(Timer15))
            {
                addTimerData(Timer15);
            }
            if(timerIsUse(Timer16))
            {
                addTimerData(Timer16);
            }
            if(timerIsUse(Timer17))
            {
                addTimerData(Timer17);
            }
            if(timerIsUse(Timer18))
            {
                addTimerData(Timer18);
            }
            if(timerIsUse(Timer19))
            {
                addTimerData(Timer19);
            }
            if(timerIsUse(Timer20))
            {
                addTimerData(Timer20);
            }

            if(timerIsUse(Timer21))
            {
                addTimerData(Timer21);
            }
            if(timerIsUse(Timer22))
            {
                addTimerData(Timer22);
            }
            if(timerIsUse(Timer23))
            {
                addTimerData(Timer23);
            }
            if(timerIsUse(Timer24))
            {
                addTimerData(Timer24);
            }
            if(timerIsUse(Timer25))
            {
                addTimerData(Timer25);
            }
            if(timerIsUse(Timer26))
            {
                addTimerData(Timer26);
            }
            if(timerIsUse(Timer27))
            {
                addTimerData(Timer27);
            }
            if(timerIsUse(Timer28))
            {
                addTimerData(Timer28);
            }
            if(timerIsUse(Timer29))
            {
                addTimerData(Timer29);
            }
            if(timerIsUse(Timer30))
            {
                addTimerData(Timer30);
            }

            if(timerIsUse(Timer31))
            {
                addTimerData(Timer31);
            }
            if(timerIsUse(Timer32))
            {
                addTimerData(Timer32);
            }
            if(timerIsUse(Timer33))
            {
                addTimerData(Timer33);
            }
            if(timerIsUse(Timer34))
            {
                addTimerData(Timer34);
            }
            if(timerIsUse(Timer35))
            {
                addTimerData(Timer35);
            }
            if(timerIsUse(Timer36))
            {
                addTimerData(Timer36);
            }
            if(timerIsUse(Timer37))
            {
                addTimerData(Timer37);
            }
            if(timerIsUse(Timer38))
            {
                addTimerData(Timer38);
            }
            if(timerIsUse(Timer39))
            {
                addTimerData(Timer39);
            }
            if(timerIsUse(Timer40))
            {
                addTimerData(Timer40);
            }

            if(timerIsUse(Timer41))
            {
                addTimerData(Timer41);
            }
            if(timerIsUse(Timer42))
            {
                addTimerData(Timer42);
            }
            if(timerIsUse(Timer43))
            {
                addTimerData(Timer43);
            }
            if(timerIsUse(Timer44))
            {
                addTimerData(Timer44);
            }
            if(timerIsUse(Timer45))
            {
                addTimerData(Timer45);
            }
            if(timerIsUse(Timer46))
            {
                addTimerData(Timer46);
            }
            if(timerIsUse(Timer47))
            {
                addTimerData(Timer47);
            }}catch (Exception e){}
        // The catch above swallows any exception, such as one from a slot shorter than six bytes.
        // The scan stops at that slot, the entries added before it are returned, and all later
        // slots are skipped.
        return customizeTimerList;
    }

    //设置日期
    public void setDate(int year,int month,int day,int hour,int minute,int second)
    {
        // Splits a four-digit year into two bytes: 2024 gives "20" and "24", which become bytes 20
        // and 24. A year with fewer than four digits makes substring throw, and any digits after
        // the fourth are dropped. Month and day are cast to byte as given, with no range check.
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        String string=String.valueOf(year);
        String sub1=string.substring(0,2);
        String sub2=string.substring(2,4);
        byte[] data = new byte[]{Byte.parseByte(sub1),
                Byte.parseByte(sub2),
                (byte) month,
                (byte) (day)};
        hashMap.put("YMDData",data);

        // HMSData starts with a zero byte, followed by hour, minute and second, each cast to byte.
        byte[] data2 = new byte[]{0x00,
                (byte) (hour),
                (byte) (minute),
                (byte) (second)};
        hashMap.put("HMSData",data2);
        // Both date arrays go to the device in a single write.
        this.getGizWifiDevice().write(hashMap, 5);
    }

}
