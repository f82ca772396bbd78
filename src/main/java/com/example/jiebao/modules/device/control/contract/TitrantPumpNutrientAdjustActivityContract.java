package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the titrant pump calibration screen with its presenter.
 */
public interface TitrantPumpNutrientAdjustActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
