package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.contract.SixRoadLightControlActivityContract;

/**
 * Presenter for the light control screen. Its constructor only passes the screen to the base
 * presenter; the contract it implements declares no methods for it to provide.
 */
public class SixRoadLightControlActivityPresenter extends BaseActivityPresenter<SixRoadLightControlActivity> implements SixRoadLightControlActivityContract.Presenter {
    public SixRoadLightControlActivityPresenter(SixRoadLightControlActivity view) {
        super(view);
    }
}
