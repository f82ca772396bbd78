/*
 * Adds nothing to BaseActivityPresenter. The constructor only forwards the activity to the base
 * class, and its contract is empty.
 */
package com.example.jiebao.modules.device.ap.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.ap.activity.ApControlStepOneActivity;
import com.example.jiebao.modules.device.ap.contract.ApControlStepOneActivityContract;

public class ApControlStepOneActivityPresenter extends BaseActivityPresenter<ApControlStepOneActivity>
        implements ApControlStepOneActivityContract.Presenter {

    public ApControlStepOneActivityPresenter(ApControlStepOneActivity view) {
        super(view);
    }
}
