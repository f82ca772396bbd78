/*
 * Adds nothing to BaseActivityPresenter. Its constructor only forwards the activity to the base
 * class, and the contract it implements is empty.
 */
package com.example.jiebao.modules.device.ap.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.ap.activity.ApControlSelectProductActivity;
import com.example.jiebao.modules.device.ap.contract.ApControlSelectProductActivityContract;

public class ApControlSelectProductActivityPresenter extends BaseActivityPresenter<ApControlSelectProductActivity>
        implements ApControlSelectProductActivityContract.Presenter {

    public ApControlSelectProductActivityPresenter(ApControlSelectProductActivity view) {
        super(view);
    }
}
