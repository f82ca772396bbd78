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

/**
 * Device-type picker. Each tab stores a product key preference, then opens step two.
 */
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
        // Registered here and unregistered in onDestroy, so the activity stays subscribed while
        // later steps run above it. A success event can then close it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the application context, so the system service does not hold on to this activity.
        WifiManager mWifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Starts a new scan every time this screen returns to the foreground.
        mWifiManager.startScan();
        mWifiManager.getScanResults();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because finish() must run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        finish();
    }

    /**
     * Writes the key under PREF_KEY_NEW_DEVICE_PRODUCT_KEY. An id not listed here leaves the
     * previously stored key in place, and step two still opens.
     */
    public void clickTab(View view) {
        switch (view.getId()) {
            //灯
            case R.id.tv_aqua_light: //LED鱼缸灯
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_AQUA_LIGHT_PRODUCT_KEY");
                break;
            case R.id.tv_six_light: //LED水族灯
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_SIX_LIGHT_PRODUCT_KEY");
                break;
            case R.id.tv_ati_light: //ATI升级系列
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_ATI_LIGHT_PRODUCT_KEY");
                break;

            //泵
            case R.id.tv_water_pump_out: //外置水泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_WATER_PUMP_OUT_PRODUCT_KEY");
                break;
            case R.id.tv_water_pump: //水泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_WATER_PUMP_PRODUCT_KEY");
                break;
            case R.id.tv_wave_making_pump: //造浪泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_WAVE_MAKING_PUMP_PRODUCT_KEY");
                break;
            case R.id.tv_water_pump_governor: //调速水泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_WATER_PUMP_GOVERNOR_PRODUCT_KEY");
                break;
            case R.id.tv_titrant_pump: //滴定泵
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_TITRANT_PUMP_PRODUCT_KEY");
                break;

            //其他
            case R.id.tv_feeder: //自动喂食器
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_FEEDER_PRODUCT_KEY");
                break;
            case R.id.tv_wireless_switch: //无线开关
                PrefUtil.setStringValue(this, "PREF_KEY_NEW_DEVICE_PRODUCT_KEY", "YOUR_WIRELESS_SWITCH_PRODUCT_KEY");
                break;
        }
        // Runs after the switch, so the preference is already written when step two starts.
        NewDeviceTwoStepActivity.open(this);
    }
}
