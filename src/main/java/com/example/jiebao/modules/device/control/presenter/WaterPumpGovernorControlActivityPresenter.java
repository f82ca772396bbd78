/*
 * Requests the governor device's schedules over HTTP and stores them grouped by remark in
 * deviceScheduleList. getScheduleList shows a loading indicator, reads the did from the view's
 * control device and hands a successful response to parseReturnData. parseReturnData hides the
 * indicator, parses the JSON array and rebuilds the list. Callers should read
 * getDeviceScheduleList only after that callback; before it the list is empty or holds the last
 * result. On error the indicator is hidden, the message is logged, and the list is not touched.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumpGovernorControlActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpControlActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WaterPumpGovernorControlActivityPresenter extends BaseActivityPresenter<WaterPumpGovernorControlActivity>
        implements WaterPumpControlActivityContract.Presenter {

    /**
     * Swapped for a new list on each successful parse, so lists obtained before keep their old
     * contents.
     */
    public List<DeviceSchedule> deviceScheduleList = new ArrayList<>();

    public WaterPumpGovernorControlActivityPresenter(WaterPumpGovernorControlActivity view) {
        super(view);
    }

    /**
     * Non-blocking: the schedule list is updated later, from the success callback.
     */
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
                parseReturnData(response);
            }
        });
    }

    /**
     * Groups the returned schedule items by remark, skipping items whose remark starts with "water_feed_start".
     */
    private void parseReturnData(String response) {
        LogUtil.d("" + response);
        dismissLoading();
        Gson gson = new Gson();
        // The response has to be a JSON array of schedule items, each with a non-null remark,
        // because startsWith is called on it.
        List<DeviceScheduleItem> deviceScheduleItemList = gson.fromJson(response, new TypeToken<List<DeviceScheduleItem>>() {
        }.getType());
        //作为一个临时存储变量
        List<DeviceSchedule> deviceSchedules = new ArrayList<>();
        // Matching uses equalsIgnoreCase, and groups are ordered by first appearance. Remarks
        // "Night", "Day", "night" yield "Night" holding two items, then "Day" holding one, and
        // each group takes the first item's remark as its name.
        for (int i = 0; i < deviceScheduleItemList.size(); i++) {
            DeviceScheduleItem deviceScheduleItem = deviceScheduleItemList.get(i);
            if (!deviceScheduleItem.getRemark().startsWith("water_feed_start")) {
                int index = -1;
                for (int j = 0; j < deviceSchedules.size(); j++) {
                    if (deviceSchedules.get(j).name.equalsIgnoreCase(deviceScheduleItem.getRemark())) {
                        index = j;
                        break;
                    }
                }
                if (index != -1) {
                    deviceSchedules.get(index).gizDeviceSchedulerList.add(deviceScheduleItem);
                } else {
                    DeviceSchedule schedule = new DeviceSchedule();
                    schedule.name = deviceScheduleItem.getRemark();
                    schedule.gizDeviceSchedulerList.add(deviceScheduleItem);
                    deviceSchedules.add(schedule);
                }
            }
        }
        // Replaced only after the grouping loop completes, so a failure during JSON parsing keeps
        // the old list.
        deviceScheduleList = new ArrayList<>();
        for (int j = 0; j < deviceSchedules.size(); j++) {
            deviceScheduleList.add(deviceSchedules.get(j));
        }
    }

    public List<DeviceSchedule> getDeviceScheduleList() {
        return deviceScheduleList;
    }
}
