/*
 * Drives connecting the phone to a device's own Wi-Fi hotspot and then lists the discovered
 * devices that belong to that hotspot. getDeviceHot fills the hotspot list from Wi-Fi scan
 * results, and the view is expected to set deviceHot to the chosen SSID before start or scanDevice
 * run. start restarts the SDK on a background thread and compares the current SSID with deviceHot.
 * If the phone is not yet on the hotspot, start registers a connectivity receiver and either sends
 * the user to Wi-Fi settings (Android 10 and later) or connects automatically. Once joined, the
 * flow either posts DeviceApControlSuccessEvent and finishes, or filters discovered devices into
 * mAdapter; onDestory must be called to leave EventBus.
 */
package com.example.jiebao.modules.device.ap.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.berwin.cocoadialog.CocoaDialog;
import com.berwin.cocoadialog.CocoaDialogAction;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.DeviceApControlSuccessEvent;
import com.example.jiebao.common.event.UpdateDiscoverDeviceEvent;
import com.example.jiebao.common.manage.DiscoverDeviceManager;
import com.example.jiebao.common.manage.WifiAutoConnectManager;
import com.example.jiebao.common.utils.CommonUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.NetUtils;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.activity.ApControlDeviceListActivity;
import com.example.jiebao.modules.device.ap.adapter.ApControlRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.contract.ApControlDeviceListActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiDevice;
import com.gizwits.gizwifisdk.listener.GizWifiSDKListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApControlDeviceListActivityPresenter extends BaseActivityPresenter<ApControlDeviceListActivity> implements ApControlDeviceListActivityContract.Presenter {

    /**
     * Reused result list: cleared and refilled on every filter pass, then copied into mAdapter by
     * updateDeviceList.
     */
    List<GizWifiDevice> scanDevices = new ArrayList<>();


    private ApControlRecyclerViewAdapter mAdapter;

    private NewDeviceSearchForApRecyclerViewAdapter mHotAdapter;
    private WifiManager wifiManager = null;
    WifiAutoConnectManager manager;
    /**
     * SSID of the target hotspot; the segment after its first hyphen is matched against device MAC
     * addresses, so it must contain a hyphen.
     */
    public String deviceHot;

    private CocoaDialog mConnectDialog;

    /**
     * SSID the visible dialog was built for, so repeated requests for the same network do not
     * stack dialogs.
     */
    private String mTargetSSID;
    NetworkConnectChangedReceiver networkConnectChangedReceiver;
    GizWifiSDKListener mConfigListener;

    public ApControlDeviceListActivityPresenter(ApControlDeviceListActivity view) {
        super(view);
        wifiManager = (WifiManager) getView().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager = new WifiAutoConnectManager(wifiManager,getContext());
        mAdapter = new ApControlRecyclerViewAdapter(getView());
        mHotAdapter = new NewDeviceSearchForApRecyclerViewAdapter(getView());

        // Registration keeps this presenter on the bus until onDestory unregisters it.
        EventBus.getDefault().register(this);
    }
    /**
     * Runs on the main thread, so adapter and view updates below happen on the UI thread; applies
     * the same MAC filter as scanDevice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateDiscoverDeviceEvent event){
        scanDevices.clear();
        for (GizWifiDevice mDevice : DiscoverDeviceManager.getInstance().mDevices) {
            // Example: deviceHot "Pump-ab12" splits to ["Pump", "ab12"], and any device whose MAC
            // contains "AB12" is kept; only the second segment is compared.
            String[] parts =deviceHot.split("-");

            if (mDevice.getMacAddress().contains((parts[1].toUpperCase()))){
                scanDevices.add(mDevice);
            }
        }
        updateDeviceList();
    }

    public void onDestory(){
        EventBus.getDefault().unregister(this);
        if (mConfigListener!=null){
            mConfigListener = null;
        }
    }


    public NewDeviceSearchForApRecyclerViewAdapter getHotAdapter() {
        return mHotAdapter;
    }

    public ApControlRecyclerViewAdapter getAdapter() {
        return mAdapter;
    }

    public void scanDevice(){
        scanDevices.clear();
        for (GizWifiDevice mDevice : DiscoverDeviceManager.getInstance().mDevices) {
            String[] parts =deviceHot.split("-");

            if (mDevice.getMacAddress().contains((parts[1].toUpperCase()))){
                scanDevices.add(mDevice);
            }
        }
        updateDeviceList();
    }


    public void updateDeviceList(){
        // Clearing first makes the list show only the latest filter result.
        mAdapter.cleanItems();
        mAdapter.addItems(scanDevices);
        getView().showDeviceListView();
    }

    /**
     * Keeps scan results whose SSID starts with the fixed prefix, skipping ones already listed;
     * from the device control page it keeps only SSIDs containing the last four characters of the
     * device MAC, compared in upper case, e.g. MAC "ACCF23A1B2C3" keeps SSIDs containing "B2C3".
     */
    public void getDeviceHot(){
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> wifiList =new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();

        for (int i=0;i<results.size();i++){
            ScanResult scanResult =results.get(i);
            if (scanResult.SSID.startsWith("Jebao_")){
                if (getView().isFromDeviceControlPage()){
                    if (scanResult.SSID.toUpperCase().contains(getView().getMac().toUpperCase().substring(getView().getMac().length() - 4 , getView().getMac().length()))){
                        if (!wifiList.contains(scanResult)){
                            wifiList.add(scanResult);
                        }
                    }
                }else{
                    if (!wifiList.contains(scanResult)){
                        wifiList.add(scanResult);
                    }
                }
            }
        }

        mHotAdapter.setData(wifiList);
        getView().showHotListView();
    }

    public void start() {
        getView().showLoading();
        // The SDK restart runs off the UI thread, and the SSID check below does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JieBaoApp.getInstance().restartSdk(true);
            }
        }).start();


        // Already on the hotspot: completes at once without waiting for a broadcast, taking the
        // same two branches as the receiver.
        if (getCurrentSsid().equals(deviceHot)) {
            dismissConnectManuallyDialog();
            getView().dismissLoading();
            if (getView().isFromDeviceControlPage()){
                EventBus.getDefault().post(new DeviceApControlSuccessEvent());
                finish();
            }else{
                scanDevice();
                unRegisterReceiver();
            }

        } else {
            // The receiver is registered before connecting so the connection broadcast is not
            // missed.
            registerReceiver();
            WifiAutoConnectManager.WifiCipherType type = WifiAutoConnectManager.getCipherType(getContext(), deviceHot);
            LogUtil.d("开始连接...devicehot="+deviceHot);
            // On Android 10 and later the user must join the network by hand; on earlier versions
            // WifiAutoConnectManager connects using the cipher type found for the SSID and a fixed
            // password.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectManually(deviceHot);
            } else {
                manager.connect(deviceHot,"123456789",type);
            }
        }
    }


    /**
     * Shows a non-cancelable dialog whose action opens system Wi-Fi settings. A dialog already
     * showing for the same SSID is left alone; one for another SSID is dismissed and replaced. It
     * is closed by dismissConnectManuallyDialog once the target network is joined.
     */
    private void connectManually(final String ssid) {

        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            if (ssid.equals(mTargetSSID)) {
                return;
            }
            mConnectDialog.dismiss();
        }

        mTargetSSID = ssid;
        getView().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConnectDialog = new CocoaDialog.Builder(getContext())
                        .setTitle(R.string.connect_wifi)
                        .setMessage(getContext().getString(R.string.connect_wifi_message, ssid))
                        .addAction(getContext().getString(R.string.ensure), CocoaDialogActionStyle.normal, new CocoaDialogAction.OnClickListener() {
                            @Override
                            public void onClick(CocoaDialog dialog) {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                // Needed to start an activity from a context that may not be an
                                // Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                getContext().startActivity(intent);
                            }
                        })
                        .setCancelable(false)
                        .build();
                mConnectDialog.show();
            }
        });
    }

    /**
     * On each connectivity change reads the current SSID; contains rather than equals lets a
     * quoted SSID still match deviceHot.
     */
    private class NetworkConnectChangedReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String connectWifiSsid= NetUtils.getWifiSSID(context, wifiManager);

            LogUtil.d("connectWifiSsid->"+ connectWifiSsid);
            if (connectWifiSsid!=null&&connectWifiSsid.contains(deviceHot)){
                dismissConnectManuallyDialog();
                getView().dismissLoading();
                if (getView().isFromDeviceControlPage()){
                    EventBus.getDefault().post(new DeviceApControlSuccessEvent());
                    finish();
                }else{
                    scanDevice();
                    unRegisterReceiver();
                }

            }
        }
    }

    /**
     * Clears the field only when a dialog was showing.
     */
    private void dismissConnectManuallyDialog() {
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            mConnectDialog.dismiss();
            mConnectDialog = null;
        }
    }

    /**
     * Strips the surrounding quotes from the reported SSID, e.g. "\"Pump-ab12\"" becomes
     * "Pump-ab12"; a null or empty SSID yields "" so callers can call equals on it.
     */
    public String getCurrentSsid() {
        String ssid = "";
        ssid = CommonUtil.getCurrentWifiSSID(getContext());
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\"")) {
                ssid = ssid.substring(1, ssid.length());
            }
            if (ssid.endsWith("\"")) {
                ssid = ssid.substring(0, ssid.length() - 1);
            }
        } else {
            ssid = "";
        }
        return ssid;
    }

    /**
     * Returns false when there is no active network, otherwise whether it is connected.
     */
    public boolean checkNetwork(Context context) {
        boolean flag = false;
        ConnectivityManager cwjManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cwjManager.getActiveNetworkInfo();
        if (info != null) {
            flag = info.isConnected();
        }
        return flag;
    }

    public void registerReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Each call creates a new receiver and overwrites the field; unRegisterReceiver only
        // removes the instance currently held here.
        networkConnectChangedReceiver=new NetworkConnectChangedReceiver();
        getContext().registerReceiver( networkConnectChangedReceiver,intentFilter);
    }

    public void unRegisterReceiver(){
        // Exceptions are caught so calling this when the receiver was never registered, or was
        // already removed, does not crash.
        try{
            getContext().unregisterReceiver(networkConnectChangedReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
