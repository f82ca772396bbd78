/*
 * Presenter of the screen that picks devices to add to a group. It adds nothing to its base class
 * beyond a constructor that hands the screen over.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.group.activity.AddGroupDeviceActivity;
import com.example.jiebao.modules.group.contract.AddGroupDeviceActivityContract;

public class AddGroupDeviceActivityPresenter extends BaseActivityPresenter<AddGroupDeviceActivity> implements AddGroupDeviceActivityContract.Presenter {

    public AddGroupDeviceActivityPresenter(AddGroupDeviceActivity view) {
        super(view);
    }
}
