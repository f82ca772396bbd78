/*
 * Drives the feeder screen from the Feeder that DeviceManager holds for the MAC address in the
 * intent. Every control sends a command or setter call to that Feeder, and each UpdateListEvent on
 * the main thread redraws the screen from the Feeder's fields through refreshUI. onCreate builds
 * the twelve feed-time rows before the first refreshUI, which fills them by position. When opened
 * from the AP flow, the screen turns a device subscription on in onCreate and off in onDestroy.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;
import com.example.jiebao.modules.device.control.activity.wireless_switch_load_one.WirelessSwitchLoadOneControlActivity;
import com.example.jiebao.modules.device.control.contract.FeederControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.FeederControlActivityPresenter;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Control screen of the feeder: power, manual feed, mode, timed feeding on/off with its twelve
 * feeding times (tap sets one, long press clears it), the portion, and the device clock.
 */
public class FeederControlActivity extends AbsBaseActivity<FeederControlActivityPresenter>
        implements FeederControlActivityContract.View {
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    @BindView(R.id.cb_botton)
    ImageView switchCheckBox;
    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.switch_view)
    SwitchView timerSwitch;
    @BindView(R.id.tv_deal)
    TextView tvDeal;
    @BindView(R.id.ll_feed_times)
    LinearLayout feedTimes;

    /**
     * These are read once in onCreate, and feeder is the device that every handler below sends to.
     */
    String macAddress;
    private Feeder feeder;
    private boolean isFromAp;

    public static void open(Context context, String macAddress) {
        open(context, macAddress, false);
    }

    /**
     * Both extras are written under the keys onCreate reads back, and the two-argument open passes
     * false for isFromAp.
     */
    public static void open(Context context, String macAddress, boolean isFromAp) {
        Intent intent = new Intent(context, FeederControlActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromAp", isFromAp);
        context.startActivity(intent);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feeder_control;
    }

    @Override
    protected FeederControlActivityPresenter createPresenter() {
        return new FeederControlActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        isFromAp = getIntent().getBooleanExtra("isFromAp", false);
        // The cast needs DeviceManager to hold a Feeder under this address; any other device type
        // throws ClassCastException here.
        feeder = (Feeder) DeviceManager.getInstance().getDevice(macAddress);
        EventBus.getDefault().register(this);
        for (int i = 0; i < 12; i++) {
            // A final copy of i, because each row's listeners still need their own row's index
            // after the loop has moved on.
            final int index = i;
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_feed_time, feedTimes, false);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens at 08:00 whatever the row holds. The chosen hour and minute
                    // are encoded and sent under this row's timer key.
                    AppDialog.showSetTime(FeederControlActivity.this, 8, 0, new AppDialog.TimerSetListener() {
                        @Override
                        public void setTimer(int hour, int minutes) {
                            feeder.sendCommand(FeederControlActivityPresenter.timerKey(index), FeederControlActivityPresenter.encodeTime(hour, minutes));
                        }
                    }).show();
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press sends 0xFF as both hour and minute, the value this screen uses
                    // to clear a feeding time. Returning true consumes the long press, so no click
                    // follows it.
                    feeder.sendCommand(FeederControlActivityPresenter.timerKey(index), FeederControlActivityPresenter.encodeTime(0xFF, 0xFF));
                    return true;
                }
            });
            // Rows are added in index order, so child i of feedTimes is feeding time i, which
            // refreshUI relies on.
            feedTimes.addView(row);
        }
        timerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feeder.sendCommand(Feeder.KEY_TIMER_ON, !feeder.mTimerOn);
            }
        });
        // This happens only in the AP flow, and onDestroy unsubscribes under the same flag.
        if (isFromAp) {
            feeder.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
        }
        feeder.showError(this);
        // This runs after the rows exist, because refreshUI casts and fills all twelve children.
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isFromAp) {
            feeder.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    public void refreshUI() {
        top_toolbar.setTitle(feeder.getName());
        switchCheckBox.setImageResource(feeder.mSwitch ? R.mipmap.open : R.mipmap.close);
        tvMode.setText(feeder.mMode ? R.string.text_feeder_mode_2 : R.string.text_feeder_mode_1);
        timerSwitch.setOpened(feeder.mTimerOn);
        tvDeal.setText(String.valueOf(feeder.mDeal));
        // The twelve timer fields are listed in feeding-time order, so the loop indexes them by
        // row number.
        byte[][] timers = {feeder.Timer1, feeder.Timer2, feeder.Timer3, feeder.Timer4, feeder.Timer5, feeder.Timer6,
                feeder.Timer7, feeder.Timer8, feeder.Timer9, feeder.Timer10, feeder.Timer11, feeder.Timer12};
        for (int i = 0; i < 12; i++) {
            // timeText returns null for a cleared time, and the close text is shown instead. The
            // label uses i + 1, so the rows read 1 to 12.
            String time = FeederControlActivityPresenter.timeText(timers[i]);
            ((TextView) feedTimes.getChildAt(i)).setText(getString(R.string.text_feed_time, i + 1,
                    time == null ? getString(R.string.text_close) : time));
        }
    }

    @OnClick({R.id.cb_botton, R.id.btn_manual_feed, R.id.tv_mode, R.id.iv_deal_minus, R.id.iv_deal_plus, R.id.tv_set_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_botton:
                // Power, mode and timer toggles send the inverse of the last reported value. The
                // views are redrawn only by refreshUI, on the next UpdateListEvent.
                feeder.sendCommand(Feeder.KEY_SWITCH, !feeder.mSwitch);
                break;
            case R.id.btn_manual_feed:
                feeder.sendCommand(Feeder.KEY_MANUAL, true);
                break;
            case R.id.tv_mode:
                feeder.sendCommand(Feeder.KEY_MODE, !feeder.mMode);
                break;
            case R.id.iv_deal_minus:
                // The portion stays within 1 to MAX_DEAL. At 1 a minus tap does nothing, and at
                // MAX_DEAL a plus tap does nothing; otherwise the portion moves by one.
                if (feeder.mDeal > 1) {
                    feeder.setDeal(feeder.mDeal - 1);
                }
                break;
            case R.id.iv_deal_plus:
                if (feeder.mDeal < FeederControlActivityPresenter.MAX_DEAL) {
                    feeder.setDeal(feeder.mDeal + 1);
                }
                break;
            case R.id.tv_set_time:
                // The calendar is read once, when the dialog opens. The same values are shown and,
                // on confirm, sent, so the clock is set to the time of this tap.
                final Calendar c = Calendar.getInstance();
                // Calendar.MONTH counts from 0, so the third month gives 2 and is shown and sent
                // as 3.
                final int month = c.get(Calendar.MONTH) + 1;
                // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEK_DAYS from
                // 0, and Sunday picks entry 0.
                String week = getString(WirelessSwitchControlActivity.WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
                AppDialog.TimeDialog(this, WirelessSwitchLoadOneControlActivity.getTimeShort(),
                        week + "," + month + "." + c.get(Calendar.DATE) + "," + c.get(Calendar.YEAR), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                feeder.setDate(c.get(Calendar.YEAR), month, c.get(Calendar.DATE),
                                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                            }
                        }).show();
                break;
        }
    }
}
