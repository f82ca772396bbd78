/*
 * Shows and changes the state of one channel of a wireless switch. The device object is looked up
 * from DeviceManager by the MAC address passed in the intent. The channel's manual button and
 * timer switch send the opposite of the current flag to the device. The screen is redrawn from the
 * device flags on create and whenever an UpdateListEvent arrives on the EventBus. The time-setting
 * entry opens SingleRoadTimeSettingActivity, but only while the device is in the controlled
 * network state.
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
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.modules.device.control.contract.SingleRoadControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.SingleRoadControlActivityPresenter;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleRoadControlActivity extends AbsBaseActivity<SingleRoadControlActivityPresenter> implements SingleRoadControlActivityContract.View {

    /**
     * Looked up once in initDevice and read by every click handler and by refreshUI, so it must be
     * set before init and refreshUI run; a MAC that DeviceManager does not know would leave it
     * null.
     */
    private WirelessSwitch wirelessSwitch;
    String macAddress;
    /**
     * Zero-based channel index taken from the intent, with a default of 0. Values 0 to 2 pick the
     * first three sets of flags; any other value, including out-of-range ones, falls through to
     * the fourth set.
     */
    private int channel;
    /**
     * The view fields are package-private so SingleRoadControlActivity_ViewBinding can assign them
     * directly.
     */
    BackTitleBar top_toolbar;
    SwitchView switchView;
    ImageView switchCheckBox;
    TextView statusTv;


    /**
     * Reads the same extra keys that open writes, so the two must change together.
     */
    private void initDevice() {
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        channel = intent.getIntExtra("channel",0);
        //获取当前设备的最新对象
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(macAddress);
    }

    /**
     * Packs the MAC address and the channel under the keys that initDevice reads back, then starts
     * the screen from the given context.
     */
    public static void open(Context context, String macAddress,int channel) {
        Intent intent = new Intent(context, SingleRoadControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_road_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before the first refreshUI. This pairs with the unregister in onDestroy;
        // without that call the bus would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        initDevice();
        init();
        // Draws the current device flags once at startup. Later changes reach the screen only
        // through onUpdateListEvent.
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // The parentheses make the addition happen before string concatenation. For channel 2 the
        // suffix is "3"; without them it would read "21".
        top_toolbar.setTitle(getString(R.string.text_ch) +(channel + 1));
        // Timer switch: sends the negation of this channel's timer flag. The view is not changed
        // here, so the new state shows only after the device update triggers refreshUI.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel == 0){
                    if (wirelessSwitch.mTimer1On){
                        wirelessSwitch.setTimer(channel,false);
                    }else {
                        wirelessSwitch.setTimer(channel,true);
                    }
                }else if (channel ==1){
                    if (wirelessSwitch.mTimer2On){
                        wirelessSwitch.setTimer(channel,false);
                    }else {
                        wirelessSwitch.setTimer(channel,true);
                    }
                }else if (channel ==2){
                    if (wirelessSwitch.mTimer3On){
                        wirelessSwitch.setTimer(channel,false);
                    }else {
                        wirelessSwitch.setTimer(channel,true);
                    }
                }else {
                    if (wirelessSwitch.mTimer4On){
                        wirelessSwitch.setTimer(channel,false);
                    }else {
                        wirelessSwitch.setTimer(channel,true);
                    }
                }
            }
        });
        // Manual button: toggles manual mode for this channel in the same way. The icon is redrawn
        // only when the next UpdateListEvent calls refreshUI.
        switchCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channel == 0){
                    if (wirelessSwitch.mManual1){
                        wirelessSwitch.setManual(channel,false);
                    }else {
                        wirelessSwitch.setManual(channel,true);
                    }
                }else if (channel ==1){
                    if (wirelessSwitch.mManual2){
                        wirelessSwitch.setManual(channel,false);
                    }else {
                        wirelessSwitch.setManual(channel,true);
                    }
                }else if (channel ==2){
                    if (wirelessSwitch.mManual3){
                        wirelessSwitch.setManual(channel,false);
                    }else {
                        wirelessSwitch.setManual(channel,true);
                    }
                }else {
                    if (wirelessSwitch.mManual4){
                        wirelessSwitch.setManual(channel,false);
                    }else {
                        wirelessSwitch.setManual(channel,true);
                    }
                }
            }
        });
    }

    /**
     * Called through the debounced listener that the binding class attaches to tv_time_setting.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_setting:
                // Any net status other than GizDeviceControlled makes the tap do nothing, with no
                // message to the user.
                if (wirelessSwitch.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    return;
                }
                SingleRoadTimeSettingActivity.open(this,macAddress,channel);
                break;
        }
    }

    @Override
    protected SingleRoadControlActivityPresenter createPresenter() {
        return new SingleRoadControlActivityPresenter(this);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so refreshUI can touch the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }
    /**
     * Maps the selected channel's flags to the UI. In manual mode the button reflects the
     * channel's on/off flag (mChanneN). Outside manual mode the timer switch reflects mTimerNOn.
     * For example, channel 1 with mManual2 true and mChanne2 false shows the close icon, the
     * cancel text and the timer switch off.
     */
    public void refreshUI() {
        if (channel == 0){
            if (wirelessSwitch.mManual1){
                if (wirelessSwitch.mChanne1){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else {
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                // While manual mode is on, the timer switch is always shown off, whatever the
                // timer flag holds.
                switchView.setOpened(false);
            }else {
                if (wirelessSwitch.mTimer1On){
                    switchView.setOpened(true);
                }else {
                    switchView.setOpened(false);
                }
                // Outside manual mode the button always shows closed with the cancel text, even if
                // the channel flag is set.
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }
        }else if (channel == 1){
            if (wirelessSwitch.mManual2){
                if (wirelessSwitch.mChanne2){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else {
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                switchView.setOpened(false);
            }else {
                if (wirelessSwitch.mTimer2On){
                    switchView.setOpened(true);
                }else {
                    switchView.setOpened(false);
                }
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }
        }else if (channel == 2){
            if (wirelessSwitch.mManual3){
                if (wirelessSwitch.mChanne3){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else {
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                switchView.setOpened(false);
            }else {
                if (wirelessSwitch.mTimer3On){
                    switchView.setOpened(true);
                }else {
                    switchView.setOpened(false);
                }
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }
        }else {
            if (wirelessSwitch.mManual4){
                if (wirelessSwitch.mChanne4){
                    switchCheckBox.setImageResource(R.mipmap.open);
                    statusTv.setText(getString(R.string.text_main_host_status_start));
                }else {
                    switchCheckBox.setImageResource(R.mipmap.close);
                    statusTv.setText(getString(R.string.text_main_host_status_cancel));
                }
                switchView.setOpened(false);
            }else {
                if (wirelessSwitch.mTimer4On){
                    switchView.setOpened(true);
                }else {
                    switchView.setOpened(false);
                }
                switchCheckBox.setImageResource(R.mipmap.close);
                statusTv.setText(getString(R.string.text_main_host_status_cancel));
            }
        }

    }


}
