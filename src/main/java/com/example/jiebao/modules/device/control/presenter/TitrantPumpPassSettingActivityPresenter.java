package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpPassSettingActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpPassSettingActivityContract;

/**
 * Presenter for the titrant pump channel settings screen. It only passes the screen to the base
 * presenter, so every behaviour it shows comes from that base class.
 */
public class TitrantPumpPassSettingActivityPresenter extends BaseActivityPresenter<TitrantPumpPassSettingActivity> implements TitrantPumpPassSettingActivityContract.Presenter {
    public TitrantPumpPassSettingActivityPresenter(TitrantPumpPassSettingActivity view) {
        super(view);
    }
}
