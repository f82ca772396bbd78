package com.example.jiebao.modules.device.control.contract;

/**
 * Declares a view that can refresh its UI, and an empty presenter role.
 */
public interface WaterPumpGovernorControlActivityContract {
    interface View {
        void refreshUI();
    }

    interface Presenter {
    }
}
