package com.example.jiebao.modules.device.control.contract;

/**
 * Empty view and presenter roles, used only as shared marker types.
 */
public interface WirelessSwitchLoadOneControlActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
