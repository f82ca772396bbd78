package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpAddTimeSlotActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpAddTimeSlotActivityContract;

/**
 * Presenter for the titrant pump time slot editor. It only passes the screen to the base
 * presenter, so every behaviour it shows comes from that base class.
 */
public class TitrantPumpAddTimeSlotActivityPresenter extends BaseActivityPresenter<TitrantPumpAddTimeSlotActivity> implements TitrantPumpAddTimeSlotActivityContract.Presenter {
    public TitrantPumpAddTimeSlotActivityPresenter(TitrantPumpAddTimeSlotActivity view) {
        super(view);
    }
}
