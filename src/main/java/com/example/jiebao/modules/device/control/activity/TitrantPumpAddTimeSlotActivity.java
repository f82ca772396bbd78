/*
 * Adds or edits one time slot in the schedule of one titrant pump channel. The channel's 96-byte
 * table (24 slots of hour, minute and a two-byte flow) is decoded into channelList, skipping
 * unused slots. The hour and minute wheels and the flow field are filled from the current time or
 * from the chosen slot. On save the flow is checked and the slot is appended or updated in place.
 * The list is then re-encoded, padded with 0xFF and sent as that channel's CHnSWTime command, and
 * the screen closes.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Channel;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.utils.buffer.ReadBuffer;
import com.example.jiebao.common.utils.buffer.WriteBuffer;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.TitrantPumpAddTimeSlotActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpAddTimeSlotActivityPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TitrantPumpAddTimeSlotActivity extends AbsBaseActivity<TitrantPumpAddTimeSlotActivityPresenter> implements TitrantPumpAddTimeSlotActivityContract.View {

    private TitrantPump titrantPump;
    String macAddress;
    /**
     * Channel index from the intent: 0 to 2 pick the first three tables and commands, any other
     * value picks the fourth.
     */
    private int position;
    BackTitleBar top_toolbar;
    WheelView wheel_view_time_slot_hour;
    WheelView wheel_view_time_slot_minute;
    EditText rechargeTv;

    private List<Channel> channelList;

    /**
     * Replaced in initDevice by the intent extra, which falls back to 0 (edit the first slot) when
     * absent, not to -1.
     */
    private int operationIndex = -1;//-1 表示添加 其他表示修改
    /**
     * Taken when the activity is created; only its hour and minute are used, as defaults when
     * adding.
     */
    Calendar ncalendar = Calendar.getInstance();

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_titrant_pump_add_time_slot;
    }

    private void initDevice() {
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        //获取当前设备的最新对象
        titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
        position = getIntent().getIntExtra("position", 0);
        // Editing needs a valid index into the list decoded by toChannelList, or channelList.get
        // will throw in init.
        operationIndex = getIntent().getIntExtra("operationIndex", 0);
    }

    /**
     * Writes the extras that initDevice reads back. Pass -1 as operationIndex to add a slot, or a
     * list index to edit that slot.
     */
    public static void open(Context context, String macAddress, int position,int operationIndex) {
        Intent intent = new Intent(context, TitrantPumpAddTimeSlotActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("operationIndex", operationIndex);
        context.startActivity(intent);
    }

    /**
     * Decodes the channel's table into channelList. Each of the 24 slots takes 4 bytes in the
     * order hour, minute, flow high byte, flow low byte.
     */
    private void toChannelList(){
        byte[] channelByte;
        if(position == 0){
            channelByte = titrantPump.mChSwTime1;
        }else if(position == 1){
            channelByte = titrantPump.mChSwTime2;
        }else if(position == 2){
            channelByte = titrantPump.mChSwTime3;
        }else{
            channelByte = titrantPump.mChSwTime4;
        }
        channelList  = new ArrayList<>();
        ReadBuffer buffer = new ReadBuffer(channelByte, 0);
        for (int i = 0; i < 24; i++) {
            int hour = buffer.readByte();
            int min = buffer.readByte();
            // The mask on the high byte keeps sign extension from leaking into the result. For
            // example, bytes 0x01 and 0xF4 give 0x0100 | 0xF4 = 500.
            int flow = (buffer.readByte() << 8) & 0xFF00 | buffer.readByte() & 0xFF;
            // unused slots are filled with 0xFF
            if ((hour & 0xFF) == 255 || (min & 0xFF) == 255) {
                // Skipped slots leave no gap in channelList, so later slots move to lower indexes.
                // The table written back on save has all used slots packed at the start.
                continue;
            }
            Channel item = new Channel();
            item.setHour(hour);
            item.setMinutes(min);
            item.setFlow(flow);
            channelList.add(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_group_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.group_save) {//输入完成
            // An empty field is rejected before parsing, with the same range message as an
            // out-of-range value.
            if(TextUtils.isEmpty(rechargeTv.getText().toString())){
                ToastUtil.getInstance().shortToast(getString(R.string.text_limit_flow));
                return true;
            }
            int flow = Integer.valueOf(rechargeTv.getText().toString());
            // Allowed flow range is 0 to 2000 inclusive. The value must fit the two bytes written
            // below, which hold up to 65535.
            if(flow < 0 || flow > 2000){
                ToastUtil.getInstance().shortToast(getString(R.string.text_limit_flow));
                return true;
            }
            // Adding appends to the end of the list; editing changes the chosen slot in place.
            // The table holds 24 slots, so a channel that has them all takes no more.
            if(operationIndex == -1 && channelList.size() >= 24){
                ToastUtil.getInstance().shortToast(getString(R.string.text_time_slots_full));
                return true;
            }
            // The wheels hold two-digit labels starting at 00, so the selected position is the
            // hour or minute itself.
            if(operationIndex == -1){
                Channel slot = new Channel();
                slot.setHour(wheel_view_time_slot_hour.getSelectedPosition());
                slot.setMinutes(wheel_view_time_slot_minute.getSelectedPosition());
                slot.setFlow(flow);
                channelList.add(slot);
            }else{
                Channel slot = channelList.get(operationIndex);
                slot.setHour(wheel_view_time_slot_hour.getSelectedPosition());
                slot.setMinutes(wheel_view_time_slot_minute.getSelectedPosition());
                slot.setFlow(flow);
            }
            // The buffer is sized for the full 24-slot table of 96 bytes.
            WriteBuffer buffer = new WriteBuffer(24 * 4);
            for (int i = 0; i < channelList.size(); i++) {
                buffer.writeByte(channelList.get(i).getHour());
                buffer.writeByte(channelList.get(i).getMinutes());
                buffer.writeByte((channelList.get(i).getFlow() >> 8) & 0xFF);
                buffer.writeByte(channelList.get(i).getFlow() & 0xFF);}
            // Every unused slot is written as four 0xFF bytes, matching the marker that
            // toChannelList skips. With 3 slots, 12 data bytes are followed by 84 bytes of 0xFF.
            int timeSlotNum = channelList.size() * 4;
            for (int i = 0; i < (24 * 4) - timeSlotNum; i++) {
                buffer.writeByte(0xFF);
            }
            // The command name must match the table that was read for the same position: CH1SWTime
            // for mChSwTime1, and so on.
            if(position == 0){
                titrantPump.sendCommand("CH1SWTime", buffer.array());
            }else if(position == 1){
                titrantPump.sendCommand("CH2SWTime", buffer.array());
            }else if(position == 2){
                titrantPump.sendCommand("CH3SWTime", buffer.array());
            } else{
                titrantPump.sendCommand("CH4SWTime", buffer.array());
            }

            // Closes right after sending and does not wait for the device to confirm the change.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    protected TitrantPumpAddTimeSlotActivityPresenter createPresenter() {
        return new TitrantPumpAddTimeSlotActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDevice();
        toChannelList();
        init();
    }

    private void init() {
        setSupportActionBar(top_toolbar);
        // The toolbar is used as the action bar only to host the save menu, so its back arrow and
        // title are turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        int hour = 0;
        int minute = 0;
        // Adding starts from the current time and a flow of 10. Editing pre-fills the hour, minute
        // and flow of the chosen slot.
        if(operationIndex == -1){
            hour = ncalendar.get(Calendar.HOUR_OF_DAY);
            minute = ncalendar.get(Calendar.MINUTE);
            rechargeTv.setText("10");
        }else{
            hour = channelList.get(operationIndex).getHour();
            minute = channelList.get(operationIndex).getMinutes();
            rechargeTv.setText(""+channelList.get(operationIndex).getFlow());
        }
        // Passing the hour as the initial index works because item i of hourData is hour i.
        wheel_view_time_slot_hour.setItems(hourData(),hour);
        wheel_view_time_slot_hour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {

            }
        });
        wheel_view_time_slot_minute.setItems(minuteData(),minute);
        wheel_view_time_slot_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {

            }
        });
    }

    /**
     * Builds the labels "00" to "23"; minuteData below builds "00" to "59". Each list index equals
     * the value it shows.
     */
    private List<String> hourData(){
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.format("%02d",i));
        }
        return hourList;
    }
    private List<String> minuteData(){
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuteList.add(String.format("%02d",i));
        }
        return minuteList;
    }

}
