package com.example.jiebao.modules.setting.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.setting.activity.FaultListActivity;
import com.example.jiebao.modules.setting.contract.FaultListActivityContract;

/**
 * Presenter for the fault-list screen. It adds nothing to BaseActivityPresenter and only binds the
 * screen as its view.
 */
public class FaultListActivityPresenter extends BaseActivityPresenter<FaultListActivity> implements FaultListActivityContract.Presenter {

    /**
     * The screen instance is handed to the base class.
     */
    public FaultListActivityPresenter(FaultListActivity view) {
        super(view);
    }
}
