package com.example.jiebao.modules.device.ap.contract;

public interface ApControlStepOneActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
