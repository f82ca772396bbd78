/*
 * Represents one networked wave pump on top of the Gizwits device SDK. A listener attached at
 * construction receives cloud pushes and copies the "data" entries into public fields, then posts
 * an UpdateListEvent. It also turns "faults" entries into flags and alert dialogs, limited to one
 * alert per fault type every three minutes. The setters each build a ConcurrentHashMap from
 * data-point name to value and write it to the device, and many of them re-send cached fields, so
 * what they send depends on the last push received. Timer schedules arrive as 48 eight-byte
 * AutoTime slots; getTimerData decodes them into customizeTimerList, which setTimer and
 * groupSetTimer later read, so getTimerData must run first for those two to see the current slots.
 * isContain places times on a 0–360 circle so the setters can pick the segment that is active now.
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
import com.galraro.model.WavePumpTimer;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.listener.GizWifiDeviceListener;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * All device state lives in public mutable fields with no synchronization: the SDK listener writes
 * them, and the setters and UI code read them. The setters send values but never update these
 * fields themselves; the fields change only when the device pushes its state back.
 */
public class WavePump extends Device {

     /** 模式 */
    public static final int MODE_CLASSIC = 0;
    /**
     * These codes are the values written under KEY_MODE. setLinkage(int, ...) takes its own codes,
     * which run one higher than these constants, and maps its codes 1 to 4 onto MODE_CLASSIC
     * through MODE_CONSTANT_CURRENT.
     */
    public static final int MODE_SINE = 1;
    public static final int MODE_RANDOM = 2;
    public static final int MODE_CONSTANT_CURRENT = 3;
    public static final int MODE_EVENING = 4;

    /** 喂食 */
    public static final int MODE_FEED = 5;

        /** 数据点的定义 */

        public final static String KEY_SWITCH = "SwitchON"; // 开关状态
        /**
         * Each m-field below mirrors one data point. Only getDataFromReceiveDataMap assigns them,
         * and only when that key is in the current push. A field the push leaves out keeps its
         * last value, and before any push it holds the Java default of false or 0.
         */
        public boolean mSwitch;//来自云端推送或者app设置的反馈值
        public final static String KEY_MODE = "Mode"; // 模式
        /**
         * Compare this with the MODE_ constants, not with the 1-based codes of setLinkage(int,
         * ...). setLinkage(), setSlaveLinkage and setManually send it back unchanged as the mode
         * to keep.
         */
        public int mMode;//来自云端推送或者app设置的反馈值
        public final static String KEY_FEED_SWITCH = "FeedSwitch";//喂食开关
        /**
         * setManually branches on this flag: when it is true, it re-sends the feed pair instead of
         * the wave parameters.
         */
        public boolean mFeedSwitch;//来自云端推送或者app设置的反馈值
        public final static String KEY_FEED_TIME = "FeedTime"; // 喂食时间
        /**
         * setFeedOpen and setManually send this cached value back to the device, so it must hold
         * the device's real value before either runs; before any push it is 0.
         */
        public int mFeedTime;//来自云端推送或者app设置的反馈值
        public final static String KEY_LINKAGE = "Linkage"; // 联动表示位
        /**
         * Values the setters write here: 0 from the manual, feed and single-pump timer setters; 1
         * from setLinkage(int, ...) and setLinkageTimer; 2 from setLinkage() and setSlaveLinkage.
         */
        public int mLinkage;//来自云端推送或者app设置的反馈值
        public final static String KEY_TIMER_ON = "TimerON"; // 定时功能标志
        /**
         * Only setLinkageTimer, setTimer and groupSetTimer write true here; every other setter
         * that touches it writes false.
         */
        public boolean mTimerON;//来自云端推送或者app设置的反馈值
        public final static String KEY_AUTO_MODE = "AutoMode";   // 正在执行的自动模式
        /**
         * The timer setters declare local variables with these same names, so sending an Auto
         * value does not change these fields; they change only when the device pushes the Auto
         * keys back.
         */
        public int mAutoMode;//来自云端推送或者app设置的反馈值
        public final static String KEY_AUTO_FLOW = "AutoFlow";    // 正在执行的自动流速
        public int mAutoFlow;//来自云端推送或者app设置的反馈值
        public final static String KEY_AUTO_FREQ = "AutoFreq";    //正在执行的自动频率
        public int mAutoFreq;//来自云端推送或者app设置的反馈值
        public final static String KEY_AUTO_PULSE_TIDE = "AutoPulseTide"; //正在执行的自动脉冲潮
        public boolean mAutoPulseTide;//来自云端推送或者app设置的反馈值
        public final static String KEY_AUTO_FEED_TIME = "AutoFeedTime";   //正在执行的自动喂食时间
        public int mAutoFeedTime;//来自云端推送或者app设置的反馈值
        public final static String KEY_FLOW = "Flow";         // 流速

        /**
         * The no-argument mode setters (setClassic, setSine, setRadom, setConstantCurrent) and
         * setManually re-send this cached flow. setLinkage() sends no flow key at all.
         */
        public int mFlow;//来自云端推送或者app设置的反馈值
        public final static String KEY_FREQUENCY = "Frequency";       // 频率
        /**
         * The cached frequency is re-sent by every setter that takes no frequency parameter,
         * including setConstantCurrent(int) and setSlaveLinkage.
         */
        public int mFrequency;//来自云端推送或者app设置的反馈值
        public final static String KEY_PULSE_TIDE = "PulseTide";  // 脉冲潮
        /**
         * Several setters take no pulse-tide parameter and send this cached value instead:
         * setSine(int, int), setConstantCurrent(int), setLinkage() and setSlaveLinkage.
         */
        public boolean mPulseTide;//来自云端推送或者app设置的反馈值

        /**
         * These are keys inside the push's "faults" map, not its "data" map.
         * getDataFromReceiveFaultsMap maps each one to its own boolean flag, last-alert time and
         * dialog field.
         */
        public final static String KEY_FAULT_OVER_CURRENT = "Fault_Overcurrent"; // 过流
        public final static String KEY_FAULT_OVER_OLTAGE = "Fault_Overvoltage";   // 过压
        public final static String KEY_FAULT_OVER_TEMP = "Fault_OverTemp";// 过温
        public final static String KEY_FAULT_UNDER_VOLTAGE = "Fault_Undervoltage"; // 欠压
        public final static String KEY_FAULT_LOCKEDROTOR = "Fault_Lockedrotor"; // 电机堵转
        public final static String KEY_FAULT_NO_LIVELOAD = "Fault_no_liveload"; // 空载
        public final static String KEY_FAULT_UART = "Fault_UART";                // 串口通讯故障

        /**
         * Only setDate writes these, each as a four-byte array; pushes never read them back into a
         * field.
         */
        public final static String KEY_HMS_DATA = "HMSData";
        public final static String KEY_YMD_DATA = "YMDData";

