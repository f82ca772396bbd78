/*
 * Owns the device list adapter and fills it from the device and group managers, devices first and
 * then groups, so every device appears above every group.
 */
package com.example.jiebao.modules.device.list.presenter;

import com.example.jiebao.base.presenter.BaseFragmentPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.modules.device.list.adapter.DeviceListRecyclerViewAdapter;
import com.example.jiebao.modules.device.list.contract.DeviceListFragmentContract;
import com.example.jiebao.modules.device.list.fragment.DeviceListFragment;

import java.util.ArrayList;

public class DeviceListFragmentPresenter extends BaseFragmentPresenter<DeviceListFragment> implements DeviceListFragmentContract.Presenter {

    private final DeviceListRecyclerViewAdapter adapter;

    public DeviceListFragmentPresenter(DeviceListFragment view) {
        super(view);
        adapter = new DeviceListRecyclerViewAdapter(getContext(), view, view);
        // The list is filled while the presenter is being built, so the adapter has content before
        // any later refresh.
        refreshDeviceList();
    }

    @Override
    public DeviceListRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void refreshDeviceList() {
        // Clearing first makes each refresh replace the rows rather than add to them; the copies
        // hand each manager's items to the adapter as a plain Object list.
        adapter.cleanItems();
        adapter.addItems(new ArrayList<Object>(DeviceManager.getInstance().getAllDevices()));
        adapter.addItems(new ArrayList<Object>(GroupManager.getInstance().getAllGroups()));
    }
}
