/*
 * A screen for picking either a start time, with hour and minute wheels, or a pause length in
 * minutes, with one wheel, for a pump schedule. The "TimeType" extra that open() puts in the
 * intent decides which. onCreate reads the device's MAC address and type and fetches the pump from
 * DeviceManager. init() then shows the matching wheels and seeds them from the intent or the
 * current clock. Wheel listeners keep startTimeHour, startTimeMinute, startTime and pauseTime
 * current, and the public getters expose them and the device. The save item either hands off to
 * the presenter's add or edit calls, or posts the pause time on EventBus and closes.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.AddPauseTimeEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;
import com.example.jiebao.modules.device.control.contract.WaveAddFeedTimeActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaveAddFeedTimeActivityPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class WaveAddFeedTimeActivity extends AbsBaseActivity<WaveAddFeedTimeActivityPresenter> implements WaveAddFeedTimeActivityContract.View{

    WheelView wheel_view_pause_time_minute;

    WheelView wheel_view_start_time_hour;

    WheelView wheel_view_start_time_minute;

    BackTitleBar top_toolbar;

    RelativeLayout r_add_pause_time_minute;

    LinearLayout l_add_start_time_minute;

    Button btnDelete;

    TextView tv_tips;

    private String TimeType;
    private int position = -1;
    /**
     * Taken once when the activity object is made; its local hour and minute are the defaults
     * shown when no existing schedule item is passed.
     */
    Calendar ncalendar = Calendar.getInstance();
    private String startTimeMinute ;
    private String startTimeHour ;
    private String startTime ;

    /**
     * Pause length in minutes, 1 to 60 when picked from the wheel; also the default when no
     * "pauseTime" extra is sent.
     */
    private int pauseTime = 1 ;
    private DeviceScheduleItem deviceScheduleItem;

    /**
     * 1 selects the wave pump; any other value selects the water pump, both here and in
     * getControlDevice.
     */
    private int deviceType = 1;

    private WavePump wavePump;
    private WaterPump waterPump;
    String macAddress;

    /**
     * Reads the MAC and the type from the intent, with type defaulting to 1, and casts the
     * DeviceManager lookup to the pump class that the type names, so only one of wavePump and
     * waterPump is set.
     */
    private void initDevice() {
        Intent intent = this.getIntent();
        macAddress = intent.getStringExtra("DeviceMacAddress");
        deviceType = intent.getIntExtra("DeviceType", 1);

        if(deviceType == 1){
            wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
        }else{
            waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        }
    }

    /**
     * Builds the intent with every extra that initDevice and init read back under the same keys; a
     * null deviceScheduleItem makes the start-time screen add a new entry instead of editing one.
     */
    public static void open(Context mContext, String TimeType , DeviceScheduleItem deviceScheduleItem, String macAddress, int pauseTime ,int deviceType) {
        Intent intent = new Intent(mContext, WaveAddFeedTimeActivity.class);
        intent.putExtra("TimeType",TimeType);
        intent.putExtra("deviceScheduleItem", deviceScheduleItem);
        intent.putExtra("DeviceMacAddress",macAddress);
        intent.putExtra("pauseTime",pauseTime);
        intent.putExtra("DeviceType",deviceType);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_add_feed_time;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit_group_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // For a start time, no schedule item means a new entry, so the presenter adds; otherwise
        // it edits the passed item. Any other type hands the pause minutes to AddPauseTimeEvent
        // subscribers and closes at once.
        if (id == R.id.group_save) {
            //保存
            if(TimeType.equals("AddStartTime")){
                if(deviceScheduleItem==null){
                    presenter.addStartNightTime();
                }else{
                    presenter.editStartNightTime();
                }
            }else{
                EventBus.getDefault().post(new AddPauseTimeEvent(pauseTime));
                finish();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDevice runs first so the pump field is set before init wires the save and delete
        // handlers.
        initDevice();
        init();
    }

    private void init() {
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // pauseTime defaults to 1, so the pause wheel's start index pauseTime - 1 is 0 when
        // nothing is passed.
        TimeType =  getIntent().getStringExtra("TimeType");
        pauseTime = getIntent().getIntExtra("pauseTime",1);
        deviceScheduleItem = getIntent().getParcelableExtra("deviceScheduleItem");

        // An empty or missing type sets up no wheel and leaves both panels as the layout declares
        // them.
        if (!TextUtils.isEmpty(TimeType)) {
            if (TimeType.equals("AddStartTime")) {
                r_add_pause_time_minute.setVisibility(View.GONE);
                l_add_start_time_minute.setVisibility(View.VISIBLE);

                tv_tips.setText(R.string.text_select_feeding_start_time);
                top_toolbar.setTitle(R.string.text_setting_feeding_start_time);
                int startHour = 0, startMinute = 0;
                // The stored time is UTC "HH:mm". Setting it on a UTC calendar and reading the
                // same instant in the default zone gives local time; for example, "08:30" with a
                // UTC+8 default zone yields 16:30. Delete is offered only when editing.
                if (deviceScheduleItem != null) {
                    String timeStr = deviceScheduleItem.getTime();
                    //转换utc时间为设置时区的时间
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(timeStr.split(":")[0]));
                    calendar.set(Calendar.MINUTE, Integer.valueOf(timeStr.split(":")[1]));
                    Calendar nowCalendar = Calendar.getInstance();
                    nowCalendar.setTime(calendar.getTime());
                    nowCalendar.setTimeZone(TimeZone.getDefault());
                    startHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
                    startMinute = nowCalendar.get(Calendar.MINUTE);

                    btnDelete.setVisibility(View.VISIBLE);
                } else {
                    startHour = ncalendar.get(Calendar.HOUR_OF_DAY);
                    startMinute = ncalendar.get(Calendar.MINUTE);
                    btnDelete.setVisibility(View.GONE);
                }

                // Hour labels run "00" to "23", so an hour value is also its wheel index; minutes
                // work the same way.
                wheel_view_start_time_hour.setItems(hourData(), startHour);
                wheel_view_start_time_hour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        startTimeHour = item;
                        // Each wheel rebuilds startTime from both parts as "HH : MM", with spaces
                        // around the colon.
                        startTime = startTimeHour + " : " + startTimeMinute;
                    }
                });

                wheel_view_start_time_minute.setItems(minuteData(), startMinute);
                wheel_view_start_time_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        startTimeMinute = item;
                        startTime = startTimeHour + " : " + startTimeMinute;
                    }
                });

                // start from the time the wheels show
                startTimeHour = startHour+"";
                // Seeding after setItems keeps startTime defined if save is tapped without
                // touching a wheel; these use plain numbers, so hour 9 and minute 5 give "9 : 5".
                startTimeMinute = startMinute+"";
                startTime = startTimeHour + " : " + startTimeMinute;
            } else if (TimeType.equals("AddPauseTime")) {

                r_add_pause_time_minute.setVisibility(View.VISIBLE);
                l_add_start_time_minute.setVisibility(View.GONE);
                tv_tips.setText(R.string.text_select_feeding_pause_time);
                top_toolbar.setTitle(R.string.text_setting_feeding_pause_time);
                // Labels run "01" to "60", one below their index plus one, so pauseTime 15 selects
                // index 14; the listener parses the label back, "07" giving 7.
                wheel_view_pause_time_minute.setItems(minutePauseData(), pauseTime - 1);
                wheel_view_pause_time_minute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        pauseTime = Integer.valueOf(item);
                    }
                });
            }
        }

        // Wired whatever the type; the start-time path makes the button visible only when an
        // existing item was passed.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.deleteTimer();
            }
        });
    }

    //小时滚轮
    private List<String> hourData() {
        List<String> data = new ArrayList<>();

        for (int i = 0 ; i <24 ;i++){

            data.add(String.format("%02d",i));
        }
        return data;
    }

    //分钟滚轮
    private List<String> minuteData() {
        List<String> data = new ArrayList<>();

        for (int i = 0 ; i < 60 ;i++){
            data.add(String.format("%02d",i));
        }
        return data;
    }

    //分钟 暂停用的滚轮
    private List<String> minutePauseData() {
        List<String> data = new ArrayList<>();

        // Starts at 1, so a zero-minute pause cannot be picked.
        for (int i = 1 ; i < 61 ;i++){
            data.add(String.format("%02d",i));
        }
        return data;
    }

    @Override
    protected WaveAddFeedTimeActivityPresenter createPresenter() {
        return new WaveAddFeedTimeActivityPresenter(this);
    }

    /**
     * Null until the start-time path of init has run.
     */
    public String getStartTime() {
        return startTime;
    }

    public int getPauseTime() {
        return pauseTime;
    }

    public String getStartTimeHour() {
        return startTimeHour;
    }

    public String getStartTimeMinute() {
        return startTimeMinute;
    }

    /**
     * Returns whichever pump initDevice filled for the same deviceType test.
     */
    public Device getControlDevice() {
        if(deviceType == 1){
            return wavePump;
        }else{
            return waterPump;
        }
    }

    public DeviceScheduleItem getDeviceScheduleItem(){
        return deviceScheduleItem;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
