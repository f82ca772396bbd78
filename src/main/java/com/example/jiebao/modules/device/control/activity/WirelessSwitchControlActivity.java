/*
 * Controls a four-channel wireless switch found by the MAC extra and manages it from a menu.
 * refreshUI repaints the power and each channel from the device's cached flags, on create and on
 * each UpdateListEvent. The toolbar menu opens a bottom sheet for rename, device time, sharing and
 * delete. Delete goes through a confirm dialog, an unsubscribe, a one-second delay and the SDK
 * unbind call, and ends in onUnbindDevice, which closes the screen on success. Views and handlers
 * are tied to their ids by Butter Knife annotations.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.modules.device.control.activity.wireless_switch_load_one.WirelessSwitchLoadOneControlActivity;
import com.example.jiebao.modules.device.control.contract.WirelessSwitchControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.WirelessSwitchControlActivityPresenter;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Control screen of the four-load wireless switch, in the form of the one-load screen: power, the
 * state of each channel, a long press on a channel opens that channel's screen, and the same menu.
 */
public class WirelessSwitchControlActivity extends AbsBaseActivity<WirelessSwitchControlActivityPresenter>
        implements WirelessSwitchControlActivityContract.View, OnItemClickListener, OnDismissListener {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since that field runs from Sunday = 1 to Saturday =
     * 7; Wednesday, which is 4, picks text_wednesday at index 3.
     */
    static final int[] WEEK_DAYS = {R.string.text_sunday, R.string.text_monday, R.string.text_tuesday,
            R.string.text_wednesday, R.string.text_thursday, R.string.text_friday, R.string.text_saturday};

    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    @BindView(R.id.cb_botton)
    ImageView mCircleIcon;
    /**
     * Both lists are in channel order, so index i in either list is channel i + 1.
     */
    @BindViews({R.id.tv_status1, R.id.tv_status2, R.id.tv_status3, R.id.tv_status4})
    List<TextView> statusViews;
    @BindViews({R.id.btn_ch1, R.id.btn_ch2, R.id.btn_ch3, R.id.btn_ch4})
    List<View> channelButtons;

    String macAddress;
    private WirelessSwitch wirelessSwitch;
    private boolean isFromAp;
    private AlertView mAlertView;

    public static void open(Context context, String deviceMacAddress) {
        // Opens without the subscribe and unsubscribe steps that isFromAp turns on.
        open(context, deviceMacAddress, false);
    }

    public static void open(Context context, String deviceMacAddress, boolean isFromAp) {
        Intent intent = new Intent(context, WirelessSwitchControlActivity.class);
        intent.putExtra("DeviceMacAddress", deviceMacAddress);
        intent.putExtra("isFromAp", isFromAp);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wireless_switch_control;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected WirelessSwitchControlActivityPresenter createPresenter() {
        return new WirelessSwitchControlActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        isFromAp = getIntent().getBooleanExtra("isFromAp", false);
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(macAddress);
        // The toolbar becomes the action bar so the options menu appears in it. The default title
        // and up arrow are hidden, and refreshUI sets the title instead.
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Built once and shown from the menu, and it is not cancelable. Its single other button,
        // Delete, reaches onItemClick at position 0.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_ensure_delete_device),
                getString(R.string.cancel), new String[]{getString(R.string.text_delete)}, null, this, AlertView.Style.Alert, this)
                .setCancelable(false).setOnDismissListener(this);
        refreshUI();
        if (isFromAp) {
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isFromAp) {
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_control, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void showBottomSheet() {
        BottomSheetFragment.newMenuInstance(R.menu.menu_wireless_control_chooser)
                .setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
                    @Override
                    public int colorIntForItem(int position) {
                        return ContextCompat.getColor(WirelessSwitchControlActivity.this, R.color.black);
                    }

                    @Override
                    public void onBottomSheetItemClicked(int itemId) {
                        switch (itemId) {
                            case R.id.light_rename:
                                DeviceRenameActivity.open(WirelessSwitchControlActivity.this, macAddress);
                                break;
                            case R.id.set_time:
                                showTimeDialog();
                                break;
                            case R.id.device_share:
                                DeviceShareActivity.open(WirelessSwitchControlActivity.this, wirelessSwitch.getGizWifiDevice().getDid());
                                break;
                            case R.id.delete_device:
                                mAlertView.show();
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager());
    }

    private void showTimeDialog() {
        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March reads 2 and is shown and sent as 3.
        final int month = c.get(Calendar.MONTH) + 1;
        String week = getString(WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1]);
        AppDialog.TimeDialog(this, WirelessSwitchLoadOneControlActivity.getTimeShort(),
                week + "," + month + "." + c.get(Calendar.DATE) + "," + c.get(Calendar.YEAR), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the time captured when the dialog opened, not the time the button
                        // is pressed.
                        wirelessSwitch.setDate(c.get(Calendar.YEAR), month, c.get(Calendar.DATE),
                                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
                    }
                }).show();
    }

    /**
     * A long press opens the channel's own screen, only while the device is controlled.
     */
    @OnLongClick({R.id.btn_ch1, R.id.btn_ch2, R.id.btn_ch3, R.id.btn_ch4})
    public boolean OnClick(View view) {
        if (wirelessSwitch.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
            // The view's position in channelButtons gives the channel index, from 0 for btn_ch1 to
            // 3 for btn_ch4.
            SingleRoadControlActivity.open(this, macAddress, channelButtons.indexOf(view));
        }
        return true;
    }

    @OnClick(R.id.cb_botton)
    public void onSwitchCheckChange(View view) {
        // Sends the inverse of the cached power flag; the icon changes only when refreshUI runs
        // again.
        wirelessSwitch.sendCommand("switch", !wirelessSwitch.mSwitch);
    }

    @Override
    public void onDismiss(Object o) {
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            showLoading();
            // The device is unsubscribed first, and the unbind call waits one second after that.
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The result does not come back here; onUnbindDevice handles the
                    // UnBindDeviceEvent that carries it.
                    GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(),
                            UserManager.getInstance().getAccessToken(), wirelessSwitch.gizWifiDevice.getDid());
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        dismissLoading();
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));
            // On success the device list is reloaded and the screen closes; on failure the screen
            // stays open with a toast.
            DeviceManager.getInstance().refreshDeviceList();
            finish();
        } else {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_fail));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Each channel shows, like the one-load screen, its manual state in manual mode and its timer
     * state otherwise.
     */
    public void refreshUI() {
        WirelessSwitch ws = wirelessSwitch;
        top_toolbar.setTitle(ws.getName());
        mCircleIcon.setImageResource(ws.mSwitch ? R.mipmap.wuxiankaiguan_open : R.mipmap.close);
        boolean[] manual = {ws.mManual1, ws.mManual2, ws.mManual3, ws.mManual4};
        boolean[] on = {ws.mChanne1, ws.mChanne2, ws.mChanne3, ws.mChanne4};
        boolean[] timer = {ws.mTimer1On, ws.mTimer2On, ws.mTimer3On, ws.mTimer4On};
        for (int i = 0; i < 4; i++) {
            // Example: channel 2 in timer mode with mTimer2On true is active and shows the timer
            // icon, blank text and the on background. In manual mode with mChanne2 false, it shows
            // the close text and the ch1_btn background.
            boolean active = manual[i] ? on[i] : timer[i];
            Drawable icon = null;
            if (active) {
                icon = getResources().getDrawable(manual[i] ? R.mipmap.wuxiankaiguan_shou : R.mipmap.wuxiankaiguan_dingshi);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            }
            // A null bottom drawable clears the icon of an inactive channel.
            statusViews.get(i).setCompoundDrawables(null, null, null, icon);
            statusViews.get(i).setText(active ? "" : getString(R.string.text_close));
            channelButtons.get(i).setBackgroundResource(active ? R.mipmap.open_button_shoudong : R.mipmap.ch1_btn);
        }
    }
}
