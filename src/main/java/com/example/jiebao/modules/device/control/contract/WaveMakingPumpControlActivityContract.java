/*
 * Links the wave pump control screen, redrawn through refreshUI, to its presenter.
 */
package com.example.jiebao.modules.device.control.contract;

public interface WaveMakingPumpControlActivityContract {
    interface View {
        void refreshUI();
    }

    interface Presenter {
    }
}
