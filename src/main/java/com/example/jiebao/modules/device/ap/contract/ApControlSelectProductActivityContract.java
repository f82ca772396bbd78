package com.example.jiebao.modules.device.ap.contract;

public interface ApControlSelectProductActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
