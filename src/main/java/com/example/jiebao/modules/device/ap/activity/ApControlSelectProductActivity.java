/*
 * Shows the product choices for AP-mode setup: tapping one stores that product's key in
 * preferences and opens ApControlStepOneActivity, and each resume asks the system for a Wi-Fi
 * scan.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.PrefUtil;
import com.example.jiebao.modules.device.ap.contract.ApControlSelectProductActivityContract;
import com.example.jiebao.modules.device.ap.presenter.ApControlSelectProductActivityPresenter;

/**
 * @ClassName ApControlSelectProductActivity
 * @Description 配网控制选择产品Activity
 */

public class ApControlSelectProductActivity extends AbsBaseActivity<ApControlSelectProductActivityPresenter> implements
        ApControlSelectProductActivityContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_control_select_product;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected ApControlSelectProductActivityPresenter createPresenter() {
        return new ApControlSelectProductActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startScan only requests a scan, and its results arrive asynchronously. getScanResults
        // therefore returns the list the system already held at that moment.
        final WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.startScan();
        wifi.getScanResults();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called for each of the eight product tabs through the view binding. The chosen key is saved
     * under PREF_KEY_AP_CONTROL_PRODUCT_KEY before the step activity starts. A view id that
     * matches no case leaves the previously saved key in place but still starts the flow. For
     * example, tapping tv_feeder saves the key that ApControlDeviceListActivity routes to
     * FeederControlActivity.
     */
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tv_water_pump_out:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "02a69eb3b44b4a60a2187cbdce76a04e");
                break;
            case R.id.tv_water_pump_governor:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "954b3e52aa5141539dfcaa2fff6c9e7f");
                break;
            case R.id.tv_feeder:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "0cdca0490a1747f1b90aff0e1ae5293a");
                break;
            case R.id.tv_wireless_switch:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "db6a58856402414283ec174642629eea");
                break;
            case R.id.tv_wave_making_pump:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "f0d844ab0d4947ac9527a286160bc705");
                break;
            case R.id.tv_titrant_pump:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "5b3c136fd4b74f3fb2a366a254c76c9a");
                break;
            case R.id.tv_water_pump:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "02039876751049deb404d1d89221ec4b");
                break;
            case R.id.tv_aqua_light:
                PrefUtil.setStringValue(this, "PREF_KEY_AP_CONTROL_PRODUCT_KEY", "cf4aaef856b84f6ea9cea29030eff19b");
                break;
        }
        //启动设备配置流程
        Intent intent = new Intent(this, ApControlStepOneActivity.class);
        // Marks this start of the setup flow as not coming from a device control page.
        intent.putExtra("isFromDeviceControlPage", false);
        this.startActivity(intent);
    }
}
