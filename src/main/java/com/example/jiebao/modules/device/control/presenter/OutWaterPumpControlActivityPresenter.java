/*
 * Fetches the current device's schedules over HTTP and groups them by remark into DeviceSchedule
 * entries held in deviceScheduleList. getScheduleList shows a loading indicator, takes the did
 * from the view's control device and passes a successful response to parseReturnData.
 * parseReturnData hides the indicator, parses the JSON array and rebuilds the list. Read the
 * result through getDeviceScheduleList only after the callback; before that it holds an empty list
 * or the previous result. On error the indicator is hidden, the message is logged, and the list
 * stays unchanged.
 */
package com.example.jiebao.modules.device.control.presenter;

import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.OutWaterPumpControlActivity;
import com.example.jiebao.modules.device.control.contract.OutWaterPumpControlActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OutWaterPumpControlActivityPresenter extends BaseActivityPresenter<OutWaterPumpControlActivity>
        implements OutWaterPumpControlActivityContract.Presenter {

    /**
     * Replaced by a new list on each successful parse, so references taken earlier keep the old
     * contents.
     */
    public List<DeviceSchedule> deviceScheduleList = new ArrayList<>();

    public OutWaterPumpControlActivityPresenter(OutWaterPumpControlActivity view) {
        super(view);
    }

    /**
     * Returns at once; the list changes only when the success callback runs.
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
        // The response must be a JSON array of schedule items, and each item's remark must be
        // non-null, since startsWith is called on it.
        List<DeviceScheduleItem> deviceScheduleItemList = gson.fromJson(response, new TypeToken<List<DeviceScheduleItem>>() {
        }.getType());
        //作为一个临时存储变量
        List<DeviceSchedule> scheduleList = new ArrayList<>();
        // Groups keep the order in which remarks first appear, and matching ignores case: remarks
        // "Feed", "B", "feed" give the groups "Feed" (two items) and "B" (one item). The group
        // name comes from the first item seen.
        for (int i = 0; i < deviceScheduleItemList.size(); i++) {
            DeviceScheduleItem item = deviceScheduleItemList.get(i);
            if (!item.getRemark().startsWith("water_feed_start")) {
                int index = -1;
                for (int j = 0; j < scheduleList.size(); j++) {
                    if (scheduleList.get(j).name.equalsIgnoreCase(item.getRemark())) {
                        index = j;
                        break;
                    }
                }
                if (index != -1) {
                    scheduleList.get(index).gizDeviceSchedulerList.add(item);
                } else {
                    DeviceSchedule schedule = new DeviceSchedule();
                    schedule.name = item.getRemark();
                    schedule.gizDeviceSchedulerList.add(item);
                    scheduleList.add(schedule);
                }
            }
        }
        // Assigned only after grouping is done, so if parsing throws, the field keeps its previous
        // list.
        deviceScheduleList = new ArrayList<>();
        for (int i = 0; i < scheduleList.size(); i++) {
            deviceScheduleList.add(scheduleList.get(i));
        }
    }

    public List<DeviceSchedule> getDeviceScheduleList() {
        return deviceScheduleList;
    }
}
