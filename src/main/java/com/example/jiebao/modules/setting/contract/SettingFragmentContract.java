/*
 * Empty Presenter and View roles for the settings tab, which SettingFragment takes as its View.
 */
package com.example.jiebao.modules.setting.contract;

public interface SettingFragmentContract {

    interface Presenter {
    }

    interface View {
    }
}
