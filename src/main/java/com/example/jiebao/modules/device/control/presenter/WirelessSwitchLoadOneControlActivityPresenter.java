package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.wireless_switch_load_one.WirelessSwitchLoadOneControlActivity;
import com.example.jiebao.modules.device.control.contract.WirelessSwitchLoadOneControlActivityContract;

public class WirelessSwitchLoadOneControlActivityPresenter extends BaseActivityPresenter<WirelessSwitchLoadOneControlActivity> implements WirelessSwitchLoadOneControlActivityContract.Presenter {
    public WirelessSwitchLoadOneControlActivityPresenter(WirelessSwitchLoadOneControlActivity view) {
        super(view);
    }
}
