/*
 * Runs the third step of adding a device as one layout with three panels: Wi-Fi name and password
 * (config), device hotspots (hot) and a progress readout (configuring). show keeps at most one
 * panel visible. The work is delegated to the presenter. The button calls startConfig, choosing a
 * hotspot stores its SSID on the presenter and calls start, and the contract methods let the
 * presenter read the typed credentials, switch panels and update the progress text. Subclasses
 * change the behaviour only through createPresenter.
 */
package com.example.jiebao.modules.device.add.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.modules.device.add.adapter.NewDeviceSearchForApRecyclerViewAdapter;
import com.example.jiebao.modules.device.add.contract.NewDeviceThreeStepForApActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceThreeStepForApActivityPresenter;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 添加设备第三步（AP模式）：家里Wi-Fi的名称和密码，选择设备热点，配置倒计时。
 */
public class NewDeviceThreeStepForApActivity extends AbsBaseActivity<NewDeviceThreeStepForApActivityPresenter>
        implements NewDeviceThreeStepForApActivityContract.View, NewDeviceSearchForApRecyclerViewAdapter.OnItemClickedListener {

    @BindView(R.id.et_ssid)
    EditText etSsid;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.ll_config)
    View configView;
    @BindView(R.id.ll_hot)
    View hotView;
    @BindView(R.id.recyclerview_hot)
    RecyclerView mHotRecyclerview;
    @BindView(R.id.ll_configuring)
    View configuringView;
    @BindView(R.id.tv_time_down)
    TextView tvTimeDown;

    public static void open(Context context) {
        IntentUtil.startActivity(context, NewDeviceThreeStepForApActivity.class);
    }

    @Override
    protected NewDeviceThreeStepForApActivityPresenter createPresenter() {
        return new NewDeviceThreeStepForApActivityPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_three_step;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHotRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // The hotspot list's adapter is owned by the presenter, which fills it.
        mHotRecyclerview.setAdapter(presenter.getAdapter());
        presenter.getCurrentSsid();
    }

    @Override
    protected void onDestroy() {
        // Stops any configuration still running and releases the presenter before the base class
        // tears down.
        presenter.stopConfigDevice();
        presenter.onDestory();
        super.onDestroy();
    }

    @OnClick(R.id.btn_config)
    public void onClick(View view) {
        presenter.startConfig();
    }

    /**
     * A device hotspot was chosen: configure that device.
     */
    @Override
    public void onItemClicked(ScanResult deviceHot) {
        // The SSID must be set before start, which runs after it.
        presenter.deviceHot = deviceHot.SSID;
        showConfiguringView();
        presenter.start();
    }

    @Override
    public void showCurrentSSID(String ssid) {
        etSsid.setText(ssid);
    }

    @Override
    public String getWifiSsid() {
        return etSsid.getText().toString();
    }

    @Override
    public String getWifiPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void showDeviceListView() {
        show(hotView);
    }

    @Override
    public void showConfiguringView() {
        // Resets the readout to 0% so a previous run's value is not shown.
        tvTimeDown.setText("0%");
        show(configuringView);
    }

    @Override
    public void setTimeDown(String text) {
        tvTimeDown.setText(text);
    }

    @Override
    public void showConfigView() {
        show(configView);
    }

    /**
     * Exactly the given panel is shown. A view that is none of the three hides all of them.
     */
    private void show(View view) {
        configView.setVisibility(view == configView ? View.VISIBLE : View.GONE);
        hotView.setVisibility(view == hotView ? View.VISIBLE : View.GONE);
        configuringView.setVisibility(view == configuringView ? View.VISIBLE : View.GONE);
    }
}
