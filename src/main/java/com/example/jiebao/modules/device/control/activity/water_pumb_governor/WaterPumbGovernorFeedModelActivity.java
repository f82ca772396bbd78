/*
 * Lets the user switch feeding mode on or off and choose the feeding pause time, for one water
 * pump or for a group of pumps. onCreate registers for EventBus events, then initDevice resolves
 * the pump from the intent extra, then init fills the views and wires the switch. In group mode
 * the screen shows the first member's state and sends each command with the group's id. Two
 * main-thread event handlers keep the screen in step with the pump: UpdateListEvent redraws the
 * views, and AddPauseTimeEvent sends the chosen time.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb_governor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.AddPauseTimeEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.modules.device.control.activity.WaveAddFeedTimeActivity;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPumbGovernorFeedModelActivity extends AbsBaseActivity {

    TextView tvPauseTime;
    SwitchView switchView;
    ImageView ivBanner;

    String macAddress;
    BackTitleBar backTitleBar;
    TextView tvSwitch;
    TextView tvTime;
    private WaterPump waterPump;
    /**
     * The value handed to the time picker as its starting point. It starts at 1 and is replaced by
     * waterPump.mFeedTime in init and refreshUI.
     */
    private int pauseTime = 1;
    private Group group;

    /**
     * Decides whether the switch and pause-time commands go to the group or to the single pump.
     */
    private boolean isControlGroup=false;

    /**
     * The extra is first looked up as a device. Only when no device matches is the same string
     * used as a group key. The view fields must be bound before this runs, because it sets their
     * text.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        if (waterPump==null){
            // No single device with this address: treat it as a group and use its first member
            isControlGroup=true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // The group's first member stands in for display. For example, a group of three pumps
            // shows the first pump's feed switch and feed time.
            waterPump = (WaterPump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        }else {
            isControlGroup=false;
        }

        backTitleBar.setTitle(R.string.text_pause_setting);
        tvSwitch.setText(R.string.text_feeding_switch2);
        tvTime.setText(R.string.text_feeding_pause_time2);
    }


    /**
     * deviceMac can be a device address or a group key, because initDevice tries both.
     */
    public static void open(Context context, String deviceMac) {
        Intent intent = new Intent(context, WaterPumbGovernorFeedModelActivity.class);
        intent.putExtra("DeviceMacAddress", deviceMac);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy. The two @Subscribe handlers run on the main thread,
        // so they can touch views directly.
        EventBus.getDefault().register(this);
        initDevice();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }
    public void setData(){

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pumb_governor_feed_model;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Copies the pump's feed time and switch into the screen. For example, mFeedTime 5 sets
     * pauseTime to 5 and shows "5" followed by the text_min string.
     */
    private void refreshUI() {
        pauseTime = waterPump.mFeedTime;
        tvPauseTime.setText(waterPump.mFeedTime + getString(R.string.text_min));
        switchView.setOpened(waterPump.mFeedSwitch  );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent updateListEvent) {
        refreshUI();
    }


    private void init() {
        switchView.setOpened(waterPump.mFeedSwitch);
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isControlGroup){
                    // The group command always sends FeedSwitch, TimerON=false and the current
                    // FeedTime. When the switch is off, Motor_Speed is added from the first
                    // member, so the map has four entries instead of three.
                    ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
                    map.put("FeedSwitch", switchView.isOpened());
                    map.put("TimerON", false);
                    map.put("FeedTime", waterPump.mFeedTime);
                    if (!switchView.isOpened())
                    {map.put("Motor_Speed",waterPump.mMotorSpeed);}

                    waterPump.groupControl(group.id,map);
                }else {
                    // A single pump gets only the switch state. Its feed time is left as it is.
                    waterPump.setFeedSwitch(switchView.isOpened());
                }
            }
        });
        // Shows the feed time right away rather than waiting for the first UpdateListEvent.
        tvPauseTime.setText(waterPump.mFeedTime + getResources().getString(R.string.text_min));
        pauseTime = waterPump.mFeedTime;
    }


    /**
     * Bound to rl_pause_time by the view binding. It opens the picker with the "AddPauseTime" tag,
     * the address or group key, the current pauseTime and 2.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_pause_time:
                WaveAddFeedTimeActivity.open(this, "AddPauseTime", null, macAddress, pauseTime, 2);
                break;
        }
    }

    /**
     * Sends the new time together with the switch's current state. pauseTime and the label change
     * only when a later UpdateListEvent calls refreshUI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddPauseTime(AddPauseTimeEvent addPauseTimeEvent) {

        if (isControlGroup){
            waterPump.sendCommandForGroup(group.id,"FeedSwitch", switchView.isOpened(),"FeedTime",addPauseTimeEvent.getTime());
        }else {
            waterPump.sendCommand("FeedSwitch", switchView.isOpened(),"FeedTime",addPauseTimeEvent.getTime());
        }
    }

    /**
     * In group mode this returns the first member, not a group object.
     */
    public Device getControlDevice() {
        return waterPump;
    }

}
