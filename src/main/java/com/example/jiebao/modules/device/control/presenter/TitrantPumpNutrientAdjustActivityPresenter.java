package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.TitrantPumpNutrientAdjustActivity;
import com.example.jiebao.modules.device.control.contract.TitrantPumpNutrientAdjustActivityContract;

/**
 * Presenter for the titrant pump calibration screen. It only passes the screen to the base
 * presenter, so every behaviour it shows comes from that base class.
 */
public class TitrantPumpNutrientAdjustActivityPresenter extends BaseActivityPresenter<TitrantPumpNutrientAdjustActivity> implements TitrantPumpNutrientAdjustActivityContract.Presenter {
    public TitrantPumpNutrientAdjustActivityPresenter(TitrantPumpNutrientAdjustActivity view) {
        super(view);
    }
}
