package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the titrant pump interval screen with its presenter.
 */
public interface TitrantPumpIntervalTimeActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
