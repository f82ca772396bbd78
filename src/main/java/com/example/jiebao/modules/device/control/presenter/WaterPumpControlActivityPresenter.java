/*
 * Loads the device's schedules over HTTP and keeps them grouped by remark in deviceScheduleList.
 * getScheduleList shows a loading indicator, takes the did from the view's control device and
 * passes a successful response to parseReturnData. parseReturnData hides the indicator, parses the
 * JSON array and rebuilds the list. Read getDeviceScheduleList only after that callback; until
 * then it returns an empty list or the last result. On error the indicator is hidden and the
 * message logged, and the list is left as it was.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.contract.WaterPumpControlActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class WaterPumpControlActivityPresenter extends BaseActivityPresenter<WaterPumpControlActivity>
        implements WaterPumpControlActivityContract.Presenter {

    /**
     * A fresh list is assigned on each successful parse, so a list fetched earlier does not see
     * later results.
     */
    public List<DeviceSchedule> deviceScheduleList = new ArrayList<>();

    public WaterPumpControlActivityPresenter(WaterPumpControlActivity view) {
        super(view);
    }

    /**
     * Asynchronous: the method returns before any response, and results arrive through the
     * callback.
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
        // Expects a JSON array of schedule items whose remarks are non-null, because startsWith
        // runs on each remark.
        List<DeviceScheduleItem> deviceScheduleItemList = gson.fromJson(response, new TypeToken<List<DeviceScheduleItem>>() {
        }.getType());
        //作为一个临时存储变量
        List<DeviceSchedule> deviceSchedules = new ArrayList<>();
        // Each kept item joins the first group whose name matches its remark ignoring case, or
        // starts a new group at the end. For example, "Day", "x", "DAY" produce "Day" with two
        // items, then "x".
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
        // Set only after grouping finishes, so an exception while parsing leaves the previous list
        // in place.
        deviceScheduleList = new ArrayList<>();
        for (int j = 0; j < deviceSchedules.size(); j++) {
            deviceScheduleList.add(deviceSchedules.get(j));
        }
    }

    public List<DeviceSchedule> getDeviceScheduleList() {
        return deviceScheduleList;
    }
}
