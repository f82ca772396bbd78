/*
 * Adds nothing to BaseActivityPresenter. The constructor only hands the activity to the base
 * class, and the contract is empty.
 */
package com.example.jiebao.modules.device.add.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.add.contract.SmartApHelpActivityContract;

public class SmartApHelpActivityPresenter extends BaseActivityPresenter<SmartApHelpActivity>
        implements SmartApHelpActivityContract.Presenter {

    public SmartApHelpActivityPresenter(SmartApHelpActivity view) {
        super(view);
    }
}
