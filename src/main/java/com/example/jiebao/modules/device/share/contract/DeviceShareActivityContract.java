package com.example.jiebao.modules.device.share.contract;

import java.util.List;

/**
 * Pairs the device share screen with its presenter.
 */
public interface DeviceShareActivityContract {
    interface View {
        void showShareList(List<String> list);
    }

    interface Presenter {
        void share(String account);

        void getSharingList();
    }
}
