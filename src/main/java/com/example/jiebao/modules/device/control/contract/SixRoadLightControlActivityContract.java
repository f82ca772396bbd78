package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the light control screen with its presenter.
 */
public interface SixRoadLightControlActivityContract {
    interface View {
        void refreshUI();
    }

    interface Presenter {
    }
}
