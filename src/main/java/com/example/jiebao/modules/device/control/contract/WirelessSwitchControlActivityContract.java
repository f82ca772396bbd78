package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the four-load wireless switch screen with its presenter.
 */
public interface WirelessSwitchControlActivityContract {
    interface View {
        void refreshUI();
    }

    interface Presenter {
    }
}
