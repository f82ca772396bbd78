/*
 * Empty View and Presenter interfaces; neither declares any method.
 */
package com.example.jiebao.modules.device.add.contract;

public interface NewDeviceOneStepActivityContract {
    interface View {
    }

    interface Presenter {
    }
}
