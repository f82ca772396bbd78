package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the titrant pump screen's view callbacks with a presenter whose addPaas can call
 * showPassBackground2.
 */
public interface TitrantPumpControlActivityContract {
    interface View {
        void refreshUI();
        void showPassBackground2();

    }

    interface Presenter {
        void addPaas();
    }
}
