/*
 * Presenter for the device rename screen. It has no logic of its own; it only passes the screen to
 * the base presenter constructor and fills the empty contract.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.contract.DeviceRenameActivityContract;

public class DeviceRenameActivityPresenter extends BaseActivityPresenter<DeviceRenameActivity> implements DeviceRenameActivityContract.Presenter {
    public DeviceRenameActivityPresenter(DeviceRenameActivity view) {
        super(view);
    }
}
