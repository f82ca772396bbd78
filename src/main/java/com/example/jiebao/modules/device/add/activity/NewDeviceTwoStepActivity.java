/*
 * Shows the second step of adding a device, where the user puts the device into smart or AP
 * configuration mode and confirms its indicator light before going on. The static isSmart flag
 * picks the mode. initView sets the title action text and instructions from it, and tapping that
 * action text flips the flag and redraws. A Handler loop started in onCreate swaps the light image
 * every second, alternating two images per mode, until onDestroy empties its queue. The activity
 * asks for fine location on creation and closes itself when an AddDeviceSuccessEvent arrives.
 */
package com.example.jiebao.modules.device.add.activity;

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
import com.example.jiebao.common.event.AddDeviceSuccessEvent;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.add.contract.NewDeviceTwoStepActivityContract;
import com.example.jiebao.modules.device.add.presenter.NewDeviceTwoStepActivityPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;
import butterknife.OnClick;
import ru.alexbykov.nopermission.PermissionHelper;

/**
 * <p>
 * 功能描述：添加设备第二步
 */
public class NewDeviceTwoStepActivity extends AbsBaseActivity<NewDeviceTwoStepActivityPresenter> implements NewDeviceTwoStepActivityContract.View {

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.top_toolbar)
    BackTitleBar backTitleBar;
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 103;
    /**
     * Static, so its value outlives this instance and stays as last toggled for as long as the
     * class stays loaded. True means smart mode and false means AP mode. SmartApHelpActivity also
     * reads it to choose its help text.
     */
    public static boolean isSmart = true;
    private PermissionHelper permissionHelper;
    @BindView(R.id.cb_wifi_light)
    CheckBox cbWifiLight;
    @BindView(R.id.tv_config_text1)
    TextView tvConfigText1;
    @BindView(R.id.tv_config_text2)
    TextView tvConfigText2;
    /**
     * Says which of the mode's two images the next tick shows. It starts true, so the first tick
     * shows net_light_smart in smart mode or net_light_ap_img in AP mode, and flips the flag.
     */
    private boolean isShowGreenLight = true;
    private Handler mHandler;

    @Override
    protected NewDeviceTwoStepActivityPresenter createPresenter() {
        return new NewDeviceTwoStepActivityPresenter(this);
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_device_two_step;
    }

    @Override
    protected void onResume() {
        super.onResume();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
//        开始扫描
        wifiManager.startScan();
//      获取扫描结果
        wifiManager.getScanResults();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onAddDeviceSuccess receives events only
        // while this instance exists.
        EventBus.getDefault().register(this);
        // Must come before the send below, because mHandler stays null until initHandler assigns
        // it.
        initHandler();
        // First tick after 1000 ms; each tick reposts itself, so the image alternates once a
        // second.
        mHandler.sendEmptyMessageDelayed(0, 1000);
        initView();

        // Created before checkPermission, which uses it; onRequestPermissionsResult also forwards
        // results to it.
        permissionHelper = new PermissionHelper(this);
        checkPermission();
    }

    private void checkPermission() {
        // The outcome of the ACCESS_FINE_LOCATION request goes to exactly one of the three
        // callbacks below. A grant needs no action, while either kind of denial only shows a toast
        // and does not block the flow.
        permissionHelper.check(Manifest.permission.ACCESS_FINE_LOCATION)
                .onSuccess(this::onSuccess)
                .onDenied(this::onDenied)
                .onNeverAskAgain(this::onNeverAskAgain)
                .run();
    }

    private void onSuccess() {
    }

    private void onDenied() {
        // The message warns that without this permission the Wi-Fi SSID can't be read on Android
        // 9.
        showToast("权限被拒绝，9.0系统无法获取SSID");
    }

    private void onNeverAskAgain() {
        showToast("权限被拒绝，9.0系统无法获取SSID,下次不会在询问了");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every result to the helper, which matches the request and calls onSuccess,
        // onDenied or onNeverAskAgain.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initView() {
        backTitleBar.showActionText(true);
        // The action text names the other mode: while isSmart is true it shows text_ap_config, so
        // tapping it switches to AP.
        backTitleBar.setActionText(getString(isSmart ? R.string.text_ap_config : R.string.text_smart_network2));
        backTitleBar.setOnBackTitleListener(new BackTitleBar.OnBackTitleListener() {
            @Override
            public void onClickActionText(BackTitleBar titleBar, TextView action) {
                super.onClickActionText(titleBar, action);
                // Only the texts are redrawn at once. The light images follow on the next tick,
                // because handleMessage reads isSmart each time.
                isSmart = !isSmart;
                NewDeviceTwoStepActivity.this.initView();
            }
        });
        // Smart mode shows the 5-second long-press text, and AP mode the 10-second one, each with
        // its own tips and checkbox label.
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

    private void initHandler() {
        // Created with no Looper argument, so it uses the looper of the calling thread, which is
        // the main thread here because onCreate calls it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Trace for smart mode: with the flag true, this tick sets it to false and shows
                // net_light_smart; the next tick sets it to true and shows net_light_smart2_img. A
                // mode change keeps the flag's current phase.
                if (isSmart){
                    if (isShowGreenLight) {
                        isShowGreenLight = false;
                        ivBg.setImageResource(R.mipmap.net_light_smart);
                    } else {
                        isShowGreenLight = true;
                        ivBg.setImageResource(R.mipmap.net_light_smart2_img);
                    }
                }else {
                    if (isShowGreenLight) {
                        isShowGreenLight = false;
                        ivBg.setImageResource(R.mipmap.net_light_ap_img);
                    } else {
                        isShowGreenLight = true;
                        ivBg.setImageResource(R.mipmap.net_light_ap2_img);
                    }
                }
                // Reposts itself on every tick, so the loop runs until onDestroy removes the
                // pending message.
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        };
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A null token removes every pending message, ending the repost loop so no tick touches
        // the views after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDeviceSuccess(AddDeviceSuccessEvent event) {
        // Closes this step once a device has been added, so the wizard screens don't stay on the
        // back stack.
        finish();
    }

    /**
     * Passes no extras, because the mode comes from the static isSmart.
     */
    public static void open(Context context) {
        IntentUtil.startActivity(context, NewDeviceTwoStepActivity.class);
    }

    @OnClick({R.id.btn_next, R.id.tv_see_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // 执行下一步
                if (cbWifiLight.isChecked()) {
                    if (isSmart) {
                        NewDeviceThreeStepActivity.open(this);
                    } else {
                        NewDeviceThreeStepForApActivity.open(this);
                    }
                }
                break;

            case R.id.tv_see_help:
                // Sent without the isApControl extra, so SmartApHelpActivity falls back to isSmart
                // to choose its texts.
                startActivity(new Intent(this, SmartApHelpActivity.class));
                break;

            default:
                break;
        }
    }
}
