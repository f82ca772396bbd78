/*
 * A light-status-bar screen for when no device hotspot was found. Tapping tv_device_not_found
 * posts a ClickNotFoundDeivceEvent on the default EventBus and closes the screen.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.ClickNotFoundDeivceEvent;

import org.greenrobot.eventbus.EventBus;

import butterknife.OnClick;

/**
 * 未找到设备热点：提示后返回，关闭第三步。
 */
public class NotFoundDeviceHotActivity extends AbsBaseActivity<BaseActivityPresenter<NotFoundDeviceHotActivity>> {

    @Override
    protected BaseActivityPresenter<NotFoundDeviceHotActivity> createPresenter() {
        return new BaseActivityPresenter<>(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_not_found_device_hot;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @OnClick(R.id.tv_device_not_found)
    public void onClick(View view) {
        // The event is posted before finish, so any subscriber registered for
        // ClickNotFoundDeivceEvent receives it while this screen is still closing.
        EventBus.getDefault().post(new ClickNotFoundDeivceEvent());
        finish();
    }
}
