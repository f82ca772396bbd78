package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the titrant pump time slot editor screen with its presenter.
 */
public interface TitrantPumpAddTimeSlotActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
