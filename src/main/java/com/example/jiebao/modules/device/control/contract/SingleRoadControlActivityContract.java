package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the wireless switch channel screen with its presenter.
 */
public interface SingleRoadControlActivityContract {
    interface View {
        void refreshUI();
    }

    interface Presenter {
    }
}