        /**
         * Names of the 48 timer slots. The two-digit suffix ties each key to the TimerNN field
         * with the same number, and getDataFromReceiveDataMap matches them one to one.
         */
        public final static String KEY_TIMER0 = "AutoTime00";
        public final static String KEY_TIMER1 = "AutoTime01";
        public final static String KEY_TIMER2 = "AutoTime02";
        public final static String KEY_TIMER3 = "AutoTime03";
        public final static String KEY_TIMER4 = "AutoTime04";
        public final static String KEY_TIMER5 = "AutoTime05";
        public final static String KEY_TIMER6 = "AutoTime06";
        public final static String KEY_TIMER7 = "AutoTime07";
        public final static String KEY_TIMER8 = "AutoTime08";
        public final static String KEY_TIMER9 = "AutoTime09";
        public final static String KEY_TIMER10 = "AutoTime10";
        public final static String KEY_TIMER11 = "AutoTime11";
        public final static String KEY_TIMER12 = "AutoTime12";
        public final static String KEY_TIMER13 = "AutoTime13";
        public final static String KEY_TIMER14 = "AutoTime14";
        public final static String KEY_TIMER15 = "AutoTime15";
        public final static String KEY_TIMER16 = "AutoTime16";
        public final static String KEY_TIMER17 = "AutoTime17";
        public final static String KEY_TIMER18 = "AutoTime18";
        public final static String KEY_TIMER19 = "AutoTime19";
        public final static String KEY_TIMER20 = "AutoTime20";
        public final static String KEY_TIMER21 = "AutoTime21";
        public final static String KEY_TIMER22 = "AutoTime22";
        public final static String KEY_TIMER23 = "AutoTime23";
        public final static String KEY_TIMER24 = "AutoTime24";
        public final static String KEY_TIMER25 = "AutoTime25";
        public final static String KEY_TIMER26 = "AutoTime26";
        public final static String KEY_TIMER27 = "AutoTime27";
        public final static String KEY_TIMER28 = "AutoTime28";
        public final static String KEY_TIMER29 = "AutoTime29";
        public final static String KEY_TIMER30 = "AutoTime30";
        public final static String KEY_TIMER31 = "AutoTime31";
        public final static String KEY_TIMER32 = "AutoTime32";
        public final static String KEY_TIMER33 = "AutoTime33";
        public final static String KEY_TIMER34 = "AutoTime34";
        public final static String KEY_TIMER35 = "AutoTime35";
        public final static String KEY_TIMER36 = "AutoTime36";
        public final static String KEY_TIMER37 = "AutoTime37";
        public final static String KEY_TIMER38 = "AutoTime38";
        public final static String KEY_TIMER39 = "AutoTime39";
        public final static String KEY_TIMER40 = "AutoTime40";
        public final static String KEY_TIMER41 = "AutoTime41";
        public final static String KEY_TIMER42 = "AutoTime42";
        public final static String KEY_TIMER43 = "AutoTime43";
        public final static String KEY_TIMER44 = "AutoTime44";
        public final static String KEY_TIMER45 = "AutoTime45";
        public final static String KEY_TIMER46 = "AutoTime46";
        public final static String KEY_TIMER47 = "AutoTime47";


        /**
         * Raw slot bytes exactly as pushed, stored by reference and null until that slot's key
         * arrives. getTimerData decodes them using the layout described above that method.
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

        /**
         * Each push that carries the matching fault key sets its flag, including back to false, so
         * a flag reflects the latest report for that key. showError re-shows alerts from these
         * flags.
         */
        public boolean isOverCurrent;
        public boolean isOverVoltage;
        public boolean isOverTemp;
        public boolean isUndervoltage;
        public boolean isLockedrotor;
        public boolean isNoLiveLoad;
        public boolean isUart;

        /**
         * Every branch of showError shares errorDialog. errorDialog1 through errorDialog7 each
         * belong to one fault type in getDataFromReceiveFaultsMap, in this order: over-current,
         * over-voltage, over-temperature, under-voltage, locked rotor, no load, UART.
         */
        private CocoaDialog errorDialog,errorDialog1,errorDialog2,errorDialog3,errorDialog4,errorDialog5,errorDialog6,errorDialog7;

        /**
         * Wall-clock milliseconds of the last alert for each fault type, where 0 means none yet.
         * getDataFromReceiveFaultsMap compares them against a window of 3*60*1000 = 180000 ms.
         */
        private long lastOverCurrentTime=0;
        private long lastOverVoltageTime=0;
        private long lastOverTempTime=0;
        private long lastUndervoltageTime=0;
        private long lastLockedrotorTime=0;
        private long lastNoLiveloadTime=0;
        private long lastUartTime=0;

    /**
     * Instance field initializers, such as listener, run right after super(...) returns, so
     * listener is already built when init() hands it to the SDK device.
     */
    public WavePump(GizWifiDevice mGizWifiDevice) {
        super(mGizWifiDevice);
        init();
    }

    /**
     * Every field update in this class arrives through this listener, so until init() has run no
     * push reaches the pump's fields or raises a fault alert.
     */
    public void init(){
        getGizWifiDevice().setListener(listener);
    }

