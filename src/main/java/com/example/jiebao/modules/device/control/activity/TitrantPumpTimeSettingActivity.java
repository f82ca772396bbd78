/*
 * Lists one channel's time slots in a RecyclerView and shows that channel's interval in days. The
 * channel and device come from the same intent extras as the pass setting screen. Tapping a slot
 * opens TitrantPumpAddTimeSlotActivity with the channel and slot index. Tapping the interval opens
 * TitrantPumpIntervalTimeActivity. On UpdateListEvent, refreshUI reloads the adapter from
 * presenter.getData() and rewrites the interval. onCreate needs initDevice, then init, then
 * refreshUI, because refreshUI uses the adapter that init creates.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.adapter.TitrantPumpTimeRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.TitrantPumpTimeSettingActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpTimeSettingActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitrantPumpTimeSettingActivity extends AbsBaseActivity<TitrantPumpTimeSettingActivityPresenter> implements TitrantPumpTimeSettingActivityContract.View {
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;

    @BindView(R.id.rv_time_slot_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_interval_time)
    TextView tvInterValTime;

    /**
     * Created in init, so it stays null until init has run.
     */
    TitrantPumpTimeRecyclerViewAdapter adapter;

    /**
     * Passed on to both child screens so they address the same pump.
     */
    String macAddress;

    /**
     * Zero-based channel index: 0 to 2 select channels 1 to 3, and any other value selects channel
     * 4.
     */
    private int position;

    private TitrantPump titrantPump;

    /**
     * Filled only by getmChSwTime and refers to the pump's array itself.
     */
    byte[] mChSwTime;

    /**
     * The callback's position parameter is the tapped slot index and shadows the field. The
     * channel index is therefore read through TitrantPumpTimeSettingActivity.this.position.
     */
    TitrantPumpTimeRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new TitrantPumpTimeRecyclerViewAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View view, int position) {
            TitrantPumpAddTimeSlotActivity.open(TitrantPumpTimeSettingActivity.this, macAddress, TitrantPumpTimeSettingActivity.this.position, position);
        }
    };

    /**
     * Also sets the toolbar title, so top_toolbar must already be bound when this runs.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
        // Defaults to 0, meaning channel 1, when the extra is absent.
        this.position = getIntent().getIntExtra("position", 0);
        top_toolbar.setTitle(getString(R.string.text_chanel) + " " + (position + 1));
    }

    /**
     * Writes the extras under the keys that initDevice reads.
     */
    public static void open(Context context, String macAddredd, int position) {
        Intent intent = new Intent(context, TitrantPumpTimeSettingActivity.class);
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
        return R.layout.activity_titrant_pump_time_setting;
    }

    @Override
    protected TitrantPumpTimeSettingActivityPresenter createPresenter() {
        return new TitrantPumpTimeSettingActivityPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy, so events arrive only while this screen exists.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    public void refreshUI() {
        // Replaces the adapter's data with a fresh presenter.getData() result on every refresh.
        adapter.setData(presenter.getData());
        if (position == 0) {
            // For example, an mIntervalT1 of 3 shows "3 " followed by the day string.
            tvInterValTime.setText(titrantPump.mIntervalT1 + " " + getString(R.string.text_day));
        } else if (position == 1) {
            tvInterValTime.setText(titrantPump.mIntervalT2 + " " + getString(R.string.text_day));
        } else if (position == 2) {
            tvInterValTime.setText(titrantPump.mIntervalT3 + " " + getString(R.string.text_day));
        } else {
            tvInterValTime.setText(titrantPump.mIntervalT4 + " " + getString(R.string.text_day));
        }
    }

    private void init() {
        // The bar is installed as the action bar with its own up arrow and title hidden, leaving
        // the title set in initDevice.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the presenter's current data, and refreshUI later replaces it.
        adapter = new TitrantPumpTimeRecyclerViewAdapter(this, presenter.getData());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Slot taps are routed to itemOnclickListener, which opens the add-slot screen.
        adapter.setItemOnclickListener(itemOnclickListener);
    }

    @OnClick({R.id.tv_interval_time})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_interval_time:
                // Opens the interval editor for the same device and channel.
                TitrantPumpIntervalTimeActivity.open(TitrantPumpTimeSettingActivity.this, macAddress, position);
                break;
        }

    }

    /**
     * Picks the selected channel's switch-time array by the same position mapping, caches it in
     * mChSwTime and returns it.
     */
    public byte[] getmChSwTime() {
        if (position == 0)
            mChSwTime = titrantPump.mChSwTime1;
        else if (position == 1)
            mChSwTime = titrantPump.mChSwTime2;
        else if (position == 2)
            mChSwTime = titrantPump.mChSwTime3;
        else
            mChSwTime = titrantPump.mChSwTime4;

        return mChSwTime;
    }

}
