/*
 * Presenter for the result screen after registration. init fills in the icon, message, button text
 * and title, and onClickBtn leaves for the main screen. The password-reset subclasses override
 * both to reuse this screen for their results.
 */
package com.example.jiebao.modules.user.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.utils.CacheActivity;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.user.ResultActivity;
import com.example.jiebao.modules.user.contract.ResultActivityContract;

public class ResultActivityPresenter extends BaseActivityPresenter<ResultActivity> implements ResultActivityContract.Presenter {


    public ResultActivityPresenter(ResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.queren, getString(R.string.activity_register_succeed_content),getString(R.string.activity_register_succeed_btn));
        getView().showTitleBar(R.string.register_success);
    }

    /**
     * Opens MainActivity first, then calls CacheActivity.finishActivity, then closes this screen
     * with supportFinishAfterTransition so any activity exit transition runs before it finishes.
     */
    @Override
    public void onClickBtn() {
        MainActivity.open(getContext());
        CacheActivity.finishActivity();
        getView().supportFinishAfterTransition();
    }
}
