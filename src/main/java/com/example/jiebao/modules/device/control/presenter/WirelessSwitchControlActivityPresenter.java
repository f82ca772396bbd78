package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.device.control.contract.WirelessSwitchControlActivityContract;

public class WirelessSwitchControlActivityPresenter extends BaseActivityPresenter<WirelessSwitchControlActivity> implements WirelessSwitchControlActivityContract.Presenter {
    public WirelessSwitchControlActivityPresenter(WirelessSwitchControlActivity view) {
        super(view);
    }
}
