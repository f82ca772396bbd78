/*
 * Saves the device selection made on the manage-group screen by comparing it with the group's
 * current member list. editGroupDevice splits the difference into dids to add and dids to remove,
 * then runs the server calls in that order. Each call updates the view's Group object when it
 * succeeds. After the last successful step, GroupManager reloads its groups and the screen
 * finishes. A failed step dismisses the loading dialog, shows a toast and leaves the screen open.
 * Devices being added first have their enabled schedules switched off through cancelDeviceTimer.
 */
package com.example.jiebao.modules.group.presenter;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.DeviceScheduleItem;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.group.activity.ManageGroupDeviceActivity;
import com.example.jiebao.modules.group.contract.ManageGroupDeviceActivityContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ManageGroupDeviceActivityPresenter extends BaseActivityPresenter<ManageGroupDeviceActivity> implements ManageGroupDeviceActivityContract.Presenter {


    public ManageGroupDeviceActivityPresenter(ManageGroupDeviceActivity view) {
        super(view);
    }


    public void editGroupDevice() {

        List<GroupDevice> data = getView().getGroup().getGroupDeviceList();

        // These are the dids of the group's current members, taken from the view's Group object.
        List<String> deviceDid = new ArrayList<>();

        List<String> select = getView().getmValues();

        final List<String> add = new ArrayList<>();
        final List<String> remove = new ArrayList<>();

        for (GroupDevice device : data) {
            deviceDid.add(device.did);
        }

        // Example: members [A, B] and selection [B, C] give add [C] and remove [A]. An unchanged
        // selection gives two empty lists.
        for (int i = 0; i < select.size(); i++) {
            if (!deviceDid.contains(select.get(i))) {
                add.add(select.get(i));
            }
        }

        for (int i = 0; i < deviceDid.size(); i++) {
            if (!select.contains(deviceDid.get(i))) {
                remove.add(deviceDid.get(i));
            }
        }


        // The removal call sits inside the add callback, so it runs only after the add succeeded.
        // If the add fails, nothing is removed.
        if (add.size() > 0) {

            showLoading();

            // Timer cancels are started without being awaited, and their failures are only logged.
            for (int i = 0; i < add.size(); i++) {

                cancelDeviceTimer(add.get(i));
            }


            HttpManage.getInstance().addDeviceToGroup(getView().getGroup().id, add, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {

                    dismissLoading();
                    ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                }

                @Override
                public void onSuccess(int statusCode, String response) {


                    // The view's Group is patched with new entries that carry the group's product
                    // key, so its member list matches the server before any removal.
                    for (int i = 0; i < add.size(); i++) {

                        GroupDevice groupDevice = new GroupDevice(add.get(i), getView().getGroup().product_key);

                        getView().getGroup().getGroupDeviceList().add(groupDevice);

                    }

                    if (remove.size() > 0) {

                        HttpManage.getInstance().removeDeviceFromGroup(getView().getGroup().id, remove, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {

                                dismissLoading();

                                for (int i = 0; i < remove.size(); i++) {

                                    // Removing inside the for-each works only because break leaves
                                    // the loop right after. Carrying on would use the list's
                                    // iterator after a structural change. Only the first entry
                                    // with each did is removed.
                                    for (GroupDevice device : getView().getGroup().getGroupDeviceList()) {

                                        if (device.did.equals(remove.get(i))) {
                                            getView().getGroup().getGroupDeviceList().remove(device);
                                            break;
                                        }

                                    }

                                }
                                // Refresh and finish run only after both calls have succeeded.
                                GroupManager.getInstance().refreshGroupList();
                                finish();
                            }
                        });


                    } else {

                        GroupManager.getInstance().refreshGroupList();
                        finish();
                    }
                }
            });

        } else {

            // Remove-only path: the same removal and local patching as above, without an add
            // first.
            if (remove.size() > 0) {

                showLoading();

                HttpManage.getInstance().removeDeviceFromGroup(getView().getGroup().id, remove, new HttpManage.ResultCallback<String>() {
                    @Override
                    public void onError(Header[] headers, HttpManage.Error error) {

                        dismissLoading();
                        ToastUtil.getInstance().shortToast(getString(R.string.text_operation_fail));
                    }

                    @Override
                    public void onSuccess(int statusCode, String response) {

                        dismissLoading();

                        for (int i = 0; i < remove.size(); i++) {

                            for (GroupDevice device : getView().getGroup().getGroupDeviceList()) {

                                if (device.did.equals(remove.get(i))) {
                                    getView().getGroup().getGroupDeviceList().remove(device);
                                    break;
                                }
                            }
                        }

                        GroupManager.getInstance().refreshGroupList();
                        finish();
                    }
                });

            } else {

                // The selection is unchanged, so the screen closes with no server call and no list
                // reload.
                finish();
            }
        }
    }

    /**
     * Reads the device's schedules and sends each enabled one back with false as the final flag to
     * switch it off, leaving the other fields as read. Errors are only logged, so the membership
     * change goes ahead regardless.
     */
    public void cancelDeviceTimer(String did) {

        HttpManage.getInstance().getDeviceSchedule(did, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d(error.getMsg());
            }

            @Override
            public void onSuccess(int statusCode, String response) {

                // The response is parsed as a JSON array of schedule items.
                List<DeviceScheduleItem> items = new Gson().fromJson(response, new TypeToken<List<DeviceScheduleItem>>() {
                }.getType());


                for (int i = 0; i < items.size(); i++) {

                    DeviceScheduleItem item = items.get(i);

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
