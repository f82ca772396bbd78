/*
 * Lists devices and device hotspots for AP-mode setup in two RecyclerViews whose adapters come
 * from the presenter, and opens the matching control screen when a device is picked. onCreate
 * reads the launch extras, wires both lists and asks the presenter for hotspots. The presenter
 * then decides which list is visible through showDeviceListView and showHotListView. Picking a
 * hotspot hands its SSID to the presenter and starts it. Picking a device routes by its product
 * key and first registers a model with DeviceManager if that MAC is not yet held. On destroy the
 * presenter is torn down and the SDK is restarted on a separate thread.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.example.jiebao.JieBaoApp;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.adapter.ApControlRecyclerViewAdapter;
import com.example.jiebao.modules.device.ap.contract.ApControlDeviceListActivityContract;
import com.example.jiebao.modules.device.ap.presenter.ApControlDeviceListActivityPresenter;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumpGovernorControlActivity;
import com.example.jiebao.modules.device.control.activity.wireless_switch_load_one.WirelessSwitchLoadOneControlActivity;
import com.gizwits.gizwifisdk.api.GizWifiDevice;

/**
 * @ClassName ApControlDeviceListActivity
 * @Description 配网控制设备列表Activity
 */

public class ApControlDeviceListActivity extends AbsBaseActivity<ApControlDeviceListActivityPresenter> implements
        ApControlDeviceListActivityContract.View, ApControlRecyclerViewAdapter.OnItemClickedListener, NewDeviceSearchForApRecyclerViewAdapter.OnItemClickedListener {

    @BindView(R.id.recyclerview_device)
    RecyclerView mDeviceRecyclerview;
    @BindView(R.id.recyclerview_hot)
    RecyclerView mHotRecyclerview;
    @BindView(R.id.ll_device)
    View deviceView;
    @BindView(R.id.ll_hot)
    View hotView;

    /**
     * Read from the launch Intent in onCreate and exposed through isFromDeviceControlPage(). It
     * stays false when the extra is absent.
     */
    private boolean isFromDeviceControlPage = false;   // 是否来之设备控制页面
    /**
     * MAC address from the "mac" extra, or null if the starter supplied none. It is only exposed
     * through getMac() here.
     */
    private String mac;

    public static void open(Context context) {
        IntentUtil.startActivity(context, ApControlDeviceListActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_control_device_list;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFromDeviceControlPage = getIntent().getBooleanExtra("isFromDeviceControlPage", false);
        mac = getIntent().getStringExtra("mac");
        // initView binds the presenter's adapters before getDeviceHot runs, so any list the
        // presenter fills already has a RecyclerView attached.
        initView();
        presenter.getDeviceHot();
    }

    public String getMac() {
        return mac;
    }

    public boolean isFromDeviceControlPage() {
        return isFromDeviceControlPage;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the presenter torn down before super.onDestroy, while
        // the activity is still in a valid state.
        presenter.unRegisterReceiver();
        presenter.onDestory();
        // restartSdk(false) runs on a new thread, so onDestroy returns without waiting for it and
        // the restart may still be running after the activity is gone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JieBaoApp.getInstance().restartSdk(false);
            }
        }).start();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Both lists use a vertical LinearLayoutManager, and the adapters are owned and updated by the
     * presenter.
     */
    private void initView() {
        mDeviceRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Change animations are switched off right after each adapter is set, so in-place item
        // updates redraw without a cross-fade. The cast holds for RecyclerView's default animator,
        // which is a SimpleItemAnimator.
        mDeviceRecyclerview.setAdapter(presenter.getAdapter());
        ((SimpleItemAnimator) mDeviceRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);

        mHotRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mHotRecyclerview.setAdapter(presenter.getHotAdapter());
        ((SimpleItemAnimator) mHotRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected ApControlDeviceListActivityPresenter createPresenter() {
        return new ApControlDeviceListActivityPresenter(this);
    }

    /**
     * Routes by exact string equality on the product key. When DeviceManager already holds this
     * MAC, the existing model is reused and only the control screen opens. Otherwise a model
     * wrapping the GizWifiDevice is added first, so one exists under that MAC before the control
     * activity opens. Several keys share a screen: four open TitrantPumpControlActivity, and two
     * each open WaveMakingPumpControlActivity, WaterPumpControlActivity and
     * SixRoadLightControlActivity. A key matching no branch opens nothing.
     */
    @Override
    public void onItemClicked(GizWifiDevice device) {
        if (DeviceManager.getInstance().getDevice(device.getMacAddress()) != null) {
            if (device.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                FeederControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("db6a58856402414283ec174642629eea")) {
                WirelessSwitchControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
                WirelessSwitchLoadOneControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                WaterPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                WaterPumpGovernorControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                WaveMakingPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                WaveMakingPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
                WaterPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                // Both light keys use open2 rather than open, in both the known-device and the
                // new-device branches.
                SixRoadLightControlActivity.open2(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                SixRoadLightControlActivity.open2(this, device.getMacAddress(), true);
            }
        } else {
            // The model class built for each key follows the screen chosen, with two pairings to
            // note. The key that opens WirelessSwitchLoadOneControlActivity still builds a
            // WirelessSwitch, and the key that opens WaterPumpGovernorControlActivity builds a
            // plain WaterPump.
            if (device.getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                Feeder feeder = new Feeder(device);
                DeviceManager.getInstance().addDevice(feeder);
                FeederControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("db6a58856402414283ec174642629eea")) {
                WirelessSwitch wirelessSwitch = new WirelessSwitch(device);
                DeviceManager.getInstance().addDevice(wirelessSwitch);
                WirelessSwitchControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
                WirelessSwitch wirelessSwitch = new WirelessSwitch(device);
                DeviceManager.getInstance().addDevice(wirelessSwitch);
                WirelessSwitchLoadOneControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                WaterPump waterPump = new WaterPump(device);
                DeviceManager.getInstance().addDevice(waterPump);
                WaterPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                WaterPump waterPump = new WaterPump(device);
                DeviceManager.getInstance().addDevice(waterPump);
                WaterPumpGovernorControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                WavePump wavePump = new WavePump(device);
                DeviceManager.getInstance().addDevice(wavePump);
                WaveMakingPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                WavePump wavePump = new WavePump(device);
                DeviceManager.getInstance().addDevice(wavePump);
                WaveMakingPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                TitrantPump titrantPump = new TitrantPump(device);
                DeviceManager.getInstance().addDevice(titrantPump);
                TitrantPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
                WaterPump waterPump = new WaterPump(device);
                DeviceManager.getInstance().addDevice(waterPump);
                WaterPumpControlActivity.open(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                SixRoadLight sixRoadLight = new SixRoadLight(device);
                DeviceManager.getInstance().addDevice(sixRoadLight);
                SixRoadLightControlActivity.open2(this, device.getMacAddress(), true);
            } else if (device.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                SixRoadLight sixRoadLight = new SixRoadLight(device);
                DeviceManager.getInstance().addDevice(sixRoadLight);
                SixRoadLightControlActivity.open2(this, device.getMacAddress(), true);
            }
        }
        // Reached after every device click, including one whose key matched no branch, so the
        // presenter is stopped even when no control screen was opened.
        presenter.onDestory();
    }

    /**
     * Shows the device list and hides the hotspot list. showHotListView does the reverse, so
     * exactly one of the two containers is visible after either call.
     */
    public void showDeviceListView() {
        deviceView.setVisibility(View.VISIBLE);
        hotView.setVisibility(View.GONE);
    }

    public void showHotListView() {
        deviceView.setVisibility(View.GONE);
        hotView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClicked(ScanResult deviceHot) {
        // The SSID is stored on the presenter before start(), so the chosen hotspot is in place
        // when the presenter starts.
        presenter.deviceHot = deviceHot.SSID;
        presenter.start();
    }
}
