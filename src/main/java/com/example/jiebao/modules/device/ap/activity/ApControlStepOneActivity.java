/*
 * Shows the first step of wireless device control: it blinks an indicator image, asks for fine
 * location permission, and moves on to the device list once the user ticks the confirmation box.
 * onCreate reads the mac and origin flag from the launching intent. It then starts a Handler loop
 * that swaps the image every second, and picks texts from the static isSmart flag. onClick passes
 * mac and the origin flag to ApControlDeviceListActivity or opens the help screen. The screen
 * finishes when a DeviceApControlSuccessEvent arrives, and onDestroy unregisters from EventBus and
 * stops the Handler loop.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.DeviceApControlSuccessEvent;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.add.activity.SmartApHelpActivity;
import com.example.jiebao.modules.device.ap.contract.ApControlStepOneActivityContract;
import com.example.jiebao.modules.device.ap.presenter.ApControlStepOneActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.alexbykov.nopermission.PermissionHelper;

public class ApControlStepOneActivity extends AbsBaseActivity<ApControlStepOneActivityPresenter> implements ApControlStepOneActivityContract.View {

    ImageView ivBg;
    BackTitleBar backTitleBar;
    CheckBox cbWifiLight;
    TextView tvConfigText1;
    TextView tvConfigText2;

    /**
     * Static, so one value is shared by every instance. It must be set before onCreate, because
     * initView reads it once there, while the blink handler reads it again on every tick.
     */
    public static boolean isSmart;
    /**
     * Decides which of the two images the next tick shows. It is flipped on each tick and starts
     * as true.
     */
    private boolean isShowGreenLight = true;
    private Handler mHandler;
    public String mac;
    private PermissionHelper permissionHelper;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 103;

    @Override
    protected ApControlStepOneActivityPresenter createPresenter() {
        return new ApControlStepOneActivityPresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_two_step;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a Wi-Fi scan each time the screen comes back to the foreground.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wm.startScan();
        wm.getScanResults();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionHelper = new PermissionHelper(this);
        EventBus.getDefault().register(this);
        // Both extras are passed on unchanged to ApControlDeviceListActivity in onClick. Missing
        // extras give false and null.
        isFromDeviceControlPage = getIntent().getBooleanExtra("isFromDeviceControlPage", false);
        mac = getIntent().getStringExtra("mac");

        // View fields are read from here on, so ApControlStepOneActivity_ViewBinding must have
        // filled them by this point.
        backTitleBar.setTitle(getString(R.string.wireless));
        initHandler();
        // First tick comes after one second. Each tick posts the next, so the loop runs until
        // onDestroy removes the pending messages.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        initView();
        // Runs after initView, so the smart or AP checkbox label chosen there is always replaced
        // by this text.
        cbWifiLight.setText(getString(R.string.text_ap_point_ensure));
        checkPermission();
    }


    /**
     * Requests ACCESS_FINE_LOCATION through PermissionHelper. The result reaches one of the three
     * callbacks below only because onRequestPermissionsResult forwards to the helper.
     */
    private void checkPermission() {
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
    }

    private void onSuccess() {

    }

    /**
     * Only tells the user through a toast; nothing here blocks the rest of the flow.
     */
    private void onDenied() {
        showToast("权限被拒绝，9.0系统无法获取SSID");
    }

    private void onNeverAskAgain() {
        showToast("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public boolean isFromDeviceControlPage() {
        return isFromDeviceControlPage;
    }

    /**
     * Defaults to false and is overwritten in onCreate from the intent extra of the same name.
     */
    public boolean isFromDeviceControlPage = false;

    /**
     * Smart mode gets the text_long_click_5s instruction and smart tips; otherwise the 10s
     * instruction and AP tips are used.
     */
    private void initView() {
        if (isSmart) {
            tvConfigText1.setText(getString(R.string.text_long_click_5s));
            tvConfigText2.setText(getString(R.string.text_smart_smart_tips));
            cbWifiLight.setText(getString(R.string.text_smart_ensure));
        } else {
            tvConfigText1.setText(getString(R.string.text_long_click_10s));
            tvConfigText2.setText(getString(R.string.text_smart_ap_tips));
            cbWifiLight.setText(getString(R.string.text_ap_ensure));
        }
    }

    /**
     * Each message swaps the indicator between two images and posts itself again one second later.
     * Example with isSmart true: at 1 s net_light_smart is shown and the flag turns false, then at
     * 2 s net_light_smart2_img is shown and the flag turns true again.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (isSmart) {
                    if (isShowGreenLight) {
                        isShowGreenLight = false;
                        ivBg.setImageResource(R.mipmap.net_light_smart);
                    } else {
                        isShowGreenLight = true;
                        ivBg.setImageResource(R.mipmap.net_light_smart2_img);
                    }
                } else {
                    if (isShowGreenLight) {
                        isShowGreenLight = false;
                        ivBg.setImageResource(R.mipmap.net_light_ap_img);
                    } else {
                        isShowGreenLight = true;
                        ivBg.setImageResource(R.mipmap.net_light_ap2_img);
                    }
                }
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Removing the pending tick ends the self-posting loop, so it no longer touches this
        // activity's views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // If the confirmation box is not ticked, the button does nothing.
                if (cbWifiLight.isChecked()) {
                    Intent intent = new Intent(this, ApControlDeviceListActivity.class);
                    intent.putExtra("isFromDeviceControlPage", isFromDeviceControlPage);
                    intent.putExtra("mac", mac);
                    startActivity(intent);
                }
                break;

            case R.id.tv_see_help:
                Intent intent = new Intent(this, SmartApHelpActivity.class);
                intent.putExtra("isApControl", true);
                startActivity(intent);
                break;

        }
    }

    /**
     * Registered in onCreate and delivered on the main thread. Any successful AP control event
     * closes this step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApControlSuccess(DeviceApControlSuccessEvent event) {
        finish();
    }


    @Override
    protected boolean isDarkMode() {
        return false;
    }


}
