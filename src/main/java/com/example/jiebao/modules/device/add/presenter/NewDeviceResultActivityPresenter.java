/*
 * Adds nothing to BaseActivityPresenter. Its constructor only passes the activity to the base
 * class, and its contract is empty.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.NewDeviceResultActivity;
import com.example.jiebao.modules.device.add.contract.NewDeviceResultActivityContract;

public class NewDeviceResultActivityPresenter extends BaseActivityPresenter<NewDeviceResultActivity>
        implements NewDeviceResultActivityContract.Presenter {

    public NewDeviceResultActivityPresenter(NewDeviceResultActivity view) {
        super(view);
    }
}
