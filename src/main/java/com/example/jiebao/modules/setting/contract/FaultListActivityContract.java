/*
 * Empty Presenter and View roles for the fault-list screen; FaultListActivityPresenter takes the
 * Presenter role.
 */
package com.example.jiebao.modules.setting.contract;

public interface FaultListActivityContract {

    interface Presenter {
    }

    interface View {
    }
}