    /**
     * A single push may carry both "data" and "faults", and the two are handled independently. The
     * fault branch runs after UpdateListEvent has been posted, so subscribers can see the new data
     * fields while the fault flags still hold their previous values.
     */
    GizWifiDeviceListener listener = new GizWifiDeviceListener() {
        @Override
        public void didReceiveData(GizWifiErrorCode result, GizWifiDevice device, ConcurrentHashMap<String, Object> dataMap, int sn) {
            super.didReceiveData(result, device, dataMap, sn);
            LogUtil.d("wavepump 接收到数据");
            // If the result is not success, or the push has no "data" entry, every field stays as
            // it was and no event is posted.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("data") != null) {
                getDataFromReceiveDataMap(dataMap);
                EventBus.getDefault().post(new UpdateListEvent());
            }
            // The fault path builds dialogs from JieBaoApp.getCurrentActivity(), so it needs a
            // live current activity whenever a fault value is true and outside its cooldown.
            if (result == GizWifiErrorCode.GIZ_SDK_SUCCESS && dataMap.get("faults") != null) {
                getDataFromReceiveFaultsMap(dataMap);
            }
            // Resubscribes using the secret that matches this device's product key. For an
            // unmatched key, productSecret stays null and setSubscribe is still called with null.
            if (result == GizWifiErrorCode.GIZ_SDK_DEVICE_NOT_SUBSCRIBED) {
                String productSecret = null;
                switch (getGizWifiDevice().getProductKey()) {
                    case "YOUR_PRODUCT_KEY_01":
                        productSecret = "YOUR_PRODUCT_SECRET_01";
                        break;
                    case "YOUR_PRODUCT_KEY_02":
                        productSecret = "YOUR_PRODUCT_SECRET_02";
                        break;
                    case "YOUR_PRODUCT_KEY_03":
                        productSecret = "YOUR_PRODUCT_SECRET_03";
                        break;
                    case "YOUR_PRODUCT_KEY_04":
                        productSecret = "YOUR_PRODUCT_SECRET_04";
                        break;
                    case "YOUR_PRODUCT_KEY_05":
                        productSecret = "YOUR_PRODUCT_SECRET_05";
                        break;
                    case "YOUR_PRODUCT_KEY_06":
                        productSecret = "YOUR_PRODUCT_SECRET_06";
                        break;
                    case "YOUR_PRODUCT_KEY_07":
                        productSecret = "YOUR_PRODUCT_SECRET_07";
                        break;
                    case "YOUR_PRODUCT_KEY_08":
                        productSecret = "YOUR_PRODUCT_SECRET_08";
                        break;
                    case "YOUR_PRODUCT_KEY_09":
                        productSecret = "YOUR_PRODUCT_SECRET_09";
                        break;
                    case "YOUR_PRODUCT_KEY_10":
                        productSecret = "YOUR_PRODUCT_SECRET_10";
                        break;
                    case "YOUR_PRODUCT_KEY_11":
                        productSecret = "YOUR_PRODUCT_SECRET_11";
                        break;
                    case "YOUR_PRODUCT_KEY_12":
                        productSecret = "YOUR_PRODUCT_SECRET_12";
                        break;
                    case "YOUR_PRODUCT_KEY_13":
                        productSecret = "YOUR_PRODUCT_SECRET_13";
                        break;
                    case "YOUR_PRODUCT_KEY_14":
                        productSecret = "YOUR_PRODUCT_SECRET_14";
                        break;
                    case "YOUR_PRODUCT_KEY_15":
                        productSecret = "YOUR_PRODUCT_SECRET_15";
                        break;
                    case "YOUR_PRODUCT_KEY_16":
                        productSecret = "YOUR_PRODUCT_SECRET_16";
                        break;
                    default:
                        break;
                }
                // The second argument, true, requests a subscription rather than a cancellation,
                // so the device can resume delivering pushes to this listener.
                getGizWifiDevice().setSubscribe(productSecret, true);
            }
        }
    };

    /**
     * Re-shows an alert for each fault whose flag is true. The dialog is built on the activity
     * passed in, but its strings come from JieBaoApp.getCurrentActivity(). Branches run in field
     * order. If errorDialog is showing when a branch is reached, the method returns at once, so
     * later flags in that call get no dialog. Example: isOverCurrent and isOverTemp are both true
     * and no dialog is open. The over-current dialog is built and shown, and the over-temperature
     * branch returns if that dialog reports it is showing.
     */
    public void showError(Activity activity){
        if (isOverCurrent){
            // The message has three lines: device name, MAC address, and the fault text after the
            // error label. Every alert in this class uses the same layout, so a change to the
            // wording has to be made in each branch.
            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_error_over_current);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity,
                    JieBaoApp.getCurrentActivity().getString(
                            R.string.text_troubleshooting),
                    device_error_str, JieBaoApp.getCurrentActivity().getString(
                            R.string.ensure));
            errorDialog.show();
        }

        // Same steps as the over-current branch with the over-voltage text. It reuses errorDialog,
        // so it overwrites the reference to any earlier dialog that is no longer showing.
        if (isOverVoltage){
            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_error_overvoltage);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity,
                    JieBaoApp.getCurrentActivity().getString(
                            R.string.text_troubleshooting),
                    device_error_str, JieBaoApp.getCurrentActivity().getString(
                            R.string.ensure));
            errorDialog.show();

        }

        if (isOverTemp){
            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_error_overtemp);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity,
                    JieBaoApp.getCurrentActivity().getString(
                            R.string.text_troubleshooting),
                    device_error_str, JieBaoApp.getCurrentActivity().getString(
                            R.string.ensure));
            errorDialog.show();

        }

        if (isUndervoltage){
            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_error_undervoltage);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity,
                    JieBaoApp.getCurrentActivity().getString(
                            R.string.text_troubleshooting),
                    device_error_str, JieBaoApp.getCurrentActivity().getString(
                            R.string.ensure));
            errorDialog.show();

        }

        if (isLockedrotor){
            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_error_lockedrotor);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity,
                    JieBaoApp.getCurrentActivity().getString(
                            R.string.text_troubleshooting),
                    device_error_str, JieBaoApp.getCurrentActivity().getString(
                            R.string.ensure));
            errorDialog.show();

        }

        if (isNoLiveLoad){
            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_name) + getName()
                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                    R.string.text_device_error_no_liveload);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity,
                    JieBaoApp.getCurrentActivity().getString(
                            R.string.text_troubleshooting),
                    device_error_str, JieBaoApp.getCurrentActivity().getString(
                            R.string.ensure));
            errorDialog.show();

        }

        // The last branch. Because of the early returns above, it is reached only if no earlier
        // branch found errorDialog showing.
        if (isUart){
            String device_error_str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);
            if (errorDialog != null && errorDialog.isShowing()) {
                return;
            }

            errorDialog = DialogUtil.alertSingleBtn(activity,JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), device_error_str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
            errorDialog.show();

        }
    }

    /**
     * Walks every key of the "faults" map and ignores unknown keys. For each of the seven known
     * keys, the value is cast to Boolean and unboxed, so a null or non-Boolean value throws and
     * the keys not yet visited are left unprocessed. A true value must pass that fault's
     * three-minute cooldown and then shows that fault's own dialog; a false value only clears the
     * flag.
     */
    protected void getDataFromReceiveFaultsMap(ConcurrentHashMap<String,Object> dataMap){

        if (dataMap.get("faults") != null) {
            ConcurrentHashMap<String, Object> alarmMap = (ConcurrentHashMap<String, Object>) dataMap
                    .get("faults");
            Iterator iter = alarmMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();

                if (key.equals(KEY_FAULT_OVER_CURRENT)) {
                    isOverCurrent = (boolean) alarmMap.get(key);
                    // The cooldown counts from the last alert, not from when the fault cleared.
                    // Example: an alert at 0 s, the fault cleared at 60 s and back at 120 s;
                    // 120000 < 180000, so it is skipped. If it comes back at 200 s, it alerts
                    // again and the stamp moves to 200 s.
                    if (isOverCurrent){
                        // 3 分钟内不重复提示
                        if (lastOverCurrentTime != 0 && System.currentTimeMillis() - lastOverCurrentTime < 3*60*1000){
                            // continue only skips the rest of the work for this key; none of the
                            // later key checks could match a key that already matched here.
                            continue;
                        }
                        // The time is stamped before the dialog check, so a push that finds the
                        // dialog already open still restarts the three-minute window.
                        lastOverCurrentTime = System.currentTimeMillis();
                        // One dialog per fault type, built anew whenever it is not showing, so it
                        // opens in the current activity with the current name and MAC.
                        if (errorDialog1 == null || !errorDialog1.isShowing()){
                            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_name) + getName()
                                    + "\n" +  JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_error_over_current);

                            // The dialog is created on whatever activity is current at push time,
                            // not on an activity passed in by the caller as in showError.
                            errorDialog1 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                    JieBaoApp.getCurrentActivity().getString(
                                            R.string.text_troubleshooting),
                                    device_error_str,  JieBaoApp.getCurrentActivity().getString(
                                            R.string.ensure));
                            if (!errorDialog1.isShowing()) {
                                errorDialog1.show();
                            }

                        }else{
                            // This branch is reached only when errorDialog1 is non-null and
                            // reported as showing, so its inner show() call does not run unless
                            // that state changed in between.
                            if (!errorDialog1.isShowing()) {
                                errorDialog1.show();
                            }
                        }
                    }
                }

                // Same cooldown and dialog steps as over-current, using lastOverVoltageTime and
                // errorDialog2, so over-voltage alerts are limited on their own, separately from
                // the other fault types.
                if (key.equals(KEY_FAULT_OVER_OLTAGE)) {
                    isOverVoltage = (boolean) alarmMap.get(key);
                    if (isOverVoltage){
                        if (lastOverVoltageTime != 0 && System.currentTimeMillis() - lastOverVoltageTime < 3*60*1000){
                            continue;
                        }
                        lastOverVoltageTime = System.currentTimeMillis();
                        if (errorDialog2 == null || !errorDialog2.isShowing()){
                            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_name) + getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_error_overvoltage);

                            errorDialog2 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                    JieBaoApp.getCurrentActivity().getString(
                                            R.string.text_troubleshooting),
                                    device_error_str,  JieBaoApp.getCurrentActivity().getString(
                                            R.string.ensure));
                            if (!errorDialog2.isShowing()) {
                                errorDialog2.show();
                            }

                        }else{
                            if (!errorDialog2.isShowing()) {
                                errorDialog2.show();
                            }
                        }
                    }

                }

                // Over-temperature follows the same pattern with lastOverTempTime and
                // errorDialog3; its window is independent of the other faults.
                if (key.equals(KEY_FAULT_OVER_TEMP)) {
                    isOverTemp = (boolean) alarmMap.get(key);
                    if (isOverTemp){
                        if (lastOverTempTime != 0 && System.currentTimeMillis() - lastOverTempTime < 3*60*1000){
                            continue;
                        }
                        lastOverTempTime = System.currentTimeMillis();
                        if (errorDialog3 == null || !errorDialog3.isShowing()){
                            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_name) + getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_error_overtemp);

                            errorDialog3 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                    JieBaoApp.getCurrentActivity().getString(
                                            R.string.text_troubleshooting),
                                    device_error_str,  JieBaoApp.getCurrentActivity().getString(
                                            R.string.ensure));
                            if (!errorDialog3.isShowing()) {
                                errorDialog3.show();
                            }

                        }else{
                            if (!errorDialog3.isShowing()) {
                                errorDialog3.show();
                            }
                        }

                    }
                }

                // Under-voltage uses lastUndervoltageTime and errorDialog4, with the same 180000
                // ms window and the same rebuild-when-not-showing rule.
                if (key.equals(KEY_FAULT_UNDER_VOLTAGE)) {
                    isUndervoltage = (boolean) alarmMap.get(key);
                    if (isUndervoltage){
                        if (lastUndervoltageTime != 0 && System.currentTimeMillis() - lastUndervoltageTime < 3*60*1000){
                            continue;
                        }
                        lastUndervoltageTime = System.currentTimeMillis();
                        if (errorDialog4 == null || !errorDialog4.isShowing()){
                            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_name) + getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_error_undervoltage);

                            errorDialog4 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                    JieBaoApp.getCurrentActivity().getString(
                                            R.string.text_troubleshooting),
                                    device_error_str,  JieBaoApp.getCurrentActivity().getString(
                                            R.string.ensure));
                            if (!errorDialog4.isShowing()) {
                                errorDialog4.show();
                            }

                        }else{
                            if (!errorDialog4.isShowing()) {
                                errorDialog4.show();
                            }
                        }
                    }
                }

                // Locked rotor uses lastLockedrotorTime and errorDialog5. Several faults reported
                // in one push can each open their own dialog in the same pass.
                if (key.equals(KEY_FAULT_LOCKEDROTOR)) {
                    isLockedrotor = (boolean) alarmMap.get(key);
                    if (isLockedrotor){
                        if (lastLockedrotorTime != 0 && System.currentTimeMillis() - lastLockedrotorTime < 3*60*1000){
                            continue;
                        }
                        lastLockedrotorTime = System.currentTimeMillis();
                        if (errorDialog5 == null || !errorDialog5.isShowing()){
                            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_name) + getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_error_lockedrotor);

                            errorDialog5 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                    JieBaoApp.getCurrentActivity().getString(
                                            R.string.text_troubleshooting),
                                    device_error_str,  JieBaoApp.getCurrentActivity().getString(
                                            R.string.ensure));
                            if (!errorDialog5.isShowing()) {
                                errorDialog5.show();
                            }

                        }else{
                            if (!errorDialog5.isShowing()) {
                                errorDialog5.show();
                            }
                        }
                    }
                }

                // No-load uses lastNoLiveloadTime and errorDialog6 under the same rules as the
                // other fault branches.
                if (key.equals(KEY_FAULT_NO_LIVELOAD)) {
                    isNoLiveLoad = (boolean) alarmMap.get(key);
                    if (isNoLiveLoad){
                        if (lastNoLiveloadTime != 0 && System.currentTimeMillis() - lastNoLiveloadTime < 3*60*1000){
                            continue;
                        }
                        lastNoLiveloadTime = System.currentTimeMillis();
                        if (errorDialog6 == null || !errorDialog6.isShowing()){
                            String device_error_str = JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_name) + getName()
                                    + "\n" + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(
                                    R.string.text_device_error_no_liveload);

                            errorDialog6 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),
                                    JieBaoApp.getCurrentActivity().getString(
                                            R.string.text_troubleshooting),
                                    device_error_str,  JieBaoApp.getCurrentActivity().getString(
                                            R.string.ensure));
                            if (!errorDialog6.isShowing()) {
                                errorDialog6.show();
                            }

                        }else{
                            if (!errorDialog6.isShowing()) {
                                errorDialog6.show();
                            }
                        }
                    }
                }

                // UART faults use lastUartTime and errorDialog7 and are handled exactly like the
                // other six fault types.
                if (key.equals(KEY_FAULT_UART)) {
                    isUart = (boolean) alarmMap.get(key);
                    //判断错误时间间隔
                    if (isUart){
                        if (lastUartTime != 0 && System.currentTimeMillis() - lastUartTime < 3*60*1000){
                            continue;
                        }
                        lastUartTime = System.currentTimeMillis();
                        if (errorDialog7 == null || !errorDialog7.isShowing()){
                            String device_error_str = JieBaoApp.getCurrentActivity().getString(R.string.text_device_name) + getName() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_mac) + gizWifiDevice.getMacAddress() + "\n"
                                    + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error) + JieBaoApp.getCurrentActivity().getString(R.string.text_device_error_uart);

                            errorDialog7 = DialogUtil.alertSingleBtn(JieBaoApp.getCurrentActivity(),JieBaoApp.getCurrentActivity().getString(R.string.text_troubleshooting), device_error_str, JieBaoApp.getCurrentActivity().getString(R.string.ensure));
                            if (!errorDialog7.isShowing()) {
                                errorDialog7.show();
                            }

                        }else{
                            if (!errorDialog7.isShowing()) {
                                errorDialog7.show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies each known key of the "data" map into its field. Keys absent from the push leave
     * their fields untouched, so partial pushes merge into the earlier state. Values are cast
     * straight to Boolean, Integer or byte[]. A value of another type, or a null for a boolean or
     * int field, throws ClassCastException or NullPointerException, and the keys not yet visited
     * in that push are not copied. Every if is tested against every key; they are not chained with
     * else.
     */
    protected void getDataFromReceiveDataMap(ConcurrentHashMap<String,Object> dataMap){
        if (dataMap.get("data") != null) {
            ConcurrentHashMap<String, Object> valueMap = (ConcurrentHashMap<String, Object>) dataMap
                    .get("data");

            Iterator iter = valueMap.keySet().iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (key.equals(KEY_SWITCH))
                    mSwitch = (boolean) valueMap.get(key);
                // (int) applied to an Object casts to Integer and unboxes, so the SDK has to
                // deliver this value as an Integer.
                if (key.equals(KEY_MODE))
                    mMode = (int) valueMap.get(key);

                if (key.equals(KEY_FLOW))
                    mFlow = (int) valueMap.get(key);
                if (key.equals(KEY_FREQUENCY))
                    mFrequency = (int) valueMap.get(key);
                if (key.equals(KEY_PULSE_TIDE))
                    mPulseTide = (boolean) valueMap.get(key);

                // The feed pair is stored separately from the wave parameters. setManually reads
                // mFeedSwitch to decide which of the two it re-sends.
                if (key.equals(KEY_FEED_SWITCH))
                    mFeedSwitch = (boolean) valueMap.get(key);
                if (key.equals(KEY_FEED_TIME))
                    mFeedTime = (int) valueMap.get(key);

                if (key.equals(KEY_LINKAGE))
                    mLinkage = (int) valueMap.get(key);
                if (key.equals(KEY_TIMER_ON))
                    mTimerON = (boolean) valueMap.get(key);
                if (key.equals(KEY_AUTO_MODE))
                    mAutoMode = (int) valueMap.get(key);
                if (key.equals(KEY_AUTO_FLOW))
                    mAutoFlow = (int) valueMap.get(key);
                if (key.equals(KEY_AUTO_FREQ))
                    mAutoFreq = (int) valueMap.get(key);
                if (key.equals(KEY_AUTO_PULSE_TIDE))
                    mAutoPulseTide = (boolean) valueMap.get(key);
                if (key.equals(KEY_AUTO_FEED_TIME))
                    mAutoFeedTime = (int) valueMap.get(key);


                // The timer arrays are only stored here; getTimerData decodes them later on
                // request, so decoding errors cannot interrupt the copying of the other data
                // fields.
                if (key.equals(KEY_TIMER0))
                    Timer0 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER1))
                    Timer1 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER2))
                    Timer2 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER3))
                    Timer3 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER4))
                    Timer4 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER5))
                    Timer5 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER6))
                    Timer6 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER6))
                    Timer6 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER7))
                    Timer7 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER8))
                    Timer8 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER9))
                    Timer9 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER10))
                    Timer10 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER11))
                    Timer11 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER12))
                    Timer12 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER13))
                    Timer13 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER14))
                    Timer14 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER15))
                    Timer15 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER16))
                    Timer16 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER17))
                    Timer17 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER18))
                    Timer18 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER19))
                    Timer19 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER20))
                    Timer20 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER21))
                    Timer21 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER22))
                    Timer22 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER23))
                    Timer23 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER24))
                    Timer24 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER25))
                    Timer25 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER26))
                    Timer26 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER27))
                    Timer27 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER28))
                    Timer28 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER29))
                    Timer29 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER30))
                    Timer30 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER31))
                    Timer31 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER32))
                    Timer32 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER33))
                    Timer33 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER34))
                    Timer34 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER35))
                    Timer35 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER36))
                    Timer36 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER37))
                    Timer37 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER38))
                    Timer38 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER39))
                    Timer39 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER40))
                    Timer40 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER41))
                    Timer41 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER42))
                    Timer42 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER43))
                    Timer43 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER44))
                    Timer44 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER45))
                    Timer45 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER46))
                    Timer46 = (byte[]) valueMap.get(key);
                if (key.equals(KEY_TIMER47))
                    Timer47 = (byte[]) valueMap.get(key);

            }
        }

    }

    /**
     * Copies the map into a ConcurrentHashMap, which throws NullPointerException on null keys or
     * values, so a map that holds a null cannot be sent. Every write in this class passes 5 as the
     * second argument of write().
     */
    public void sendCommand(Map<String, ?> command) {
        getGizWifiDevice().write(new ConcurrentHashMap<String, Object>(command), 5);
        Log.i("cjh","下发命令："+command.toString());
    }

    /**
     * 下发命令
     *
     * @param key
     * @param value
     */
    public void sendCommand(String key, Object value) {
        // The guard keeps a null value away from ConcurrentHashMap.put, which would throw; the
        // call then silently sends nothing.
        if (value == null) {
            return;
        }
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(key, value);
        getGizWifiDevice().write(hashMap, 5);
        Log.i("cjh","下发命令："+hashMap.toString());
    }

    /**
     * Writes only the mode key. Linkage, timer and feed keep whatever the device already has,
     * unlike setClassic and the other mode setters, which also switch those off.
     */
    public void setModel(int mode){
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE,mode);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 喂食模式
     */
    public void setFeed(boolean feedSwitch, int feedTime) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_FEED_SWITCH, feedSwitch);
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FEED_TIME, feedTime);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * Re-sends mFeedTime from the last push, which is 0 before any push has been received.
     */
    public void setFeedOpen() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_FEED_SWITCH, true);
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FEED_TIME, mFeedTime);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 手动配置参数
     */
    public void setClassic() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, MODE_CLASSIC);
        hashMap.put(KEY_FEED_SWITCH, false);//关闭喂食功能
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FLOW, mFlow);
        hashMap.put(KEY_FREQUENCY, mFrequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * Same payload as setClassic() except that the caller supplies the three wave parameters
     * instead of the cached ones.
     */
    public void setClassic(int flow, int frequency, boolean pulseTide) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, MODE_CLASSIC);
        hashMap.put(KEY_FEED_SWITCH, false);//关闭喂食功能
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FLOW, flow);
        hashMap.put(KEY_FREQUENCY, frequency);
        hashMap.put(KEY_PULSE_TIDE,pulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 正弦波Sine模式
     */
    public void setSine() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, MODE_SINE);
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_FEED_SWITCH, false);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FLOW, mFlow);
        hashMap.put(KEY_FREQUENCY, mFrequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * There is no pulse-tide parameter; the cached mPulseTide is sent with the supplied flow and
     * frequency.
     */
    public void setSine(int flow, int frequency) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, MODE_SINE);
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_FEED_SWITCH, false);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FLOW, flow);
        hashMap.put(KEY_FREQUENCY, frequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 随机模式
     */
    public void setRadom() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, MODE_RANDOM);
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FEED_SWITCH, false);
        hashMap.put(KEY_FLOW, mFlow);
        hashMap.put(KEY_FREQUENCY, mFrequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 恒流模式
     */
    public void setConstantCurrent() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, MODE_CONSTANT_CURRENT);
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_FEED_SWITCH, false);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FLOW, mFlow);
        hashMap.put(KEY_FREQUENCY, mFrequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 主 联动
     */
    public void setLinkage() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, mMode);
        hashMap.put(KEY_LINKAGE, 2);
        hashMap.put(KEY_FEED_SWITCH, false);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FREQUENCY, mFrequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * mode 从 1 开始: 1 经典, 2 正弦, 3 随机, 4 恒流, 5 喂食
     */
    public void setLinkage(int mode, int flow, int frequency, boolean pulseTide, boolean feedSwitch, int feedTime) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        switch (mode) {
            case 1:
                hashMap.put(KEY_MODE, WavePump.MODE_CLASSIC);
                hashMap.put(KEY_LINKAGE, 1);
                hashMap.put(KEY_TIMER_ON, false);
                hashMap.put(KEY_FLOW, flow);
                hashMap.put(KEY_FREQUENCY, frequency);
                hashMap.put(KEY_PULSE_TIDE, pulseTide);
                hashMap.put(KEY_FEED_SWITCH, false);
                break;
            case 2:
                hashMap.put(KEY_MODE, WavePump.MODE_SINE);
                hashMap.put(KEY_LINKAGE, 1);
                hashMap.put(KEY_TIMER_ON, false);
                hashMap.put(KEY_FLOW, flow);
                hashMap.put(KEY_FREQUENCY, frequency);
                hashMap.put(KEY_PULSE_TIDE, pulseTide);
                hashMap.put(KEY_FEED_SWITCH, false);
                break;
            case 3:
                hashMap.put(KEY_MODE, WavePump.MODE_RANDOM);
                hashMap.put(KEY_LINKAGE, 1);
                hashMap.put(KEY_TIMER_ON, false);
                hashMap.put(KEY_FLOW, flow);
                hashMap.put(KEY_FREQUENCY, frequency);
                hashMap.put(KEY_PULSE_TIDE, pulseTide);
                hashMap.put(KEY_FEED_SWITCH, false);
                break;
            case 4:
                hashMap.put(KEY_MODE, WavePump.MODE_CONSTANT_CURRENT);
                hashMap.put(KEY_LINKAGE, 1);
                hashMap.put(KEY_TIMER_ON, false);
                hashMap.put(KEY_FLOW, flow);
                hashMap.put(KEY_FREQUENCY, frequency);
                hashMap.put(KEY_PULSE_TIDE, pulseTide);
                hashMap.put(KEY_FEED_SWITCH, false);
                break;
            case 5:
                hashMap.put(KEY_LINKAGE, 1);
                hashMap.put(KEY_TIMER_ON, false);
                hashMap.put(KEY_FEED_SWITCH, feedSwitch);
                hashMap.put(KEY_FEED_TIME, feedTime);
                break;
        }
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 从 联动
     */
    public void setSlaveLinkage(int flow) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, mMode);
        hashMap.put(KEY_LINKAGE, 2);
        hashMap.put(KEY_FEED_SWITCH, false);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FLOW, flow);
        hashMap.put(KEY_FREQUENCY, mFrequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 恒流模式
     */
    public void setConstantCurrent(int flow) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_MODE, MODE_CONSTANT_CURRENT);
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_FEED_SWITCH, false);
        hashMap.put(KEY_TIMER_ON, false);
        hashMap.put(KEY_FLOW, flow);
        hashMap.put(KEY_FREQUENCY, mFrequency);
        hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 联动定时
     */
    public void setLinkageTimer(List<WavePumpTimer> list) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_LINKAGE, 1);
        hashMap.put(KEY_TIMER_ON, true);
        hashMap.put(KEY_FEED_SWITCH, false);
        boolean isContain = false;
        // These locals shadow the fields of the same names, so this method leaves mAutoMode,
        // mAutoFlow and mAutoFreq unchanged.
        int mAutoMode=0, mAutoFreq = 0, mAutoFlow = 0;
        boolean isAutoPulseTide = false;

        int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);// 时 24小时制
        int mMinute = Calendar.getInstance().get(Calendar.MINUTE);// 分

        for (int i = 0; i < list.size(); i++) {
            WavePumpTimer timer = list.get(i);

            // Minutes since midnight times 0.25 places the day on the 0–360 circle that isContain
            // expects, since 1440 minutes × 0.25 = 360. Example: 18:30 is 1110 minutes, so tm =
            // 277.5. The start is scaled the same way, and the end passed in is the scaled start
            // plus timer.getSweepAngle().
            isContain = isContain(
                    (float) 0.25 * (mHour * 60 + mMinute),
                    (float) 0.25 * (timer.getStartTime()),
                    (float) 0.25 * timer.getStartTime()
                            + timer.getSweepAngle());
            // break leaves isContain true, so the reset below runs only when no timer matched,
            // which includes an empty list.
            if (isContain) {
                mAutoMode = timer.getMode();
                mAutoFlow = timer.getFlow();
                mAutoFreq = timer.getFreq();
                isAutoPulseTide = timer.getPulseTide();

                break;
            }
        }
        if (!isContain) {
            mAutoMode = 0;
            mAutoFlow = 0;
            mAutoFreq = 0;
            isAutoPulseTide = false;
        }

        // All four Auto keys are always sent, so a write with no matching segment tells the device
        // to run with 0 or false values rather than keeping the old ones.
        hashMap.put(WavePump.KEY_AUTO_MODE, mAutoMode);
        hashMap.put(WavePump.KEY_AUTO_FLOW, mAutoFlow);
        hashMap.put(WavePump.KEY_AUTO_FREQ, mAutoFreq);
        hashMap.put(WavePump.KEY_AUTO_PULSE_TIDE, isAutoPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * Does what setTimer does for this one device, then sends the same data points to the whole
     * group through HttpManage.controlGroup. Both callbacks are empty, so an HTTP failure is not
     * reported anywhere. It reads customizeTimerList, so getTimerData must have run first to pick
     * up the current slots.
     */
    public void groupSetTimer( String wp_group_id )
    {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_TIMER_ON, true);
        hashMap.put(KEY_FEED_SWITCH, false);
        boolean isContain = false;
        int mAutoMode = 0;

        int mAutoFreq = 0;
        int mAutoFlow = 0;
        boolean isAutoPulseTide = false;
        int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int mMinute = Calendar.getInstance().get(Calendar.MINUTE);
        // This is the list built by the last getTimerData call, and it is empty if getTimerData
        // has never run, in which case every Auto value is sent as 0 or false.
        List<WavePumpTimer> list = getCustomizeTimerList();

        for (int i = 0; i < list.size(); i++) {
            WavePumpTimer timer = list.get(i);

            isContain = isContain(
                    (float) 0.25 * (mHour * 60 + mMinute),
                    (float) 0.25 * (timer.getStartTime()),
                    (float) 0.25 * timer.getStartTime()
                            + timer.getSweepAngle());
            if (isContain) {
                mAutoMode = timer.getMode();
                mAutoFlow = timer.getFlow();
                mAutoFreq = timer.getFreq();
                isAutoPulseTide = timer.getPulseTide();
                break;
            }
        }
        if (!isContain) {
            mAutoMode = 0;
            mAutoFlow = 0;
            mAutoFreq = 0;
            isAutoPulseTide = false;
        }
        hashMap.put(WavePump.KEY_AUTO_MODE, mAutoMode);
        hashMap.put(WavePump.KEY_AUTO_FLOW, mAutoFlow);
        hashMap.put(WavePump.KEY_AUTO_FREQ, mAutoFreq);
        hashMap.put(WavePump.KEY_AUTO_PULSE_TIDE, isAutoPulseTide);
        getGizWifiDevice().write(hashMap, 5);

        // The group request carries the same values just written to this device, so the group ends
        // up with the segment chosen from this pump's own slots.
        HttpManage.getInstance().controlGroup(wp_group_id, KEY_LINKAGE, 0, KEY_TIMER_ON, true, KEY_FEED_SWITCH, false
                ,KEY_AUTO_MODE,mAutoMode,KEY_AUTO_FLOW,mAutoFlow,KEY_AUTO_FREQ,mAutoFreq,KEY_AUTO_PULSE_TIDE,isAutoPulseTide, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {

            }

            @Override
            public void onSuccess(int statusCode, String json) {

            }
        });

    }

    /**
     * 设置定时
     */
    public void setTimer() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        hashMap.put(KEY_LINKAGE, 0);
        hashMap.put(KEY_TIMER_ON, true);
        hashMap.put(KEY_FEED_SWITCH, false);
        boolean isContain = false;
        int mAutoMode = 0;

        int mAutoFreq = 0;
        int mAutoFlow = 0;
        boolean isAutoPulseTide = false;
        int mHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int mMinute = Calendar.getInstance().get(Calendar.MINUTE);
        // As in groupSetTimer, the segments come from the last getTimerData call; calling setTimer
        // first sends only zeros.
        List<WavePumpTimer> list = getCustomizeTimerList();

        for (int i = 0; i < list.size(); i++) {
            WavePumpTimer timer = list.get(i);

            isContain = isContain(
                    (float) 0.25 * (mHour * 60 + mMinute),
                    (float) 0.25 * (timer.getStartTime()),
                    (float) 0.25 * timer.getStartTime()
                            + timer.getSweepAngle());
            if (isContain) {
                mAutoMode = timer.getMode();
                mAutoFlow = timer.getFlow();
                mAutoFreq = timer.getFreq();
                isAutoPulseTide = timer.getPulseTide();
                break;
            }
        }
        if (!isContain) {
            mAutoMode = 0;
            mAutoFlow = 0;
            mAutoFreq = 0;
            isAutoPulseTide = false;
        }
        hashMap.put(WavePump.KEY_AUTO_MODE, mAutoMode);
        hashMap.put(WavePump.KEY_AUTO_FLOW, mAutoFlow);
        hashMap.put(WavePump.KEY_AUTO_FREQ, mAutoFreq);
        hashMap.put(WavePump.KEY_AUTO_PULSE_TIDE, isAutoPulseTide);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * Leaves timer and linkage control by re-sending the cached manual state. If the last push had
     * feeding on, it sends the feed pair; otherwise it sends the mode and the three wave
     * parameters. Both branches switch linkage and timer off.
     */
    public void setManually() {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        if (mFeedSwitch) {
            hashMap.put(KEY_LINKAGE, 0);
            hashMap.put(KEY_TIMER_ON, false);
            hashMap.put(KEY_FEED_SWITCH, mFeedSwitch);
            hashMap.put(KEY_FEED_TIME, mFeedTime);
        } else {
            hashMap.put(KEY_LINKAGE, 0);
            hashMap.put(KEY_TIMER_ON, false);
            hashMap.put(KEY_MODE, mMode);
            hashMap.put(KEY_FLOW, mFlow);
            hashMap.put(KEY_FREQUENCY, mFrequency);
            hashMap.put(KEY_PULSE_TIDE, mPulseTide);
        }

        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * Needs an array of at least 8 bytes, otherwise it throws. A slot not received yet (null), or
     * whose 8 bytes are all 0, or all -18, is treated as unused.
     */
    public boolean timerIsUse(byte[] Timer) {
        if (Timer == null) {
            return false;
        }
        if (Timer[0] == -18 && Timer[1] == -18 && Timer[2] == -18
                && Timer[3] == -18 && Timer[4] == -18 && Timer[5] == -18
                && Timer[6] == -18 && Timer[7] == -18) {
            return false;
        } else if (Timer[0] == 0 && Timer[1] == 0 && Timer[2] == 0
                && Timer[3] == 0 && Timer[4] == 0 && Timer[5] == 0
                && Timer[6] == 0 && Timer[7] == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Package-visible and replaced, not cleared, by getTimerData, so anyone holding an earlier
     * reference keeps the old list.
     */
    List<WavePumpTimer> customizeTimerList = new ArrayList<>();

    /**
     * Decodes one slot into a WavePumpTimer with start and end in minutes since midnight, then
     * adds it unless a timer with the same start and end is already in the list; of two slots with
     * both times equal, the lower-numbered one is kept. Example: leading bytes 6, 30, 8, 0 give a
     * start of 390 and an end of 480. The array must have at least eight bytes, or the index read
     * throws.
     */
    private void addTimerData(byte[] Timer) {
        boolean isExist = false;
        byte startHour = Timer[0];
        byte startMinute = Timer[1];
        byte endHour = Timer[2];
        byte endMinute = Timer[3];
        byte mode = Timer[4];
        byte flow = Timer[5];
        byte feedTime = Timer[5];
        byte freq = Timer[6];
        byte pulseTide = Timer[7];
        WavePumpTimer customizeTimer = new WavePumpTimer();
        // Byte values are signed, so hour and minute bytes are used as stored; byte values from 0
        // to 127 give the expected minute count.
        customizeTimer.setStartTime(startHour * 60 + startMinute);
        customizeTimer.setEndTime(endHour * 60 + endMinute);
        customizeTimer.setMode(mode);
        customizeTimer.setFeedTime(feedTime);
        customizeTimer.setFreq(freq);
        customizeTimer.setFlow(flow);
        // Only a byte of exactly 1 turns pulse tide on; 0 and every other value turn it off.
        customizeTimer.setPulseTide(pulseTide == 1 ? true : false);
        for (int i = 0; i < customizeTimerList.size(); i++) {
            if ((customizeTimerList.get(i).getStartTime() == customizeTimer
                    .getStartTime())
                    && (customizeTimerList.get(i).getEndTime() == customizeTimer
                    .getEndTime())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            customizeTimerList.add(customizeTimer);
        }
    }

    /**
     * 每个定时段 8 字节: Byte0 起始时间小时值, Byte1 起始时间分钟值, Byte2 终止时间小时值,
     * Byte3 终止时间分钟值, Byte4 模式, Byte5 流速级别, Byte6 频率级别, Byte7 脉冲潮标志 (1 为 true)。
     * 全为 0 或全为 -18 表示该定时段未使用。
     */

    public List<WavePumpTimer> getTimerData() {
        // A new list on each call, so slots that have become unused since the last call drop out
        // of the result.
        customizeTimerList = new ArrayList<WavePumpTimer>();
        // Slots are scanned in order 0 to 47; a slot never received is skipped. Any exception
        // ends the scan silently. Only the slots added before it are returned.
        try {
            // Slot 0 is read first, so when two slots share the same start and end, the
            // lower-numbered slot is the one addTimerData keeps.
            if (timerIsUse(Timer0)) {
                addTimerData(Timer0);
            }

            if (timerIsUse(Timer1)) {
                addTimerData(Timer1);
            }

            if (timerIsUse(Timer2)) {
                addTimerData(Timer2);
            }

            if (timerIsUse(Timer3)) {
                addTimerData(Timer3);
            }

            if (timerIsUse(Timer4)) {
                addTimerData(Timer4);
            }

            if (timerIsUse(Timer5)) {
                addTimerData(Timer5);
            }

            if (timerIsUse(Timer6)) {
                addTimerData(Timer6);
            }

            if (timerIsUse(Timer7)) {
                addTimerData(Timer7);
            }

            if (timerIsUse(Timer8)) {
                addTimerData(Timer8);
            }

            if (timerIsUse(Timer9)) {
                addTimerData(Timer9);
            }

            if (timerIsUse(Timer10)) {
                addTimerData(Timer10);
            }

            if (timerIsUse(Timer11)) {
                addTimerData(Timer11);
            }

            if (timerIsUse(Timer12)) {
                addTimerData(Timer12);
            }

            if (timerIsUse(Timer13)) {
                addTimerData(Timer13);
            }

            if (timerIsUse(Timer14)) {
                addTimerData(Timer14);
            }

            if (timerIsUse(Timer15)) {
                addTimerData(Timer15);
            }

            if (timerIsUse(Timer16)) {
                addTimerData(Timer16);
            }

            if (timerIsUse(Timer17)) {
                addTimerData(Timer17);
            }

            if (timerIsUse(Timer18)) {
                addTimerData(Timer18);
            }

            if (timerIsUse(Timer19)) {
                addTimerData(Timer19);
            }

            if (timerIsUse(Timer20)) {
                addTimerData(Timer20);
            }

            if (timerIsUse(Timer21)) {
                addTimerData(Timer21);
            }

            if (timerIsUse(Timer22)) {
                addTimerData(Timer22);
            }

            if (timerIsUse(Timer23)) {
                addTimerData(Timer23);
            }
            if (timerIsUse(Timer24)) {
                addTimerData(Timer24);
            }
            if (timerIsUse(Timer25)) {
                addTimerData(Timer25);
            }
            if (timerIsUse(Timer26)) {
                addTimerData(Timer26);
            }
            if (timerIsUse(Timer27)) {
                addTimerData(Timer27);
            }
            if (timerIsUse(Timer28)) {
                addTimerData(Timer28);
            }
            if (timerIsUse(Timer29)) {
                addTimerData(Timer29);
            }
            if (timerIsUse(Timer30)) {
                addTimerData(Timer30);
            }
            if (timerIsUse(Timer31)) {
                addTimerData(Timer31);
            }
            if (timerIsUse(Timer32)) {
                addTimerData(Timer32);
            }
            if (timerIsUse(Timer33)) {
                addTimerData(Timer33);
            }
            if (timerIsUse(Timer34)) {
                addTimerData(Timer34);
            }
            if (timerIsUse(Timer35)) {
                addTimerData(Timer35);
            }
            if (timerIsUse(Timer36)) {
                addTimerData(Timer36);
            }
            if (timerIsUse(Timer37)) {
                addTimerData(Timer37);
            }
            if (timerIsUse(Timer38)) {
                addTimerData(Timer38);
            }
            if (timerIsUse(Timer39)) {
                addTimerData(Timer39);
            }
            if (timerIsUse(Timer40)) {
                addTimerData(Timer40);
            }
            if (timerIsUse(Timer41)) {
                addTimerData(Timer41);
            }
            if (timerIsUse(Timer42)) {
                addTimerData(Timer42);
            }
            if (timerIsUse(Timer43)) {
                addTimerData(Timer43);
            }
            if (timerIsUse(Timer44)) {
                addTimerData(Timer44);
            }
            if (timerIsUse(Timer45)) {
                addTimerData(Timer45);
            }
            if (timerIsUse(Timer46)) {
                addTimerData(Timer46);
            }
            if (timerIsUse(Timer47)) {
                addTimerData(Timer47);
            }

        } catch (Exception e) {

        }
        // The returned list is the same object that getCustomizeTimerList returns until the next
        // call replaces it.
        return customizeTimerList;
    }

    /**
     * Returns the field itself, not a copy, so a caller's changes to it are seen by setTimer and
     * groupSetTimer.
     */
    public List<WavePumpTimer> getCustomizeTimerList() {
        return customizeTimerList;
    }

    /**
     * Sends the given data points to a whole group through the HTTP API instead of through the SDK
     * device; the result is only logged.
     */
    public void groupControl(String wp_group_id, ConcurrentHashMap<String, Object> hashMap)
    {
        HttpManage.getInstance().controlGroup(wp_group_id, hashMap, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("onError");
            }

            @Override
            public void onSuccess(int statusCode, String json) {
                LogUtil.d(json);
            }
        });
    }

    /**
     * 设置校正时间
     *         year: 四位年份, 拆成前两位和后两位
     *         描述:月
     *         描述:日
     *         描述:时
     *         描述:分
     *         描述:秒
     */
    public void setDate(int year, int month, int day, int hour,
                        int minutes, int second) {
        ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<String, Object>();
        // The year needs at least four digits, or substring throws; only its first four digits are
        // used, split into two pairs that are each parsed as a byte. The month, day, hour, minutes
        // and second are cast to byte, so values above 127 wrap. HMSData starts with a 0 byte
        // ahead of the hour, minute and second.
        String y1 = String.valueOf(year).substring(0, 2);
        String y2 = String.valueOf(year).substring(2, 4);
        byte[] YMDData = new byte[]{Byte.parseByte(y1), Byte.parseByte(y2), (byte) month, (byte) day};
        byte[] HMSData = new byte[]{(byte) 0, (byte) hour, (byte) minutes, (byte) second};
        hashMap.put(KEY_YMD_DATA, YMDData);
        hashMap.put(KEY_HMS_DATA, HMSData);
        getGizWifiDevice().write(hashMap, 5);
    }

    /**
     * 判断时间圆 (0-360) 上的 tm 是否落在 start 与 end 之间, tm 为 -1 时视为不包含
     *
     * @param tm
     * @param start
     * @param end
     * @return
     */
    public boolean isContain(float tm, float start, float end) {

        // Only one 360 is subtracted, so an end of up to 720 folds back onto the circle; the wrap
        // check below then handles a segment that crosses midnight.
        if (end > 360) {
            end = end - 360;
        }

        // 范围跨越 0 点
        if (end < start) {
            end = 360 + end;

            // A tm within one unit below start is not shifted. Example: start 350, tm 349.5; 350.5
            // < 350 is false, so tm stays at 349.5 and the test below fails.
            if ((tm != -1) && tm + 1 < start) {
                tm = 360 + tm;
            }
        }
        // The checks against -1 let callers pass -1 for "no time", which always yields false
        // whatever start and end are.
        if (tm != -1 && tm > start && tm < end) {
            return true;
        }
        return false;
    }
}
