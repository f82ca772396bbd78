package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the feeder control screen with its presenter.
 */
public interface FeederControlActivityContract {
    interface View {
        void refreshUI();
    }

    interface Presenter {
    }
}
