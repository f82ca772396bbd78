/*
 * Shows and toggles one channel of a titrant pump, picked by the "position" extra. It reads the
 * pump from DeviceManager by the MAC address extra. The channel icon and its status text reflect
 * mChanneN, and the timer switch reflects mTimerOnN. Clicks send the inverse of the cached flag to
 * the pump and do not change the views themselves. The views change only when an UpdateListEvent
 * triggers refreshUI. onCreate must run initDevice before init and refreshUI, because both read
 * titrantPump fields directly.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.modules.device.control.contract.TitrantPumpPassSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpPassSettingActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitrantPumpPassSettingActivity extends AbsBaseActivity<TitrantPumpPassSettingActivityPresenter> implements TitrantPumpPassSettingActivityContract.View {

    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;

    @BindView(R.id.cb_botton)
    ImageView switchCheckBox;

    @BindView(R.id.tv_cur_status)
    TextView tvCurStatus;

    @BindView(R.id.switch_compat)
    SwitchCompat switchCompat;

    @BindView(R.id.switch_view)
    SwitchView switchView;
    /**
     * Key for the DeviceManager lookup, also forwarded unchanged to the time setting screen.
     */
    String macAddress;

    /**
     * Must be non-null before init runs, since init, the click handlers and refreshUI all read its
     * fields without a check.
     */
    private TitrantPump titrantPump;

    /**
     * Zero-based channel index: 0, 1 and 2 select channels 1 to 3, and every other value selects
     * channel 4.
     */
    private int position;

    /**
     * Refers to the selected channel's switch-time array itself, not a copy, so it sees later
     * writes to that pump field.
     */
    byte[] mChSwTime;

    private void initDevice() {
        // The extra key must match the one written in open(), otherwise macAddress is null.
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
    }

    /**
     * Both extras written here are read back in initDevice and init under the same keys.
     */
    public static void open(Context context, String macAddredd, int position) {
        Intent intent = new Intent(context, TitrantPumpPassSettingActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("DeviceMacAddress", macAddredd);
        context.startActivity(intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_pass_setting;
    }

    @Override
    protected TitrantPumpPassSettingActivityPresenter createPresenter() {
        return new TitrantPumpPassSettingActivityPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so UpdateListEvent reaches this screen
        // only during its lifetime.
        EventBus.getDefault().register(this);
        initDevice();
        init();
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        // A missing extra defaults to 0, which means channel 1.
        this.position = getIntent().getIntExtra("position", 0);
        // The displayed number is one-based: position 2 gives the channel string followed by " 3".
        top_toolbar.setTitle(getString(R.string.text_chanel) + " " + (position + 1));
        if (position == 0)
            mChSwTime = titrantPump.mChSwTime1;
        else if (position == 1)
            mChSwTime = titrantPump.mChSwTime2;
        else if (position == 2)
            mChSwTime = titrantPump.mChSwTime3;
        else
            mChSwTime = titrantPump.mChSwTime4;

        // Sends the opposite of the pump's cached timer flag for this channel. The switch's opened
        // state is set only by refreshUI from mTimerOnN.
        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    // For example, if mTimerOn1 is true, "Timer1ON" is sent with false.
                    titrantPump.sendCommand("Timer1ON", !titrantPump.mTimerOn1);
                } else if (position == 1) {
                    titrantPump.sendCommand("Timer2ON", !titrantPump.mTimerOn2);
                } else if (position == 2) {
                    titrantPump.sendCommand("Timer3ON", !titrantPump.mTimerOn3);
                } else {
                    titrantPump.sendCommand("Timer4ON", !titrantPump.mTimerOn4);
                }
            }
        });
    }

    /**
     * Opens the time slot list for the same device and channel index.
     */
    @OnClick({R.id.tv_time_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time_setting:
                TitrantPumpTimeSettingActivity.open(TitrantPumpPassSettingActivity.this, macAddress, position);
                break;
        }
    }

    /**
     * MAIN mode runs refreshUI on the UI thread whatever thread posted the event, which the view
     * updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Maps position to the pump fields in the same way as init, then sets the icon and status text
     * from the channel flag and the switch from the timer flag.
     */
    public void refreshUI() {
        boolean state;
        if (position == 0)
            state = titrantPump.mChanne1;
        else if (position == 1)
            state = titrantPump.mChanne2;
        else if (position == 2)
            state = titrantPump.mChanne3;
        else
            state = titrantPump.mChanne4;
        if (state) {
            switchCheckBox.setImageResource(R.mipmap.shuibeng_open);
            tvCurStatus.setText(getString(R.string.text_main_host_status_start));
        } else {
            switchCheckBox.setImageResource(R.mipmap.shuibeng_close);
            tvCurStatus.setText(getString(R.string.text_main_host_status_cancel));
        }
        // The same local is reused for the timer flag once the channel views are set.
        if (position == 0) {
            state = titrantPump.mTimerOn1;
        } else if (position == 1) {
            state = titrantPump.mTimerOn2;
        } else if (position == 2) {
            state = titrantPump.mTimerOn3;
        } else {
            state = titrantPump.mTimerOn4;
        }
        if (state) {
            switchView.setOpened(true);
        } else {
            switchView.setOpened(false);
        }
    }

    /**
     * Toggles the channel by sending the inverse of mChanneN. For example, mChanne3 false sends
     * "channe3" with true when position is 2.
     */
    @OnClick({R.id.cb_botton})
    public void onSwitchCheckChange(View view) {
        switch (view.getId()) {
            case R.id.cb_botton:
                if (position == 0) {
                    titrantPump.sendCommand("channe1", !titrantPump.mChanne1);
                } else if (position == 1) {
                    titrantPump.sendCommand("channe2", !titrantPump.mChanne2);
                } else if (position == 2) {
                    titrantPump.sendCommand("channe3", !titrantPump.mChanne3);
                } else
                    titrantPump.sendCommand("channe4", !titrantPump.mChanne4);
                break;
        }
    }
}
