/*
 * Edits one time program of a pump in the cloud schedule service through HttpManage. onCreate
 * loads the 24 hourly flows into the line view, starting from the time_array resource and
 * overwriting each hour that an existing item covers, after turning the item's UTC time into a
 * local hour. Save and delete send one request per item all at once and share a single callback
 * that counts down left. The last answer, failed or not, hides the loading view, posts
 * UpdateTimerListEvent and closes the screen. utcTime and localHour are inverse conversions
 * between shown local hours and stored UTC times.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.UpdateTimerListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.widgets.FlowTimeLineView;
import com.example.jiebao.http.HttpManage;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates, edits or deletes one time program: a name and a flow for each hour of the day, kept in
 * the cloud as 24 daily schedule items (remark = name, time = the hour in UTC, attrs = the
 * Motor_Speed to set).
 */
public class WaterPumpTimeModelOperateActivity extends AbsBaseActivity<BaseActivityPresenter> {

    FlowTimeLineView timeBrokenLineView;
    Button btnDelete;
    ImageView iv_close;
    Button btn_save;
    EditText et_time_name;

    private WaterPump waterPump;
    private DeviceSchedule deviceSchedule;
    /**
     * Requests still waiting for an answer: set to 24 before a save or to the item count before a
     * delete, and counted down by callback.
     */
    private int left;

    /** A null schedule makes a new program; index is the number of programs there are. */
    public static void open(Context context, String macAddress, DeviceSchedule deviceSchedule, int index) {
        Intent intent = new Intent(context, WaterPumpTimeModelOperateActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("DeviceSchedule", deviceSchedule);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(getIntent().getStringExtra("DeviceMacAddress"));
        deviceSchedule = getIntent().getParcelableExtra("DeviceSchedule");
        if (deviceSchedule == null) {
            btnDelete.setVisibility(View.GONE);
            // Default name for a new program is the time_program text followed by index + 1, so
            // with two programs already there (index 2) the new one is numbered 3.
            et_time_name.setText(getString(R.string.time_program) + (getIntent().getIntExtra("index", 0) + 1));
            timeBrokenLineView.setData(getResources().getIntArray(R.array.time_array));
        } else {
            et_time_name.setText(deviceSchedule.name);
            int[] flows = getResources().getIntArray(R.array.time_array);
            for (DeviceScheduleItem item : deviceSchedule.gizDeviceSchedulerList) {
                // Each item's Motor_Speed attribute is read as a Number and placed at the item's
                // local hour; hours with no item keep the resource default.
                flows[localHour(item.getTime())] = ((Number) item.getAttrs().get(WaterPump.KEY_MOTOR_SPEED)).intValue();
            }
            timeBrokenLineView.setData(flows);
        }
    }

    /** "HH:mm" in UTC for an hour of the local day. */
    static String utcTime(int hour) {
        // Starts from the current moment in the local zone, so the date and seconds come from now;
        // only the hour and minute appear in the output.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        // Example: in a UTC+8 zone, utcTime(9) gives "01:00", and utcTime(3) gives "19:00" of the
        // day before.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    static int localHour(String utcTime) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Parses "HH:mm" and sets it on today's UTC calendar. With UTC+8, "01:00" gives local hour
        // 9, which undoes utcTime.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(utcTime.split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(utcTime.split(":")[1]));
        Calendar local = Calendar.getInstance();
        local.setTime(calendar.getTime());
        return local.get(Calendar.HOUR_OF_DAY);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.btn_save:
                String name = et_time_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast(getString(R.string.text_input_program_name));
                    return;
                }
                save(name);
                break;
            case R.id.btn_delete:
                showLoading();
                // One delete request goes out per item, so left equals the number of answers to
                // wait for.
                left = deviceSchedule.gizDeviceSchedulerList.size();
                for (DeviceScheduleItem item : deviceSchedule.gizDeviceSchedulerList) {
                    HttpManage.getInstance().deleteDeviceSchedule(item.getId(), did(), callback);
                }
                break;
        }
    }

    /** Writes the 24 hours: new items for a new program, the same items changed for an old one. */
    private void save(String name) {
        showLoading();
        int[] flows = timeBrokenLineView.getData();
        // Exactly 24 requests follow, one add or edit per hour, so the countdown starts at 24.
        left = 24;
        for (int hour = 0; hour < 24; hour++) {
            Map<String, Object> attrs = new ConcurrentHashMap<>();
            attrs.put(WaterPump.KEY_MOTOR_SPEED, flows[hour]);
            DeviceScheduleItem item = null;
            if (deviceSchedule != null) {
                for (DeviceScheduleItem i : deviceSchedule.gizDeviceSchedulerList) {
                    // Finds the existing item for this local hour; if two items fall on the same
                    // hour, the last one in the list is edited.
                    if (localHour(i.getTime()) == hour) item = i;
                }
            }
            if (item == null) {
                // A new hour repeats on every weekday and is enabled only if the program being
                // edited is enabled, so a brand-new program's items start disabled.
                HttpManage.getInstance().addDeviceSchedule(did(), name, attrs, utcTime(hour), "mon,tue,wed,thu,fri,sat,sun", deviceSchedule != null && deviceSchedule.isEnable(), callback);
            } else {
                // An edited item keeps its id, UTC time, repeat days and enabled flag; only the
                // name and the flow change.
                HttpManage.getInstance().editDeviceSchedule(item.getId(), did(), name, attrs, item.getTime(), item.getRepeat(), item.isEnabled(), callback);
            }
        }
    }

    private String did() {
        return waterPump.gizWifiDevice.getDid();
    }

    /** Counts the answers; after the last one the list screen reloads and this one closes. */
    private final HttpManage.ResultCallback<String> callback = new HttpManage.ResultCallback<String>() {
        @Override
        public void onError(Header[] headers, HttpManage.Error error) {
            LogUtil.d(error.getMsg());
            // A failed request counts like a success, so the countdown still reaches zero and the
            // screen closes; the error only goes to the log.
            onSuccess(0, null);
        }

        @Override
        public void onSuccess(int statusCode, String response) {
            if (--left == 0) {
                dismissLoading();
                EventBus.getDefault().post(new UpdateTimerListEvent());
                finish();
            }
        }
    };

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pump_time_model_operate;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
