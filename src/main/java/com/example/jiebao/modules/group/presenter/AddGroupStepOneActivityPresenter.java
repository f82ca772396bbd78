/*
 * Presenter of the group type screen. It has no behaviour of its own, only a constructor that
 * passes the screen to the base class.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.group.activity.AddGroupStepOneActivity;
import com.example.jiebao.modules.group.contract.AddGroupStepOneActivityContract;

public class AddGroupStepOneActivityPresenter extends BaseActivityPresenter<AddGroupStepOneActivity> implements AddGroupStepOneActivityContract.Presenter {

    public AddGroupStepOneActivityPresenter(AddGroupStepOneActivity view) {
        super(view);
    }
}
