/*
 * Offers one action on this screen: tv_stop sends a power-off value to each device DeviceManager
 * holds. The data point used depends on the device's class.
 */
package com.example.jiebao.modules.setting.activity;

import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;

/**
 * More settings: tv_stop powers off every device of the account, each through its own power data
 * point, as the device list's tap does.
 */
public class MoreSettingActivity extends AbsBaseActivity<BaseActivityPresenter<MoreSettingActivity>> {

    public void OnClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.tv_stop) {
            // Each device is checked against the classes in order, and the first match sends the
            // command. Lights, titrant pumps and wireless switches use "switch". Water pumps, wave
            // pumps and feeders use "SwitchON". A device of any other class gets no command.
            for (Device device : DeviceManager.getInstance().getAllDevices()) {
                if (device instanceof SixRoadLight) {
                    ((SixRoadLight) device).sendCommand("switch", false);
                } else if (device instanceof TitrantPump) {
                    ((TitrantPump) device).sendCommand("switch", false);
                } else if (device instanceof WirelessSwitch) {
                    ((WirelessSwitch) device).sendCommand("switch", false);
                } else if (device instanceof WaterPump) {
                    ((WaterPump) device).sendCommand("SwitchON", false);
                } else if (device instanceof WavePump) {
                    ((WavePump) device).sendCommand("SwitchON", false);
                } else if (device instanceof Feeder) {
                    ((Feeder) device).sendCommand("SwitchON", false);
                }
            }
        }
    }

    @Override
    protected BaseActivityPresenter<MoreSettingActivity> createPresenter() {
        return new BaseActivityPresenter<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
