/*
 * Controls a water pump, or a group of them, whose address extra is a device MAC or a group id.
 * initDevice resolves the address; for a group it takes the group's first device, whose cached
 * state then drives every label and every toggle while commands go to the whole group by id.
 * Single-device commands are sent only while the device's net status is GizDeviceControlled, and
 * refreshUI repaints from the pump's fields on create and on each UpdateListEvent. Taps toggle
 * power, feed mode and timer; long presses open feed-mode settings or time programs, for the group
 * or for the device.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.constant.Config;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.WaterPumbProgressBar;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.water_pumb.WaterPumbPlanActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumbGovernorFeedModelActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaterPumpControlActivityPresenter;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.concurrent.ConcurrentHashMap;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Control screen of the water pump and the out-water pump, or of a water-pump group when the
 * address is a group id: power, speed, feed mode and timer.
 */
public class WaterPumpControlActivity extends AbsBaseActivity<WaterPumpControlActivityPresenter>
        implements WaterPumpControlActivityContract.View {

    BackTitleBar top_toolbar;
    TextView tvCbButton;
    WaterPumbProgressBar colorArcProgressBar;
    ImageView ivFeedStatus;
    ImageView ivTimeStatus;
    TextView textViewProgress;
    TextView tvFeed;

    String macAddress;
    private WaterPump waterPump;
    private Group group;
    /**
     * Set when no device matches the address; the group and its first member device are then used.
     */
    private boolean isControlGroup = false;
    private boolean isFromAp;

    /** The address is a device's MAC, or a group id when no device has it. */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WaterPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    public static void open(Context context, String macAddress, boolean isFromAp) {
        Intent intent = new Intent(context, WaterPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromAp", isFromAp);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initDevice();
        colorArcProgressBar.setOnValueChangeListener(new WaterPumbProgressBar.OnValueChangeListener() {
            @Override
            public void onValueChanged(int value) {
                textViewProgress.setText(value + "%");
                if (isControlGroup) {
                    // A group speed change is sent together with KEY_TIMER_ON set to false, in one
                    // group command.
                    waterPump.sendCommandForGroup(group.id, WaterPump.KEY_MOTOR_SPEED, value, WaterPump.KEY_TIMER_ON, false);
                } else if (isControlled()) {
                    waterPump.setMotorSpeed(value);
                }
            }
        });
        refreshUI();
    }

    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        isFromAp = getIntent().getBooleanExtra("isFromAp", false);
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        if (waterPump == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // The first device in getGroupDeviceList, looked up by did, is shown on screen, and
            // its state is the one inverted for every group toggle.
            waterPump = (WaterPump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        } else {
            // Only a single device gets showError; the group path skips it.
            waterPump.showError(this);
        }
        if (isFromAp) {
            waterPump.gizWifiDevice.setSubscribe(productSecret(), true);
        }
    }

    private String productSecret() {
        // Chooses the product secret by the device's product key: a match with this fixed key
        // gives PRODUCT_SECRET_WATER_PUMP_OUT, and any other key gives PRODUCT_SECRET_WATER_PUMP.
        // The same choice runs on create and on destroy, so subscribe and unsubscribe use one
        // secret.
        return waterPump.gizWifiDevice.getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")
                ? Config.PRODUCT_SECRET_WATER_PUMP_OUT : Config.PRODUCT_SECRET_WATER_PUMP;
    }

    private boolean isControlled() {
        return waterPump.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isFromAp) {
            waterPump.gizWifiDevice.setSubscribe(productSecret(), false);
        }
    }

    @Override
    public void refreshUI() {
        top_toolbar.setTitle(isControlGroup ? getString(R.string.text_group_setting) : waterPump.getName());
        // Every value shown comes from waterPump, which in group mode is the first member device.
        tvCbButton.setText(waterPump.mSwitch ? R.string.text_on : R.string.text_off);
        colorArcProgressBar.setValue(waterPump.mMotorSpeed);
        textViewProgress.setText(waterPump.mMotorSpeed + "%");
        ivFeedStatus.setImageResource(waterPump.mFeedSwitch ? R.mipmap.water_feed_status_on : R.mipmap.water_feed_status_off);
        ivTimeStatus.setImageResource(waterPump.mTimerOn ? R.mipmap.water_timer_status_on : R.mipmap.water_timer_status_off);
        // With feed on, the label is the feed time followed by the text_min string; for example,
        // mFeedTime 10 shows 10 and then that text. With feed off it shows the feed text.
        tvFeed.setText(waterPump.mFeedSwitch ? waterPump.mFeedTime + getString(R.string.text_min) : getString(R.string.text_feed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pump_control;
    }

    @Override
    protected WaterPumpControlActivityPresenter createPresenter() {
        return new WaterPumpControlActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public WaterPump getControlDevice() {
        return waterPump;
    }

    public void onSwitchCheckChange(View view) {
        if (isControlGroup) {
            // The group gets the inverse of the first device's switch. Success only logs the
            // response; this answer does not repaint the screen.
            HttpManage.getInstance().controlGroup(group.id, WaterPump.KEY_SWITCH, !waterPump.mSwitch, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    LogUtil.d(response);
                }
            });
        } else if (isControlled()) {
            waterPump.sendCommand(WaterPump.KEY_SWITCH, !waterPump.mSwitch);
        }
    }

    /** A tap turns feed mode or the timer on or off. */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.r_feed:
                if (isControlGroup) {
                    // All group feed keys go out in one groupControl call: the feed switch
                    // inverted, the timer off and the current feed time.
                    ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
                    map.put(WaterPump.KEY_FEED_SWITCH, !waterPump.mFeedSwitch);
                    map.put(WaterPump.KEY_TIMER_ON, false);
                    map.put(WaterPump.KEY_FEED_TIME, waterPump.mFeedTime);
                    // When feed is on and is therefore being turned off, the current motor speed
                    // is sent as well.
                    if (waterPump.mFeedSwitch) map.put(WaterPump.KEY_MOTOR_SPEED, waterPump.mMotorSpeed);
                    waterPump.groupControl(group.id, map);
                } else if (isControlled()) {
                    waterPump.setFeedSwitch(!waterPump.mFeedSwitch);
                }
                break;
            case R.id.r_time_model:
                if (isControlGroup) {
                    waterPump.sendCommandForGroup(group.id, WaterPump.KEY_TIMER_ON, !waterPump.mTimerOn);
                } else if (isControlled()) {
                    waterPump.setTimerON(!waterPump.mTimerOn);
                }
                break;
        }
    }

    /** A long press opens the feed-pause settings, or the device's time programs. */
    public boolean OnLongClick(View view) {
        switch (view.getId()) {
            case R.id.r_feed:
                // The feed settings screen gets the group id or the device MAC in the same
                // argument.
                WaterPumbGovernorFeedModelActivity.open(this, isControlGroup ? group.id : macAddress);
                break;
            case R.id.r_time_model:
                // Groups and single devices use different program screens: WaterPumbPlanActivity
                // takes the group id, and WaterPumpTimeModelActivity takes the MAC.
                if (isControlGroup) {
                    WaterPumbPlanActivity.open(this, group.id);
                } else {
                    WaterPumpTimeModelActivity.open(this, macAddress);
                }
                break;
        }
        // Returning true marks the long press as handled.
        return true;
    }
}
