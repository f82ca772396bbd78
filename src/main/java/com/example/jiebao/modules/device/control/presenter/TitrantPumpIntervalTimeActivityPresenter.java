package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpIntervalTimeActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpIntervalTimeActivityContract;

/**
 * Presenter for the titrant pump interval screen. It only passes the screen to the base presenter,
 * so every behaviour it shows comes from that base class.
 */
public class TitrantPumpIntervalTimeActivityPresenter extends BaseActivityPresenter<TitrantPumpIntervalTimeActivity> implements TitrantPumpIntervalTimeActivityContract.Presenter {
    public TitrantPumpIntervalTimeActivityPresenter(TitrantPumpIntervalTimeActivity view) {
        super(view);
    }
}
