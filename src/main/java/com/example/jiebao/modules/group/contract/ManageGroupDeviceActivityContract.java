package com.example.jiebao.modules.group.contract;

/**
 * Pairs the group's device management screen with its presenter.
 */
public interface ManageGroupDeviceActivityContract {
    interface View {
    }

    interface Presenter {
        void editGroupDevice();
    }
}
