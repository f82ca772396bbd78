/*
 * Runs SoftAP onboarding of a new device: it scans for the device's hotspot, asks the Gizwits SDK
 * to send the entered Wi-Fi name and password to it, and reports the outcome. startConfig checks
 * the entered credentials and lists matching hotspots. start then launches the SDK deploy, a
 * 100-second progress countdown and a connectivity receiver that brings the phone back to the
 * entered Wi-Fi. The SDK result arrives as an EventBus event that is handled only once, guarded by
 * isWaitSdkCallback. Success runs a Handler chain that posts the device location and opens the
 * result page, while failure or timeout goes through onConfigFail; both paths tear down the
 * handler, receiver and timers.
 */
package com.example.jiebao.modules.device.add.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.event.ClickNotFoundDeivceEvent;
import com.example.jiebao.common.event.SetDeviceOnboardingEvent;
import com.example.jiebao.common.helper.location.LocationHelper;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.WifiAutoConnectManager;
import com.example.jiebao.common.utils.CommonUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.NetUtils;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManageUtils;
import com.example.jiebao.modules.device.add.activity.NewDeviceResultActivity;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepForApActivity;
import com.example.jiebao.modules.device.add.activity.NotFoundDeviceHotActivity;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.add.contract.NewDeviceThreeStepForApActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;
import com.gizwits.gizwifisdk.enumration.GizWifiGAgentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewDeviceThreeStepForApActivityPresenter extends BaseActivityPresenter<NewDeviceThreeStepForApActivity> implements NewDeviceThreeStepForApActivityContract.Presenter {

    /**
     * Set only from a successful onboarding event, and then read by Handler messages 1 and 2 to
     * post the location and mark the device.
     */
    GizWifiDevice mDevice;

    private CocoaDialog mConnectDialog;
    private String mTargetSSID;

    /**
     * Carries a three-message chain after success: 1 asks for a location, 2 opens the success
     * page, and any other value is the location timeout fallback.
     */
    Handler mHandler;

    Timer connectWifiTimer;
    /**
     * Counts down the reconnect attempts of startConnectWifi, starting at 30.
     */
    int connectWifiSecondleft;

    int secondleft;
    Timer timer;
    boolean isShowing = false;
    private CountDownTimer configDownTimer;

    public String deviceHot;
    /**
     * Progress shown as a percentage, raised by one on each countdown tick.
     */
    private int downTime;

    private boolean isConnect;
    NetworkConnectChangedReceiver networkConnectChangedReceiver;

    private WifiManager wifiManager = null;
    private boolean isGetLocation = false;
    // The location callback of message 1, so the fallback can unregister it.
    private LocationHelper.ILocationUtil locationUtil;

    boolean isConnectSuccess = false;

    WifiAutoConnectManager manager;

    /**
     * True only between start() issuing the SDK deploy and the first result that is accepted, so
     * late or foreign onboarding results are ignored.
     */
    boolean isWaitSdkCallback = false;

    private NewDeviceSearchForApRecyclerViewAdapter mAdapter;

    /**
     * Registers with EventBus here; onDestory must be called to unregister, or the bus keeps a
     * reference to this presenter.
     */
    public NewDeviceThreeStepForApActivityPresenter(NewDeviceThreeStepForApActivity view) {
        super(view);
        EventBus.getDefault().register(this);
        wifiManager = (WifiManager) getView().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        manager = new WifiAutoConnectManager(wifiManager, getContext());

        mAdapter = new NewDeviceSearchForApRecyclerViewAdapter(getView());
        initHandler();
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Message 1 requests a location once and schedules message 3 for three seconds
                // later, so the success page opens even when no fix arrives.
                if (msg.what == 1) {
                    isGetLocation = false;
                    LogUtil.d("设置设备定位信息");
                    LocationHelper.getInstance().initPermission(getView(), locationUtil = new LocationHelper.ILocationUtil() {
                        @Override
                        public void onLocationChanged(double lat, double lng) {
                            // isGetLocation makes sure only the first fix is used, even if further
                            // updates arrive before the callback is unregistered.
                            if (!isGetLocation) {
                                // Clears the pending message 3 so the timeout fallback does not
                                // open the success page a second time.
                                mHandler.removeCallbacksAndMessages(null);
                                LogUtil.d("onLocationChanged->latitude: " + lat
                                        + ", longitude: " + lng + "");
                                HttpManageUtils.getInstance().setDevPostion(
                                        lat, lng, mDevice.getMacAddress(),
                                        mDevice.getProductKey());
                                LocationHelper.getInstance().unregisterLocationChanged(this);
                                mHandler.sendEmptyMessage(2);
                                isGetLocation = true;
                            }
                        }
                    });
                    mHandler.sendEmptyMessageDelayed(3, 3000);
                } else if (msg.what == 2) {
                    LogUtil.d("跳转设备添加成功页面");
                    // Marks the device with custom info before it opens the success page (argument
                    // 0) and refreshes the device list.
                    mDevice.setCustomInfo("1", null);
                    NewDeviceResultActivity.open(getContext(), 0);
                    DeviceManager.getInstance().refreshDeviceList();
                } else {
                    // Timeout fallback: no fix arrived within three seconds, so it drops the
                    // callback and goes on to the success page without a position.
                    LocationHelper.getInstance().unregisterLocationChanged(locationUtil);
                    mHandler.sendEmptyMessage(2);
                    isGetLocation = true;
                }

            }
        };
    }

    /**
     * Must pair with the constructor's EventBus registration.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        getView().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickNotFound(ClickNotFoundDeivceEvent event) {
        getView().finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDeviceOnboarding(SetDeviceOnboardingEvent event) {
        // A "config is running" result is not final, so it is skipped and isWaitSdkCallback stays
        // set for the real result.
        if (GizWifiErrorCode.GIZ_SDK_DEVICE_CONFIG_IS_RUNNING == event.getResult()) {
            return;
        }

        if (!isWaitSdkCallback) {
            return;
        }

        // 对于每一次配网结果，保证结果回调只执行一次。所以只执行本activity注册的回调
        isWaitSdkCallback = false;

        LogUtil.d("sdk callback,result:" + event.getResult());
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {//配置成功
            // stopConfigDevice clears all handler messages, so message 1 has to be sent after it;
            // if the order were reversed, the success chain would be wiped.
            stopConfigDevice();
            LogUtil.d("订阅成功");
            mDevice = event.getDevice();
            mHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            // A "stopped" result comes from this presenter's own stopConfigDevice call, so it
            // produces no toast and no failure page.
            if (event.getResult() == GizWifiErrorCode.GIZ_SDK_ONBOARDING_STOPPED) {
                // stop config success,donot need show;
                return;
            }
            ToastUtil.getInstance().longToast(
                    JieBaoApp.getCurrentActivity(), "fail->" + event.getResult());
            // onConfigFail works on the view and the context; an exception from it is only logged,
            // so the event handler never throws.
            try {
                onConfigFail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the hotspot list from the last Wi-Fi scan. The SSID prefix to match depends on
     * whether the stored product key equals one specific key: for that key, names starting with
     * "ATI_WiFi-" are kept, and for any other key, names starting with "Jebao_" are kept.
     */
    private void getDeviceHot() {
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        List<ScanResult> list = new ArrayList<>();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        for (int i = 0; i < scanResults.size(); i++) {
            ScanResult scanResult = scanResults.get(i);
            if (PrefUtil.getStringValue(getContext(), "PREF_KEY_NEW_DEVICE_PRODUCT_KEY",
                    "YOUR_DEFAULT_PRODUCT_KEY").equals("9cb3ec792e054c748eafe675469894e6")) {
                if(scanResult.SSID.startsWith("ATI_WiFi-") && !list.contains(scanResult)){
                    list.add(scanResult);
                }
            } else {
                if (scanResult.SSID.startsWith("Jebao_") && !list.contains(scanResult)) {
                    list.add(scanResult);
                }
            }
        }

        // With no matching hotspot, the user is sent to the not-found page; otherwise the list is
        // shown for picking.
        if (list.size() == 0) {
            Intent intent = new Intent(getContext(), NotFoundDeviceHotActivity.class);
            getContext().startActivity(intent);
        } else {
            mAdapter.setData(list);
            getView().showDeviceListView();
        }
    }

    /**
     * 获取当前连接的SSID
     */
    @Override
    public void getCurrentSsid() {
        String ssid = CommonUtil.getCurrentWifiSSID(getContext());
        if (!TextUtils.isEmpty(ssid)) {
            // Strips the quotes the platform may put around an SSID, so "\"Home\"" becomes Home;
            // an empty or unknown SSID is shown as an empty string.
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length());
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
            getView().showCurrentSSID(ssid);
        } else {
            getView().showCurrentSSID("");
        }
    }

    public NewDeviceSearchForApRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    public void stopConfigDevice() {
        // Cleared first so that the ONBOARDING_STOPPED result raised by the next call, or any late
        // result, is dropped by onSetDeviceOnboarding.
        isWaitSdkCallback = false;

        GizWifiSDK.sharedInstance().stopDeviceOnboarding();

        mHandler.removeCallbacksAndMessages(null);

        unRegisterReceiver();

        if (timer != null)
            timer.cancel();

        if (connectWifiTimer != null) {
            connectWifiTimer.cancel();
        }

        if (configDownTimer != null) {
            configDownTimer.cancel();
        }
    }

    /**
     * Precondition: deviceHot must be set before this call, because it is passed as the hotspot
     * prefix and matched with contains() in the receiver.
     */
    public void start() {
        downTime = 0;
        // Ticks about once a second for 100 seconds, so downTime climbs toward 100%; onFinish
        // treats the end as failure, even though the SDK itself is given a 60-second timeout.
        configDownTimer = new CountDownTimer(100000, 1000) {
            public void onTick(long millisUntilFinished) {
                downTime++;
                getView().setTimeDown(downTime + "%");
            }

            public void onFinish() {
                onConfigFail();
            }

        };
        configDownTimer.start();

        List<GizWifiGAgentType> types = new ArrayList<GizWifiGAgentType>();
        types.add(GizWifiGAgentType.GizGAgentHF);
        types.add(GizWifiGAgentType.GizGAgentESP);

        // 1.传Wifi名称 2.传Wifi密码 3.SoftAP模式 4.设备热点前缀名称 5.配网超时时间,单位秒 6.需要配置的设备类型 7.是否获取绑定码
        LogUtil.d("setDeviceOnboardingDeploy.....ssid=" + getView().getWifiSsid() + ",pwd=" + getView().getWifiPassword());
        // Set before the SDK call so that a result delivered quickly is not dropped by the guard.
        isWaitSdkCallback = true;
        GizWifiSDK.sharedInstance().setDeviceOnboardingDeploy(
                getView().getWifiSsid(), getView().getWifiPassword(),
                getConfigureMode(), deviceHot, 60, types, true);

        isConnect = false;

        // Receives connectivity changes from now on, so the phone can be put back on the entered
        // Wi-Fi once the device leaves its hotspot.
        registerReceiver();
    }

    /**
     * Always SoftAP here; protected, so a subclass can supply another mode to start().
     */
    protected GizWifiConfigureMode getConfigureMode() {
        return GizWifiConfigureMode.GizWifiSoftAP;
    }

    /**
     * 检测Network状态
     */
    public boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        if (networkinfo == null || !networkinfo.isConnected()) {
            return false;
        }
        return true;
    }

    /*
     * 注册网络状态广播
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver is made on each registration, and the field always holds the latest one
        // for unRegisterReceiver.
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        getContext().registerReceiver(networkConnectChangedReceiver, filter);
    }

    private void unRegisterReceiver() {
        // The receiver can be unregistered twice, from onReceive and again from stopConfigDevice
        // or onConfigFail, and unregistering one that is not registered throws; the exception is
        // caught and logged.
        try {
            getContext().unregisterReceiver(networkConnectChangedReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startConfig() {
        // Both fields must be non-empty; only then does it scan for hotspots. The onboarding
        // itself starts later through start().
        if (TextUtils.isEmpty(getView().getWifiSsid())) {
            getView().showToast(getString(R.string.text_empty_ssid));
            return;
        }

        if (TextUtils.isEmpty(getView().getWifiPassword())) {
            getView().showToast(getString(R.string.text_empty_password));
            return;
        }

        getDeviceHot();
    }

    private class NetworkConnectChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String wifiname = getView().getWifiSsid();
            final String wifipass = getView().getWifiPassword();
            // 获取当前连接的wifi名称
            String connectWifiSsid = NetUtils.getWifiSSID(context, wifiManager);
            LogUtil.d("connectWifiSsid->" + connectWifiSsid);
            if (connectWifiSsid != null && connectWifiSsid.contains(deviceHot)) {
                // 手机已经连到设备热点
            } else if (connectWifiSsid != null && connectWifiSsid.contains(wifiname)) {
                dismissConnectManuallyDialog();
            } else {
                unRegisterReceiver();
                // Below Android M, Wi-Fi is switched off, back on after 2 seconds, and the connect
                // loop starts 3 seconds later, 5 seconds in total; on M and later the loop starts
                // at once.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(false);

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            wifiManager.setWifiEnabled(true);//WiFi开启

                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startConnectWifi(wifiname, wifipass);
                                }
                            }, 3000);

                        }
                    }, 2000);

                } else {
                    startConnectWifi(wifiname, wifipass);
                }
            }
        }
    }

    /**
     * Reached from the countdown's onFinish and from a failed SDK result; it opens the result page
     * with 1 and returns the view to the configuration form.
     */
    private void onConfigFail() {
        LogUtil.d("fail");
        mHandler.removeCallbacksAndMessages(null);

        unRegisterReceiver();

        if (configDownTimer != null) {
            configDownTimer.cancel();
        }
        if (timer != null)
            timer.cancel();

        if (connectWifiTimer != null) {
            connectWifiTimer.cancel();
        }

        NewDeviceResultActivity.open(getContext(), 1);
        getView().showConfigView();
    }

    /**
     * Polls once a second on a Timer thread, starting after one second. Success needs both the
     * exact target SSID and a connected network. Because the counter starts at 30 and the timer
     * stops when it reaches 1, there are at most 29 attempts.
     */
    private void startConnectWifi(final String wifiSsid, final String wifiPsw) {
        isConnectSuccess = false;
        connectWifiSecondleft = 30;
        connectWifiTimer = new Timer();
        final WifiAutoConnectManager.WifiCipherType mType = WifiAutoConnectManager.getCipherType(getContext(), wifiSsid);//wifi密码加密

        connectWifiTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String ssidName = NetUtils.getCurentWifiSSID(getContext());
                if (!TextUtils.isEmpty(ssidName) && ssidName.equals(wifiSsid)) {
                    if(checkNetwork(getContext())) {
                        dismissConnectManuallyDialog();
                        isConnectSuccess = true;
                        connectWifiTimer.cancel();
                        return;
                    }
                }

                if (!isConnectSuccess) {
                    LogUtil.d("开始连接...wifi=" + wifiSsid);
                    // From Android Q on, the app asks the user through a dialog to join the
                    // network; earlier versions connect directly with the cipher type read from
                    // the scan.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        connectManually(wifiSsid);
                    } else {
                        manager.connect(wifiSsid, wifiPsw, mType);
                    }
                }

                connectWifiSecondleft--;
                if (connectWifiSecondleft == 1) {
                    connectWifiTimer.cancel();
                }
            }
        }, 1000, 1000);
    }

    /**
     * Called from the timer thread on each attempt; if a dialog for the same SSID is already
     * showing, it returns, so repeated ticks do not stack dialogs.
     */
    private void connectManually(final String ssid) {
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            if (ssid.equals(mTargetSSID)) {
                return;
            }
            mConnectDialog.dismiss();
        }
        mTargetSSID = ssid;
        // The dialog is built on the UI thread because the caller runs on a Timer thread.
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectDialog = new CocoaDialog.Builder(getContext())
                        .setTitle(R.string.connect_wifi)
                        .setMessage(getContext().getString(R.string.connect_wifi_message, ssid))
                        .addAction(getContext().getString(R.string.ensure),
                                CocoaDialogActionStyle.normal,
                                new CocoaDialogAction.OnClickListener() {
                                    @Override
                                    public void onClick(CocoaDialog dialog) {
                                        Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                                        wifiSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getContext().startActivity(wifiSettingsIntent);
                                    }
                                }).setCancelable(false).build();
                mConnectDialog.show();
            }
        });
    }

    private void dismissConnectManuallyDialog() {
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
            // Nulling the field lets the next connectManually call build a fresh dialog.
            mConnectDialog = null;
        }
    }

}
