/*
 * Builds a one-time list of current device faults for display: onCreate calls init, which sets up
 * a linear RecyclerView whose adapter is given the list field, then getList walks every device
 * held by DeviceManager. For each device getList first derives a display name from its alias or
 * from a prefixed MAC suffix chosen by product key. Then, only for devices reported online or
 * controlled, it casts the device to the class matching that key and reads its fault flags. Each
 * device adds at most one FaultInfo, stamped with the current date and time, after which the
 * adapter is notified and either the list or the empty placeholder is shown.
 */
package com.example.jiebao.modules.setting.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.FaultInfo;
import com.example.jiebao.common.model.Feeder;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.modules.setting.adapter.FaultListRecyclerViewAdapter;
import com.example.jiebao.modules.setting.contract.FaultListActivityContract;
import com.example.jiebao.modules.setting.presenter.FaultListActivityPresenter;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;

/**
 * Acts as the View side of the fault list contract and gets its presenter from createPresenter,
 * but the rows shown here are computed in this class directly from DeviceManager state; none of
 * the shown code calls the presenter.
 */
public class FaultListActivity extends AbsBaseActivity<FaultListActivityPresenter> implements FaultListActivityContract.View {

    /**
     * Created in init with the same list instance held in the list field; getList refreshes it by
     * mutating that list and then calling notifyDataSetChanged.
     */
    FaultListRecyclerViewAdapter adapter;
    /**
     * Bound from the layout returned by getLayoutId; visible only when getList found at least one
     * fault.
     */
    @BindView(R.id.id_recyclerview)
    RecyclerView recyclerView;
    /**
     * Placeholder shown instead of recyclerView when getList produces no entries; getList always
     * sets both views together, so exactly one of them is visible afterwards.
     */
    @BindView(R.id.ll_empty)
    LinearLayout emptyList;
    /**
     * Backing data for the adapter; getList clears and refills it in place rather than reassigning
     * it, so the reference handed to the adapter in init stays the one being filled. It holds at
     * most one entry per device.
     */
    private List<FaultInfo> list = new ArrayList<>();
    /**
     * Date part stamped on each fault entry; no Locale is passed, so the formatter uses the
     * default locale.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Time part in 24-hour form because of HH, so an entry built at half past two in the afternoon
     * reads 14:30:00.
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run after super.onCreate because it dereferences the @BindView fields
        // recyclerView and emptyList, which have to be bound by then.
        init();
    }

    /**
     * Sets up the layout manager and adapter before any data is loaded, so the
     * notifyDataSetChanged call at the end of getList has an attached adapter to update.
     */
    private void init() {

        // LinearLayoutManager is vertical by default, so fault rows stack one per line.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);//这里用线性显示 类似于listview
        adapter = new FaultListRecyclerViewAdapter(this,list);

        // The adapter is attached while the list is still empty; the rows appear once getList
        // fills the list and notifies.
        recyclerView.setAdapter(adapter);

        // Fills the list synchronously on the calling thread; this is the only call to getList, so
        // the entries reflect device state when the activity is created and are not refreshed
        // while it stays open.
        getList();
    }

