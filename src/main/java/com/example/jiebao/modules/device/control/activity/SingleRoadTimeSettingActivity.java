/*
 * Edits the time slots of one channel of the WirelessSwitch found by the MAC address in the
 * intent. The list is filled only from presenter.getData(), fetched again on each UpdateListEvent
 * and on each tap. Every change goes through presenter.setSlot by index. Adding writes at the
 * index equal to the current count, so it appends, and it stops with a toast once SLOT_COUNT slots
 * exist.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.adapter.SingleRoadTimeRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.SingleRoadTimeSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.SingleRoadTimeSettingActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the time slots (on time to off time) of one channel of a wireless switch. A tap on a slot
 * changes it, tv_add_time_slot adds one; both ask the on time, then the off time.
 */
public class SingleRoadTimeSettingActivity extends AbsBaseActivity<SingleRoadTimeSettingActivityPresenter>
        implements SingleRoadTimeSettingActivityContract.View {
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    @BindView(R.id.rv_time_slot_list)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_time_slot)
    View addTimeView;

    SingleRoadTimeRecyclerViewAdapter adapter;
    private WirelessSwitch wirelessSwitch;
    private int channel;

    public static void open(Context context, String macAddress, int channel) {
        Intent intent = new Intent(context, SingleRoadTimeSettingActivity.class);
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
        return R.layout.activity_single_road_time_setting;
    }

    @Override
    protected SingleRoadTimeSettingActivityPresenter createPresenter() {
        return new SingleRoadTimeSettingActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device must be a WirelessSwitch in DeviceManager, or the cast throws. A missing
        // channel extra gives channel 0.
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(getIntent().getStringExtra("DeviceMacAddress"));
        channel = getIntent().getIntExtra("channel", 0);
        EventBus.getDefault().register(this);
        // Channels are stored from 0 but titled from 1, so channel 0 shows as the first.
        top_toolbar.setTitle(getString(R.string.text_ch) + (channel + 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SingleRoadTimeRecyclerViewAdapter(new SingleRoadTimeRecyclerViewAdapter.ItemOnclickListener() {
            @Override
            public void itemOnclickListener(View view, int position) {
                // The slot is read from the presenter's data at tap time, and its position is the
                // index it is written back to.
                editSlot(position, presenter.getData().get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        refreshUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Getters for the device and the channel that onCreate read from the intent.
     */
    public WirelessSwitch getWirelessSwitch() {
        return wirelessSwitch;
    }

    public int getChannel() {
        return channel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    public void refreshUI() {
        // Hands the presenter's current list to the adapter; this activity keeps no copy of its
        // own.
        adapter.setData(presenter.getData());
    }

    @OnClick(R.id.tv_add_time_slot)
    public void OnClick(View view) {
        int size = presenter.getData().size();
        // With SLOT_COUNT slots already present no index is free, so a toast is shown and nothing
        // is written.
        if (size >= SingleRoadTimeSettingActivityPresenter.SLOT_COUNT) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_time_slot_full));
            return;
        }
        // New slots start the pickers at 08:00 on and 18:00 off. Because the index equals the
        // size, two existing slots give index 2, and the new slot goes after the last one.
        editSlot(size, new int[]{8, 0, 18, 0});
    }

    /**
     * Asks the on time, then the off time, and writes the slot at this index.
     */
    private void editSlot(final int index, final int[] slot) {
        // slot holds {onHour, onMinute, offHour, offMinute}, and this first picker starts from
        // entries 0 and 1.
        AppDialog.showSetTime(this, slot[0], slot[1], new AppDialog.TimerSetListener() {
            @Override
            public void setTimer(final int onHour, final int onMinute) {
                // The off-time picker opens only from the on-time picker's listener, and setSlot
                // runs only from the off-time one. Nothing is written until both times are chosen.
                AppDialog.showSetTime(SingleRoadTimeSettingActivity.this, slot[2], slot[3], new AppDialog.TimerSetListener() {
                    @Override
                    public void setTimer(int offHour, int offMinute) {
                        presenter.setSlot(index, new int[]{onHour, onMinute, offHour, offMinute});
                    }
                }).show();
            }
        }).show();
    }
}
