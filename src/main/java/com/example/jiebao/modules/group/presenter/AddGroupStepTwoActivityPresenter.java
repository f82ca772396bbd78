/*
 * Creates a new group from the name and device selection entered on the second add-group screen.
 * addGroup rejects a name already used by a group in GroupManager, then creates the group on the
 * server. On success, addDeviceToGroup switches off the enabled schedules of the selected devices
 * and adds them all to the new group. Here the loading dialog is dismissed only in the error
 * callbacks. On success the screen finishes and GroupManager reloads its groups.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.AddGroupStepTwoActivity;
import com.example.jiebao.modules.group.contract.AddGroupStepTwoActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class AddGroupStepTwoActivityPresenter extends BaseActivityPresenter<AddGroupStepTwoActivity> implements AddGroupStepTwoActivityContract.Presenter {

    public AddGroupStepTwoActivityPresenter(AddGroupStepTwoActivity view) {
        super(view);
    }


    @Override
    public void addGroup() {
        // The name check is exact and case-sensitive, so "Tank" and "tank" count as different
        // names.
        for (int i = 0; i < GroupManager.getInstance().getSize(); i++) {
            if (GroupManager.getInstance().getAllGroups().get(i).group_name.equals(getView().getGroupName())) {
                ToastUtil.getInstance().shortToast(getString(R.string.text_error_group_name));
                return;
            }
        }

        showLoading();

        // The product key for the new group comes from the first selected device only. getSelect()
        // must therefore hold at least one did that DeviceManager knows.
        Device device = DeviceManager.getInstance().getDeviceForDid(getView().getSelect().get(0));

        HttpManage.getInstance().addGroup(getView().getGroupName(), device.gizWifiDevice.getProductKey(), new HttpManage.ResultCallback<Group>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_add_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, Group group) {

                addDeviceToGroup(group);
            }
        });
    }


    public void addDeviceToGroup(Group group) {


        // Schedule cancels are fired without waiting, and the add request below goes out right
        // after them. Their results do not gate group membership.
        for (int i = 0; i < getView().getSelect().size(); i++) {
            cancelDeviceTimer(getView().getSelect().get(i));
        }

        HttpManage.getInstance().addDeviceToGroup(group.id, getView().getSelect(), new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                dismissLoading();
                ToastUtil.getInstance().shortToast(getString(R.string.text_add_device_to_group_fail));
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                // The screen closes first, and the group list reload then runs without the screen.
                finish();
                GroupManager.getInstance().refreshGroupList();
            }
        });
    }


    //判断是否有设备要定时，若有就将其取消
    public void cancelDeviceTimer(String did) {

        HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                // A failed schedule read is only logged, and adding the device to the group goes
                // ahead.
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                // The response is parsed as a JSON array of schedule items.
                List<DeviceScheduleItem> items = new Gson().fromJson(response, new TypeToken<List<DeviceScheduleItem>>() {
                }.getType());


                for (int i = 0; i < items.size(); i++) {

                    DeviceScheduleItem item = items.get(i);

                    // Each enabled item is sent back with the same id, remark, attrs, time and
                    // repeat and false as the final flag, which is how its timer is cancelled.
                    // Items already disabled get no request.
                    if (item.isEnabled()) {

                        HttpManage.getInstance().editDeviceSchedule(item.getId(), did, item.getRemark(), item.getAttrs(), item.getTime(), item.getRepeat(), false, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                LogUtil.d(error.getMsg());
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                LogUtil.d(response);
                            }
                        });
                    }
                }
            }
        });
    }


}
