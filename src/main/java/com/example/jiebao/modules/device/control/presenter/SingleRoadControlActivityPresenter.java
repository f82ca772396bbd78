/*
 * Presenter for the single switch channel screen. It holds no state and no methods beyond its
 * constructor, which passes the screen to the base presenter.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.SingleRoadControlActivity;
import com.example.jiebao.modules.device.control.contract.SingleRoadControlActivityContract;

public class SingleRoadControlActivityPresenter extends BaseActivityPresenter<SingleRoadControlActivity> implements SingleRoadControlActivityContract.Presenter {
    public SingleRoadControlActivityPresenter(SingleRoadControlActivity view) {
        super(view);
    }
}
