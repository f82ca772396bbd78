package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the titrant pump channel settings screen with its presenter.
 */
public interface TitrantPumpPassSettingActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
