/*
 * The first step of creating a group: the user taps one of five device-type labels, and the next
 * screen opens for that type. Each label maps to a fixed string that AddGroupStepTwoActivity uses
 * as the product key when it lists matching devices.
 */
package com.example.jiebao.modules.group.activity;

import android.os.Bundle;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.modules.group.contract.AddGroupStepOneActivityContract;
import com.example.jiebao.modules.group.presenter.AddGroupStepOneActivityPresenter;

import butterknife.OnClick;

/**
 * 选择设备类型
 */

public class AddGroupStepOneActivity extends AbsBaseActivity<AddGroupStepOneActivityPresenter> implements AddGroupStepOneActivityContract.View {
    /**
     * Holds the product key for the label tapped last, and is passed to
     * AddGroupStepTwoActivity.open as its TYPE extra.
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected AddGroupStepOneActivityPresenter createPresenter() {
        return new AddGroupStepOneActivityPresenter(this);
    }

    @OnClick({R.id.tv_six_light, R.id.tv_water_pump, R.id.tv_wave_making_pump, R.id.tv_aqua_light, R.id.tv_ati_light})
    public void click(View view) {
        // The five ids listed in the annotation are the views wired to this method. Each of those
        // clicks sets type before the step-two screen opens.
        switch (view.getId()) {
            case R.id.tv_six_light:
                type = "efc08baa6b0a4de38d4bc9bce04ad350";
                break;
            case R.id.tv_water_pump:
                type = "02039876751049deb404d1d89221ec4b";
                break;
            case R.id.tv_wave_making_pump:
                type = "f0d844ab0d4947ac9527a286160bc705";
                break;
            case R.id.tv_aqua_light:
                type = "cf4aaef856b84f6ea9cea29030eff19b";
                break;
            case R.id.tv_ati_light:
                type = "9cb3ec792e054c748eafe675469894e6";
                break;
        }
        AddGroupStepTwoActivity.open(this, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
