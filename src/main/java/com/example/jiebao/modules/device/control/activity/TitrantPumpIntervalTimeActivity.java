/*
 * Lets the user pick one of four pump intervals, IntervalT1 to IntervalT4, on a wheel of values
 * from 0 to 30 and send the choice to the device. onCreate sets up the toolbar, reads the device
 * address and position from the launching Intent, and then fills the wheel, starting at the
 * device's current value for that position. Tapping the save menu item sends the chosen value
 * under the command name picked by position and closes the screen. Callers start the screen
 * through open, which puts the two extras that initDevice reads.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.TitrantPumpIntervalTimeActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpIntervalTimeActivityPresenter;

import java.util.ArrayList;
import java.util.List;

public class TitrantPumpIntervalTimeActivity
        extends AbsBaseActivity<TitrantPumpIntervalTimeActivityPresenter>
        implements TitrantPumpIntervalTimeActivityContract.View {


    /**
     * Assigned by TitrantPumpIntervalTimeActivity_ViewBinding, whose unbind sets both view fields
     * back to null.
     */
    BackTitleBar top_toolbar;
    WheelView wheel_view_interval_time;


    private TitrantPump titrantPump;
    /**
     * Selects which interval this screen edits: 0, 1 and 2 select T1 to T3, and any other value
     * falls through to T4, both when reading and when saving.
     */
    private int position;
    String macAddress;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_group_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.group_save) {
            if (position == 0) {
                // Items are zero-padded numbers, so Integer.valueOf("07") yields 7; for example,
                // position 2 with "07" selected sends IntervalT3 with 7.
                titrantPump.sendCommand("IntervalT1", Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
            } else if (position == 1) {
                titrantPump.sendCommand("IntervalT2", Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
            } else if (position == 2) {
                titrantPump.sendCommand("IntervalT3", Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
            } else {
                titrantPump.sendCommand("IntervalT4", Integer.valueOf(wheel_view_interval_time.getSelectedItem()));
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }


    }

    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
        // Defaults to 0, so an Intent without this extra edits IntervalT1.
        position = getIntent().getIntExtra("position", 0);
    }

    public static void open(Context context, String macAddress,int position) {
        Intent intent = new Intent(context, TitrantPumpIntervalTimeActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    @Override
    protected TitrantPumpIntervalTimeActivityPresenter createPresenter() {
        return new TitrantPumpIntervalTimeActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_interval_time;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // initDevice must run before initData, because initData reads titrantPump and position.
        initDevice();
        initData();
    }

    private void init() {
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initData() {
        // The device value is passed as the starting index, which works because dayData puts the
        // string for i at index i, so index and value match.
        int time = (position == 0) ? titrantPump.mIntervalT1 : ((position == 1) ? titrantPump.mIntervalT2 : ((position == 2) ? titrantPump.mIntervalT3 : titrantPump.mIntervalT4));
        wheel_view_interval_time.setItems(dayData(), time);
        wheel_view_interval_time.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {

            }
        });
    }

    private List<String> dayData() {
        List<String> list = new ArrayList<>();
        // Builds 31 entries, "00" through "30".
        for (int i = 0; i < 31; i++) {
            list.add(String.format("%02d", i));
        }

        return list;
    }
}
