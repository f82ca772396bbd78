/*
 * Shows devices in a three-column pull-to-refresh grid whose adapter belongs to the presenter, and
 * turns item taps into either opening a control screen or toggling the device's power. A pull
 * calls DeviceManager to reload devices, while an UpdateListEvent posted on EventBus makes the
 * presenter refresh its list. The fragment subscribes to EventBus in onViewCreated and
 * unsubscribes in onDestroyView, so events are received only while its view exists. Both tap
 * handlers first reject a device whose isCollusion flag is set, then pick a branch by comparing
 * the wrapped Wi-Fi device's product key against the same fixed set of sixteen keys.
 */
package com.example.jiebao.modules.device.list.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.example.jiebao.R;
import com.example.jiebao.base.fragment.AbsBaseFragment;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.modules.device.add.activity.NewDeviceOneStepActivity;
import com.example.jiebao.modules.device.control.activity.FeederControlActivity;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.TitrantPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WirelessSwitchControlActivity;
import com.example.jiebao.modules.device.control.activity.water_pumb_governor.WaterPumpGovernorControlActivity;
import com.example.jiebao.modules.device.control.activity.wireless_switch_load_one.WirelessSwitchLoadOneControlActivity;
import com.example.jiebao.modules.device.list.adapter.DeviceListRecyclerViewAdapter;
import com.example.jiebao.modules.device.list.contract.DeviceListFragmentContract;
import com.example.jiebao.modules.device.list.presenter.DeviceListFragmentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing both adapter listener interfaces lets this fragment be handed to the adapter as the
 * target for item control taps (toDeviceControl) and power-toggle taps (onDeviceSwitch).
 */
