/*
 * Adds nothing to BaseActivityPresenter. Its constructor only passes the activity on to the base
 * class, and the contract it implements is empty.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.device.add.contract.NewDeviceOneStepActivityContract;

public class NewDeviceOneStepActivityPresenter extends BaseActivityPresenter<NewDeviceOneStepActivity>
        implements NewDeviceOneStepActivityContract.Presenter {

    public NewDeviceOneStepActivityPresenter(NewDeviceOneStepActivity view) {
        super(view);
    }
}
