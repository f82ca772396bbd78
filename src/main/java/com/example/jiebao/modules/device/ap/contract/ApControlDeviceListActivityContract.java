package com.example.jiebao.modules.device.ap.contract;

public interface ApControlDeviceListActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
