package com.example.jiebao.modules.group.contract;

/**
 * Pairs the screen that picks devices to add to a group with its presenter.
 */
public interface AddGroupDeviceActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
