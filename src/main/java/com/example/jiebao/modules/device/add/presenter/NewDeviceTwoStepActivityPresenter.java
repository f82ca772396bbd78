/*
 * Adds nothing to BaseActivityPresenter. Its constructor only passes the activity on to the base
 * class, and the contract it implements is empty.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.NewDeviceTwoStepActivity;
import com.example.jiebao.modules.device.add.contract.NewDeviceTwoStepActivityContract;

public class NewDeviceTwoStepActivityPresenter extends BaseActivityPresenter<NewDeviceTwoStepActivity>
        implements NewDeviceTwoStepActivityContract.Presenter {

    public NewDeviceTwoStepActivityPresenter(NewDeviceTwoStepActivity view) {
        super(view);
    }
}
