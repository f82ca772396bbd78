/*
 * Presenter for SettingFragment; it only passes the fragment to BaseFragmentPresenter and adds
 * nothing beyond what the base class and contract supply.
 */
package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseFragmentPresenter;
import com.example.jiebao.modules.setting.contract.SettingFragmentContract;
import com.example.jiebao.modules.setting.fragment.SettingFragment;

public class SettingFragmentPresenter extends BaseFragmentPresenter<SettingFragment> implements SettingFragmentContract.Presenter{

    public SettingFragmentPresenter(SettingFragment view) {
        super(view);
    }
}
