package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the titrant pump time table screen with its presenter.
 */
public interface TitrantPumpTimeSettingActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
