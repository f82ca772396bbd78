package com.example.jiebao.modules.device.list.contract;

import com.example.jiebao.modules.device.list.adapter.DeviceListRecyclerViewAdapter;

public interface DeviceListFragmentContract {

    interface Presenter {

        DeviceListRecyclerViewAdapter getAdapter();

        /**
         * Refills the list: the account's devices, then its groups.
         */
        void refreshDeviceList();
    }

    interface View {
    }
}
