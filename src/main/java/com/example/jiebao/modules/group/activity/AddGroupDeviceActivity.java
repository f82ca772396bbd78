/*
 * Shows the devices that could still join an existing group and hands the ones the user picks back
 * to the calling screen. onCreate reads the group ID and the IDs of devices already in the group
 * from the launching intent, looks the group up, and stops before building the list if the lookup
 * fails. The list holds the IDs of devices that share the group's product key, are not already
 * listed and belong to no group. On the add button the adapter's selection is returned as the
 * activity result and the screen closes.
 */
package com.example.jiebao.modules.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.modules.group.adapter.AddGroupDeviceRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.AddGroupDeviceActivityContract;
import com.example.jiebao.modules.group.presenter.AddGroupDeviceActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 添加设备到组
 */

public class AddGroupDeviceActivity extends AbsBaseActivity<AddGroupDeviceActivityPresenter> implements AddGroupDeviceActivityContract.View {

    @BindView(R.id.rv_group_device_list)
    RecyclerView recyclerView;
    AddGroupDeviceRecyclerViewAdapter adapter;
    /**
     * getFilterData fills and returns this list, and the list is then given to the adapter as its
     * data.
     */
    ArrayList<String> didList = new ArrayList<>();
    /**
     * initData replaces this with the "DIDS" extra, so the empty list is only seen before onCreate
     * runs.
     */
    List<String> alreadyExistedDidList = new ArrayList<>();
    String groupID;
    Group group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // 组不存在时已关闭页面
        if (group == null) {
            return;
        }
        initView();
    }

    private void initData() {
        groupID = getIntent().getStringExtra("GROUPID");
        // A null result means no group has this ID. finish() only schedules the close, so onCreate
        // checks group itself before it builds any views.
        group = GroupManager.getInstance().getGroup(groupID);
        if (group == null) {
            finish();
        }

        alreadyExistedDidList = getIntent().getStringArrayListExtra("DIDS");
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getFilterData reads group.product_key, and onCreate has already confirmed group is
        // non-null before this point.
        adapter = new AddGroupDeviceRecyclerViewAdapter(this, getFilterData());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setItemOnclickListener(itemOnclickListener);
    }

    public ArrayList<String> getFilterData() {
        // Example: if the manager returns devices A, B and C, A's ID is in the DIDS extra and C
        // already belongs to a group, then only B's ID is kept.
        List<Device> devices = DeviceManager.getInstance().getDeviceFromProductKey2(group.product_key);
        for (Device device : devices) {
            if (!alreadyExistedDidList.contains(device.gizWifiDevice.getDid())) {
                if (device.getJoinGroup() == null) {
                    didList.add(device.gizWifiDevice.getDid());
                }
            }
        }
        return didList;
    }

    @Override
    protected AddGroupDeviceActivityPresenter createPresenter() {
        return new AddGroupDeviceActivityPresenter(this);
    }

    @OnClick({R.id.btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                Intent intent = new Intent(this, ManageGroupDeviceActivity.class);
                // getSelect gives the picked device IDs. setResult only carries this intent back
                // to the caller; the activity class named in it is not started.
                intent.putStringArrayListExtra("DIDS", adapter.getSelect());
                // The chosen IDs go back under "DIDS", the same key used to receive the existing
                // ones.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    AddGroupDeviceRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new AddGroupDeviceRecyclerViewAdapter.ItemOnclickListener() {

        @Override
        public void itemOnclickListener(View view, int position) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_group_device;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }
}
