/*
 * Runs the same screen, layout and view methods as its parent. The only difference is
 * createPresenter, which builds NewDeviceThreeStepActivityPresenter, so the configuration
 * behaviour comes from that presenter.
 */
package com.example.jiebao.modules.device.add.activity;

import android.content.Context;

import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.add.presenter.NewDeviceThreeStepActivityPresenter;
import com.example.jiebao.modules.device.add.presenter.NewDeviceThreeStepForApActivityPresenter;

/**
 * 添加设备第三步（Smart模式）：与AP模式同一界面，但不选热点，直接用AirLink配置。
 */
public class NewDeviceThreeStepActivity extends NewDeviceThreeStepForApActivity {

    public static void open(Context context) {
        IntentUtil.startActivity(context, NewDeviceThreeStepActivity.class);
    }

    @Override
    protected NewDeviceThreeStepForApActivityPresenter createPresenter() {
        // Called by the base activity in place of the parent's presenter.
        return new NewDeviceThreeStepActivityPresenter(this);
    }
}
