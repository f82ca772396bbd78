package com.example.jiebao.modules.device.control.contract;

/**
 * Pairs the device rename screen with its presenter.
 */
public interface DeviceRenameActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
