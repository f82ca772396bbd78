/*
 * Loads the device's cloud schedule items, groups them into programs, and turns the selected
 * program's items on and all others off. getScheduleList fetches by device id, replaces
 * deviceScheduleList and asks the screen to redraw, using the add-row variant in edit mode.
 * changeEnable works from that same list, so it needs an earlier successful load. It sends one
 * edit for each item whose enabled flag disagrees with the screen's selected name, then loads
 * again after the last reply.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaterPumpTimeModelActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpTimeModelActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's time programs: its cloud schedule items grouped by remark (one program per remark,
 * feeding start times left out), and switching which program is in use.
 */
public class WaterPumpTimeModelActivityPresenter extends BaseActivityPresenter<WaterPumpTimeModelActivity>
        implements WaterPumpTimeModelActivityContract.Presenter {

    /**
     * Replaced as a whole on each successful load and empty before the first one, so changeEnable
     * called before any load sends nothing.
     */
    private List<DeviceSchedule> deviceScheduleList = new ArrayList<>();

    public WaterPumpTimeModelActivityPresenter(WaterPumpTimeModelActivity view) {
        super(view);
    }

    @Override
    public void getScheduleList() {
        showLoading();
        String did = getView().getControlDevice().gizWifiDevice.getDid();
        HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                dismissLoading();
                List<DeviceScheduleItem> items = new Gson().fromJson(response, new TypeToken<List<DeviceScheduleItem>>() {
                }.getType());
                List<DeviceSchedule> schedules = new ArrayList<>();
                for (DeviceScheduleItem item : items) {
                    // Feeding start items share the device's schedule list, but they are not
                    // programs and are left out.
                    if (item.getRemark().startsWith("water_feed_start")) continue;
                    DeviceSchedule schedule = null;
                    for (DeviceSchedule s : schedules) {
                        // Grouping ignores case: remarks "A" and "a" go into one program, named
                        // after the first of them seen.
                        if (s.name.equalsIgnoreCase(item.getRemark())) schedule = s;
                    }
                    if (schedule == null) {
                        schedule = new DeviceSchedule();
                        schedule.name = item.getRemark();
                        schedules.add(schedule);
                    }
                    schedule.gizDeviceSchedulerList.add(item);
                }
                deviceScheduleList = schedules;
                if (getView().isEditStatue()) {
                    getView().setDataWithAddView();
                } else {
                    getView().setData();
                }
            }
        });
    }

    /**
     * Enables every item of the selected program and disables the items of the others; the list
     * is read again once the cloud has answered for all of them.
     */
    @Override
    public void changeEnable() {
        String did = getView().getControlDevice().gizWifiDevice.getDid();
        List<DeviceScheduleItem> changes = new ArrayList<>();
        for (DeviceSchedule schedule : deviceScheduleList) {
            for (DeviceScheduleItem item : schedule.gizDeviceSchedulerList) {
                // An item is sent when its flag differs from whether its program is the selected
                // one. With "A" selected, an enabled item in "B" and a disabled item in "A" are
                // both sent. Names match exactly here, unlike the grouping above.
                if (item.isEnabled() != schedule.name.equals(getView().getSelectName())) changes.add(item);
            }
        }
        // When nothing differs, no loading is shown and no reload happens.
        if (changes.isEmpty()) return;
        showLoading();
        // The counter sits in a one-element array so the anonymous callbacks can decrement it.
        // With three changes, the third reply, whether success or error, brings the toast and the
        // reload.
        final int[] left = {changes.size()};
        for (DeviceScheduleItem item : changes) {
            // Sends the item's own fields with only the enabled flag inverted.
            HttpManage.getInstance().editDeviceSchedule(item.getId(), did, item.getRemark(), item.getAttrs(), item.getTime(), item.getRepeat(), !item.isEnabled(), new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    LogUtil.d(error.getMsg());
                    done();
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    done();
                }

                // Errors also count as done, so a failed edit still lets the reload run; the
                // reload's callbacks then hide the loading shown above and display what the cloud
                // holds.
                private void done() {
                    if (--left[0] == 0) {
                        ToastUtil.getInstance().shortToast(getString(R.string.text_timer_in_use));
                        getScheduleList();
                    }
                }
            });
        }
    }

    public List<DeviceSchedule> getDeviceScheduleList() {
        return deviceScheduleList;
    }
}