    /**
     * Rebuilds the fault list from DeviceManager.getInstance().getAllDevices() in two passes per
     * device: a naming pass keyed on product key, then a fault pass that runs only for online or
     * controlled devices. Each fault pass tests flags in a fixed priority with else-if, so only
     * the first raised flag becomes an entry; for example a light whose isFaultFan and isOverTemp
     * are both true yields only the fan entry.
     */
    private void getList() {

        // Cleared first so that a repeated call replaces the earlier entries instead of appending
        // copies of them.
        list.clear();
        // Declared outside the loop and assigned only inside the product-key branch that matches
        // the current device.
        String deviceName = null;
        // Every device gets a name computed here, including offline ones that the fault pass below
        // then skips.
        for (Device device : DeviceManager.getInstance().getAllDevices()) {
            // The MAC string is read once per device for the fallback name; the substring calls
            // below need at least six characters, because a shorter string makes substring throw
            // StringIndexOutOfBoundsException.
            String macAddress = device.getGizWifiDevice().getMacAddress();
            // Naming rule for every key: a non-empty alias wins; otherwise the name is the prefix
            // for that key plus the last six MAC characters, so a MAC string ACCF23A1B2C3 gives
            // LED_A1B2C3. TextUtils.isEmpty treats both a null and an empty alias as missing.
            if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    // substring(length - 6, length) takes the final six characters; for a
                    // 12-character MAC that is indices 6 through 11.
                    deviceName = "LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "LED_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "ATI_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "W_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "W_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "DS_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("db6a58856402414283ec174642629eea")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "S_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "S1_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "P_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "OP_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "GP_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            } else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                if (TextUtils.isEmpty(device.getGizWifiDevice().getAlias())) {
                    deviceName = "F_" + macAddress.substring(macAddress.length() - 6, macAddress.length());

                } else {
                    deviceName = device.getGizWifiDevice().getAlias();
                }
            }
            // Only devices whose SDK net status is GizDeviceOnline or GizDeviceControlled are
            // inspected; any other status, such as offline, adds nothing for this device even
            // though it was named above.
            if ((device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline) || (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
                // The cast below assumes DeviceManager holds a SixRoadLight for this key; any
                // other class would throw ClassCastException. Flags are tested in the order fan,
                // uart, over-temperature, over-current.
                if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                    SixRoadLight light = (SixRoadLight) device;
                    if (light.isFaultFan) {
                        FaultInfo info = new FaultInfo();
                        // Message text comes from string resources, so it follows the app's
                        // current language.
                        info.fault = getString(R.string.text_device_error_fan);
                        info.deviceName = deviceName;
                        info.mac = device.gizWifiDevice.getMacAddress();
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        // dateFormat and timeFormat are SimpleDateFormat instances shared by this
                        // activity. SimpleDateFormat is not thread-safe, so they should be used
                        // from a single thread.
                        info.date = dateFormat.format(new Date());
                        // Date and time are taken from two separate new Date() calls made while
                        // the list is being built, so they record when this screen was opened, not
                        // when the device raised the flag.
                        info.time = timeFormat.format(new Date());
                        list.add(info);
                    } else if (light.isFaultUart) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_uart);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (light.isOverTemp) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_light_over_temp);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (light.isOverCurrentTime) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_light_over_current);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    }
                } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b") || device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d") || device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                    SixRoadLight light = (SixRoadLight) device;
                    if (light.isFaultFan) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_fan);
                        info.deviceName = deviceName;
                        info.mac = device.gizWifiDevice.getMacAddress();
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        list.add(info);
                    } else if (light.isFaultUart) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_uart);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (light.isOverTemp) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_light_over_temp);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (light.isOverCurrentTime) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_light_over_current);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    }
                } else if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705") || device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                    WavePump pump = (WavePump) device;
                    // Seven flags in priority order: over-current, over-voltage, over-temperature,
                    // under-voltage, locked rotor, no live load, uart; the first true one wins.
                    if (pump.isOverCurrent) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_over_current);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isOverVoltage) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_overvoltage);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isOverTemp) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_overtemp);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isUndervoltage) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_undervoltage);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isLockedrotor) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_lockedrotor);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isNoLiveLoad) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_no_liveload);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isUart) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_uart);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    }
                } else if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b") || device.getGizWifiDevice().getProductKey().equals("02a69eb3b44b4a60a2187cbdce76a04e") || device.getGizWifiDevice().getProductKey().equals("954b3e52aa5141539dfcaa2fff6c9e7f")) {
                    WaterPump pump = (WaterPump) device;
                    if (pump.isOverCurrent) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_over_current);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isOverVoltage) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_overvoltage);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isOverTemp) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_overtemp);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isUndervoltage) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_undervoltage);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isLockedrotor) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_lockedrotor);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isNoLiveLoad) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_no_liveload);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isUart) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_uart);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    }
                } else if (device.getGizWifiDevice().getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a") || device.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
                    // TitrantPump branch for two of the DS_ keys; open circuit takes priority over
                    // the uart flag, and its message comes from text_light_open_circuit.
                    TitrantPump pump = (TitrantPump) device;
                    if (pump.isOpenCircuit) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_light_open_circuit);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isFaultUart) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_uart);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    }

                } else if (device.getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412") || device.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                    TitrantPump pump = (TitrantPump) device;
                    if (pump.isOpenCircuit) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_light_open_circuit);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (pump.isFaultUart) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_uart);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    }

                } else if (device.getGizWifiDevice().getProductKey().equals("0cdca0490a1747f1b90aff0e1ae5293a")) {
                    // Feeder branch: over-current uses the feeder-specific message
                    // text_feeder_error_over_current and takes priority over the uart flag.
                    Feeder feeder = (Feeder) device;
                    if (feeder.isOverCurrent) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_feeder_error_over_current);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    } else if (feeder.isFaultUart) {
                        FaultInfo info = new FaultInfo();
                        info.fault = getString(R.string.text_device_error_uart);
                        info.deviceName = deviceName;
                        info.devicePruductKey = device.getGizWifiDevice().getProductKey();
                        info.date = dateFormat.format(new Date());
                        info.time = timeFormat.format(new Date());
                        info.mac = device.gizWifiDevice.getMacAddress();
                        list.add(info);
                    }
                }
            }
        }
        // Called once after the whole loop rather than per insert; because the list was cleared at
        // the start, all rows are redrawn from the new contents.
        adapter.notifyDataSetChanged();
        // With zero entries, including when DeviceManager returns no devices or every device is
        // offline, the placeholder is shown and the RecyclerView is hidden.
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyList.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Hook required by AbsBaseActivity; the presenter is constructed with this activity as its
     * contract View.
     */
    @Override
    protected FaultListActivityPresenter createPresenter() {
        return new FaultListActivityPresenter(this);
    }

    /**
     * Hook for the base activity; this screen returns false unconditionally.
     */
    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fault_list;
    }
}