public class DeviceListFragment extends AbsBaseFragment<DeviceListFragmentPresenter>
        implements DeviceListFragmentContract.View, DeviceListRecyclerViewAdapter.OnDeviceSwitchListener
        , DeviceListRecyclerViewAdapter.OnDeviceControlListener {

    // Bound in DeviceListFragment_ViewBinding
    SmartRefreshLayout refreshLayout;
    /**
     * Given to recyclerView as its empty view in initRecyclerView.
     */
    View emptyView;
    RecyclerViewEmpty recyclerView;

    /**
     * Android recreates fragments through a public no-argument constructor, so it has to stay even
     * though newInstance is the usual entry point.
     */
    public DeviceListFragment() {
    }

    @Override
    protected DeviceListFragmentPresenter createPresenter() {
        // The presenter gets this fragment as its view, and it also owns the adapter that
        // initRecyclerView attaches.
        return new DeviceListFragmentPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * No arguments bundle is set, so the fragment carries no state into a recreated instance.
     */
    public static DeviceListFragment newInstance() {
        DeviceListFragment fragment = new DeviceListFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated. Once this has run, no more
        // UpdateListEvent is delivered to this instance until its view is made again.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same instance is registered twice, so this call depends on the
        // unregister in onDestroyView having run before the view is created again.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // finishRefresh runs straight after refreshDeviceList returns, so the spinner stops
        // without waiting for any UpdateListEvent that the reload may cause.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                DeviceManager.getInstance().refreshDeviceList();
                refreshLayout.finishRefresh();
            }
        });
        // Three cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHideOrShowRV(true);
        recyclerView.setEmptyView(emptyView);
        // Uses the presenter's adapter, so presenter.refreshDeviceList in onUpdateListEvent
        // changes what this grid shows without re-attaching anything.
        recyclerView.setAdapter(presenter.getAdapter());
    }


    /**
     * Wired only to btn_add_device by the binding class; any other id falls through to default and
     * does nothing.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_add_device:
                startActivity(new Intent(getContext(), NewDeviceOneStepActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread even if it was posted from a background
     * thread, so the presenter can touch the adapter here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        presenter.refreshDeviceList();
    }


    /**
     * Opens the control activity that matches the device's product key, passing the MAC address to
     * identify the device. The keys map as four to SixRoadLightControlActivity, two to
     * WaterPumpControlActivity, four to TitrantPumpControlActivity, two to
     * WaveMakingPumpControlActivity and one each to the wireless switch, single-load wireless
     * switch, pump governor and feeder screens. The first equal key wins, and a key outside the
     * list opens nothing and shows no message.
     */
    @Override
    public void toDeviceControl(final Device device) {

        // A device flagged by isCollusion only gets a toast; the key is never read and no screen
        // opens.
        if (device.isCollusion()) {
            getAct().showToast(getString(R.string.cant_control_this_dev));
            return;
        }

        // equals is called on the value returned by getProductKey, so that key must not be null
        // when it reaches this chain.
        if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            SixRoadLightControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            SixRoadLightControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            SixRoadLightControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            SixRoadLightControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            WaterPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        } else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            TitrantPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
            WirelessSwitchControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            // This key opens a different screen from the one just above, although onDeviceSwitch
            // treats both keys as WirelessSwitch.
            WirelessSwitchLoadOneControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            WaveMakingPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            WaveMakingPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            WaterPumpControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            WaterPumpGovernorControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
        else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            FeederControlActivity.open(getContext(), device.getGizWifiDevice().getMacAddress());
        }
    }

    /**
     * Toggles power by sending the negation of the model's cached mSwitch under a command name
     * chosen per model: "switch" for lights, titrant pumps and wireless switches, "SwitchON" for
     * water pumps, wave pumps and the feeder. For example, a SixRoadLight whose mSwitch is true
     * sends ("switch", false). It uses the same key list and the same isCollusion check as
     * toDeviceControl, and an unlisted key sends nothing.
     */
    @Override
    public void onDeviceSwitch(final Device device) {

        if (device.isCollusion()) {
            getAct().showToast(getString(R.string.cant_control_this_dev));
            return;
        }

        if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            // The cast requires the Device for this key to be a SixRoadLight instance; any other
            // subclass throws ClassCastException here.
            SixRoadLight light = (SixRoadLight) device;
            light.sendCommand("switch", !light.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
            SixRoadLight light = (SixRoadLight) device;
            light.sendCommand("switch", !light.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
            SixRoadLight light = (SixRoadLight) device;
            light.sendCommand("switch", !light.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
            SixRoadLight light = (SixRoadLight) device;
            light.sendCommand("switch", !light.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
            WaterPump wp = (WaterPump) device;
            // Water pumps use the command name "SwitchON", not "switch".
            wp.sendCommand("SwitchON", !wp.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
            TitrantPump tp = (TitrantPump) device;
            tp.sendCommand("switch", !tp.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
            TitrantPump tp = (TitrantPump) device;
            tp.sendCommand("switch", !tp.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
            TitrantPump tp = (TitrantPump) device;
            tp.sendCommand("switch", !tp.mSwitch);
        } else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
            TitrantPump tp = (TitrantPump) device;
            tp.sendCommand("switch", !tp.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
            WirelessSwitch ws = (WirelessSwitch) device;
            ws.sendCommand("switch", !ws.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
            WirelessSwitch ws = (WirelessSwitch) device;
            ws.sendCommand("switch", !ws.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
            WavePump wvp = (WavePump) device;
            wvp.sendCommand("SwitchON", !wvp.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            WavePump wvp = (WavePump) device;
            wvp.sendCommand("SwitchON", !wvp.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
            WaterPump wp = (WaterPump) device;
            wp.sendCommand("SwitchON", !wp.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
            // The key that opens WaterPumpGovernorControlActivity in toDeviceControl is cast to
            // WaterPump here, so that device object must be a WaterPump or a subclass of it.
            WaterPump wp = (WaterPump) device;
            wp.sendCommand("SwitchON", !wp.mSwitch);
        }
        else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
            // The feeder also uses "SwitchON" as its command name.
            Feeder feeder = (Feeder) device;
            feeder.sendCommand("SwitchON", !feeder.mSwitch);
        }
    }

    /**
     * Empty; called from onViewCreated after initView, because the list data arrives through the
     * presenter's adapter and UpdateListEvent.
     */
    private void initData() {
    }

    @Override
    protected int initLayoutID() {
        // This layout must contain the refresh, view_empty, can_content_view and btn_add_device
        // ids, since the binding class treats each of them as required.
        return R.layout.fragment_device_list;
    }
}
