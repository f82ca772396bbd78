/*
 * Runs configuration in AirLink mode on top of the inherited SoftAP presenter. startConfig stops
 * at the first empty field, checking the SSID before the password, and shows a toast. Otherwise it
 * switches the view to its configuring state and calls the inherited start.
 */
package com.example.jiebao.modules.device.add.presenter;

import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.modules.device.add.activity.NewDeviceThreeStepActivity;
import com.gizwits.gizwifisdk.enumration.GizWifiConfigureMode;

/**
 * Smart (AirLink) configuration: the SoftAP presenter's checks, countdown and result handling,
 * without a device hotspot to choose.
 */
public class NewDeviceThreeStepActivityPresenter extends NewDeviceThreeStepForApActivityPresenter {

    public NewDeviceThreeStepActivityPresenter(NewDeviceThreeStepActivity view) {
        super(view);
    }

    @Override
    protected GizWifiConfigureMode getConfigureMode() {
        return GizWifiConfigureMode.GizWifiAirLink;
    }

    @Override
    public void startConfig() {
        // TextUtils.isEmpty treats null and "" alike, so a view that returns null also gets the
        // toast.
        if (TextUtils.isEmpty(getView().getWifiSsid())) {
            getView().showToast(getString(R.string.text_empty_ssid));
            return;
        }
        if (TextUtils.isEmpty(getView().getWifiPassword())) {
            getView().showToast(getString(R.string.text_empty_password));
            return;
        }
        getView().showConfiguringView();
        start();
    }
}
