/*
 * First screen of adding a device. The user taps a device type, and clickTab stores that type's
 * product key in preferences under "PREF_KEY_NEW_DEVICE_PRODUCT_KEY" and then opens
 * NewDeviceTwoStepActivity. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy. While it is registered, an AddDeviceSuccessEvent closes it, for example the one
 * posted by the OK button of NewDeviceResultActivity. Each time the screen comes to the foreground
 * it asks the system for a Wi-Fi scan.
 */
package com.example.jiebao.modules.device.add.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.add.contract.NewDeviceOneStepActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceOneStepActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewDeviceOneStepActivity extends AbsBaseActivity<NewDeviceOneStepActivityPresenter>
        implements NewDeviceOneStepActivityContract.View {

    @Override
    protected NewDeviceOneStepActivityPresenter createPresenter() {
        return new NewDeviceOneStepActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_one_step;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate rather than onStart keeps the subscriber active while this
        // screen is stopped behind the later setup screens, so it can still finish when setup
        // succeeds.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gets WifiManager from the application context and starts a new scan on every resume,
        // including each return from the following steps.
        WifiManager mWifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiManager.startScan();
        mWifiManager.getScanResults();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread no matter which thread posts it, so
     * finish runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        finish();
    }

    /**
     * The view binding wires all ten tabs to this method. An id with no matching case leaves the
     * previously stored key unchanged, and step two opens in every case.
     */
    public void clickTab(View view) {
        switch (view.getId()) {
            //灯
            case R.id.tv_aqua_light: //LED鱼缸灯
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "cf4aaef856b84f6ea9cea29030eff19b");
                break;
            case R.id.tv_six_light: //LED水族灯
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "83139ec4bc7a406495a8a52aa6d3e75d");
                break;
            case R.id.tv_ati_light: //ATI升级系列
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "9cb3ec792e054c748eafe675469894e6");
                break;

            //泵
            case R.id.tv_water_pump_out: //外置水泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "02a69eb3b44b4a60a2187cbdce76a04e");
                break;
            case R.id.tv_water_pump: //水泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "02039876751049deb404d1d89221ec4b");
                break;
            case R.id.tv_wave_making_pump: //造浪泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "f0d844ab0d4947ac9527a286160bc705");
                break;
            case R.id.tv_water_pump_governor: //调速水泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "954b3e52aa5141539dfcaa2fff6c9e7f");
                break;
            case R.id.tv_titrant_pump: //滴定泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "5b3c136fd4b74f3fb2a366a254c76c9a");
                break;

            //其他
            case R.id.tv_feeder: //自动喂食器
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "0cdca0490a1747f1b90aff0e1ae5293a");
                break;
            case R.id.tv_wireless_switch: //无线开关
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "db6a58856402414283ec174642629eea");
                break;
        }
        NewDeviceTwoStepActivity.open(this);
    }
}
