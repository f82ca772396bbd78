/*
 * Adds, edits and deletes the device's feeding start time as a cloud schedule item, turning the
 * wheels' local time into UTC before sending. Each action shows loading and uses the same
 * callback: on success it hides the loading and finishes the screen, and on failure it shows the
 * error as a toast and leaves the screen open. Edit and delete act on the item the screen
 * supplies, so they need one to have been passed in.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaveAddFeedTimeActivity;
import com.example.jiebao.modules.device.control.contract.WaveAddFeedTimeActivityContract;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A feeding start time is kept in the cloud as a daily schedule item of the device, remark
 * "water_feed_start", that turns feeding on; its time is "HH:mm" in UTC.
 */
public class WaveAddFeedTimeActivityPresenter extends BaseActivityPresenter<WaveAddFeedTimeActivity>
        implements WaveAddFeedTimeActivityContract.Presenter {

    public WaveAddFeedTimeActivityPresenter(WaveAddFeedTimeActivity view) {
        super(view);
    }

    @Override
    public void addStartNightTime() {
        Map<String, Object> attrs = new HashMap<>();
        // The new item's only attribute turns feeding on when it fires.
        attrs.put("FeedSwitch", true);
        showLoading();
        HttpManage.getInstance().addDeviceSchedule(getDid(), "water_feed_start", attrs, getUtcStartTime(),
                "mon,tue,wed,thu,fri,sat,sun", true, finishOnSuccess());
    }

    @Override
    public void editStartNightTime() {
        DeviceScheduleItem item = getView().getDeviceScheduleItem();
        showLoading();
        // Keeps the item's remark, attrs, repeat days and enabled flag; only the time changes.
        HttpManage.getInstance().editDeviceSchedule(item.getId(), getDid(), item.getRemark(), item.getAttrs(),
                getUtcStartTime(), item.getRepeat(), item.isEnabled(), finishOnSuccess());
    }

    @Override
    public void deleteTimer() {
        showLoading();
        HttpManage.getInstance().deleteDeviceSchedule(getView().getDeviceScheduleItem().getId(), getDid(), finishOnSuccess());
    }

    private String getDid() {
        return getView().getControlDevice().gizWifiDevice.getDid();
    }

    /**
     * The wheels' local hour and minute as "HH:mm" in UTC; 16:30 at UTC+8 gives "08:30".
     */
    private String getUtcStartTime() {
        // Starts from now in the default zone, so the offset applied is the one in force today,
        // daylight saving included.
        Calendar calendar = Calendar.getInstance();
        // Integer.valueOf throws NumberFormatException if the wheel text is not a number.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(getView().getStartTimeHour()));
        calendar.set(Calendar.MINUTE, Integer.valueOf(getView().getStartTimeMinute()));
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // Formats the same instant in UTC, which shifts the hour by the local offset; the date is
        // dropped.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }

    private HttpManage.ResultCallback<String> finishOnSuccess() {
        return new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                getView().showToast(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                // finish runs only on success, so a failed request leaves the screen open for
                // another try.
                finish();
            }
        };
    }
}
