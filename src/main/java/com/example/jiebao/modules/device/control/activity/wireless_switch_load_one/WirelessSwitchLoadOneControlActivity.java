/*
 * Shows and controls a single-channel wireless switch that DeviceManager finds by MAC address.
 * onCreate reads the intent extras and loads the device, then init sets up the toolbar and the
 * delete prompt and draws the screen; refreshUI redraws whenever an UpdateListEvent arrives on
 * EventBus. A tap sends a switch command, a long press opens per-channel control, and the bottom
 * sheet offers rename, clock setting, sharing and deletion. Deletion unsubscribes, waits one
 * second, asks the Gizwits SDK to unbind, and finishes when the UnBindDeviceEvent reports success.
 */
package com.example.jiebao.modules.device.control.activity.wireless_switch_load_one;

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
import com.example.jiebao.modules.device.control.activity.DeviceRenameActivity;
import com.example.jiebao.modules.device.control.activity.SingleRoadControlActivity;
import com.example.jiebao.modules.device.control.contract.WirelessSwitchLoadOneControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.WirelessSwitchLoadOneControlActivityPresenter;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WirelessSwitchLoadOneControlActivity extends AbsBaseActivity<WirelessSwitchLoadOneControlActivityPresenter>
        implements WirelessSwitchLoadOneControlActivityContract.View, OnItemClickListener, OnDismissListener {
    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    @BindView(R.id.cb_botton)
    ImageView mCircleIcon;
    @BindView(R.id.tv_ch1)
    TextView textViewCh1;
    @BindView(R.id.tv_status)
    TextView textViewStatus;
    @BindView(R.id.btn_ch1)
    View btnCh1;

    /**
     * Key for fetching the device, also passed on to the rename and single-channel screens.
     */
    String macAddress;
    private WirelessSwitch wirelessSwitch;
    /**
     * True only when the caller passed isFromAp; then init subscribes the device and onDestroy
     * unsubscribes it.
     */
    private boolean isFromAp;

    private Drawable handDrawable;
    private Drawable timeDrawable;
    /**
     * Clock fields filled by intDate when the time dialog opens. The confirm callback sends these
     * captured values, so the device gets the time of opening, not of the confirm tap.
     */
    private int year;
    private int month;
    private int day;
    private String week;
    private int hour;
    private int minute;
    private int second;

    private String time;

    /**
     * Delete confirmation built once in init; the bottom sheet's delete item only shows it.
     */
    private AlertView mAlertView;
    Calendar calendar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wireless_load_one_switch_control;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Snapshots the current local time into the fields. Calendar.MONTH counts from 0, so March
     * reads 2 and is stored as 3.
     */
    private void intDate() {
        // 获取Calendar对象
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        week = getWeek(calendar);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        time = getTimeShort();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, to localized day
     * names; for example, 4 yields the Wednesday text. A value outside 1 to 7 leaves the result
     * empty.
     */
    public String getWeek(Calendar calendar) {

        String sWeek = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                sWeek = getString(R.string.text_sunday);
                break;

            case 2:
                sWeek = getString(R.string.text_monday);
                break;

            case 3:
                sWeek = getString(R.string.text_tuesday);
                break;

            case 4:
                sWeek = getString(R.string.text_wednesday);
                break;

            case 5:
                sWeek = getString(R.string.text_thursday);
                break;

            case 6:
                sWeek = getString(R.string.text_friday);
                break;

            case 7:
                sWeek = getString(R.string.text_saturday);
                break;
        }

        return sWeek;

    }

    /**
     * Must run before init, because init and refreshUI dereference wirelessSwitch. A missing
     * isFromAp extra defaults to false, and the cast requires the device stored for this MAC to be
     * a WirelessSwitch.
     */
    private void initDevice() {
        Intent intent = getIntent();
        isFromAp = intent.getBooleanExtra("isFromAp", false);
        macAddress = intent.getStringExtra("DeviceMacAddress");
        wirelessSwitch = (WirelessSwitch) DeviceManager.getInstance().getDevice(macAddress);
    }

    public static void open(Context context, String deviceMacAddress) {
        Intent intent = new Intent(context, WirelessSwitchLoadOneControlActivity.class);
        intent.putExtra("DeviceMacAddress", deviceMacAddress);
        context.startActivity(intent);
    }

    public static void open(Context context, String deviceMacAddress, boolean isFromAp) {
        Intent intent = new Intent(context, WirelessSwitchLoadOneControlActivity.class);
        intent.putExtra("DeviceMacAddress", deviceMacAddress);
        intent.putExtra("isFromAp", isFromAp);
        context.startActivity(intent);
    }

    /**
     * Starts the screen without a DeviceMacAddress extra, so initDevice reads null for macAddress.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, WirelessSwitchLoadOneControlActivity.class));
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_group_control, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only group_menu is handled here; other items fall through to the superclass.
        if (menuItem.getItemId() == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Every entry is colored black, and the clicked item id chooses the action.
     */
    public void showBottomSheet() {
        BottomSheetFragment.newMenuInstance(R.menu.menu_wireless_control_chooser)
                .setOnBottomSheetItemClickListener(
                        new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
                            @Override
                            public int colorIntForItem(int position) {
                                return ContextCompat.getColor(WirelessSwitchLoadOneControlActivity.this, R.color.black);
                            }

                            @Override
                            public void onBottomSheetItemClicked(int itemId) {
                                switch (itemId) {
                                    case R.id.light_rename:
                                        DeviceRenameActivity.open(WirelessSwitchLoadOneControlActivity.this, macAddress);
                                        break;

                                    case R.id.set_time:
                                        showTimeDialog();
                                        break;

                                    case R.id.device_share:
                                        // Sharing identifies the device by the id from getDid
                                        // rather than by the MAC.
                                        DeviceShareActivity.open(WirelessSwitchLoadOneControlActivity.this, wirelessSwitch.getGizWifiDevice().getDid());
                                        break;

                                    case R.id.delete_device:
                                        // Here deletion only asks for confirmation; the work
                                        // starts in onItemClick.
                                        mAlertView.show();
                                        break;
                                }

                            }
                        })
                .show(getSupportFragmentManager());

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets UnBindDeviceEvent and UpdateListEvent reach this screen until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initDevice();
        init();
    }

    private void init() {
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The alert has one extra button, the delete text at index 0. This activity receives both
        // its item clicks and its dismissal, and setCancelable(false) stops outside taps from
        // closing it.
        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_ensure_delete_device),
                getString(R.string.cancel), new String[]{getString(R.string.text_delete)}, null, this, AlertView.Style.Alert, this)
                .setCancelable(false).setOnDismissListener(this);
        refreshUI();
        // Paired with the unsubscribe in onDestroy, so a device opened from AP mode stays
        // subscribed only while this screen exists.
        if (isFromAp) {
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", true);
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (isFromAp) {
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
        }
    }

    /**
     * A long press opens single-channel control for channel index 0, but only while the device
     * reports GizDeviceControlled. It returns true in every case, so the long press is always
     * consumed.
     */
    @OnLongClick({R.id.btn_ch1})
    public boolean OnClick(View view) {
        if (wirelessSwitch.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
            return true;
        }
        switch (view.getId()) {
            case R.id.btn_ch1:// 一路
                SingleRoadControlActivity.open(this, macAddress, 0);
        }

        return true;
    }

    protected WirelessSwitchLoadOneControlActivityPresenter createPresenter() {
        return new WirelessSwitchLoadOneControlActivityPresenter(this);
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Position 0 is the delete button. The device is unsubscribed first, and the unbind request
     * follows 1000 ms later through a Handler on this thread's looper. The loading indicator stays
     * up until onUnbindDevice receives the result.
     */
    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            showLoading();
            wirelessSwitch.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET", false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GizWifiSDK.sharedInstance().unbindDevice(
                            UserManager.getInstance().getUid(),
                            UserManager.getInstance().getAccessToken(),
                            wirelessSwitch.gizWifiDevice.getDid()
                    );
                }
            }, 1000);
        }
    }


    /**
     * Runs on the main thread with the unbind result. Success shows a toast, refreshes the device
     * list and closes the screen; any other error code only shows the failure toast and leaves the
     * screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnbindDevice(UnBindDeviceEvent event) {
        dismissLoading();
        if (event.getResult() == GizWifiErrorCode.GIZ_SDK_SUCCESS) {
            ToastUtil.getInstance().shortToast(getString(R.string.text_delete_success));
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
     * setCompoundDrawables draws with each drawable's existing bounds, so both icons get bounds
     * from their minimum size first; with empty bounds they would not show.
     */
    public void refreshUI() {
        handDrawable = getResources().getDrawable(R.mipmap.wuxiankaiguan_shou);
        handDrawable.setBounds(0, 0, handDrawable.getMinimumWidth(), handDrawable.getMinimumHeight());
        timeDrawable = getResources().getDrawable(R.mipmap.wuxiankaiguan_dingshi);
        timeDrawable.setBounds(0, 0, timeDrawable.getMinimumWidth(), timeDrawable.getMinimumHeight());
        top_toolbar.setTitle(wirelessSwitch.getName());
        if (wirelessSwitch.mSwitch) {
            mCircleIcon.setImageResource(R.mipmap.wuxiankaiguan_open);
        } else {
            mCircleIcon.setImageResource(R.mipmap.close);
        }
        // In manual mode mChanne1 decides whether the channel is shown as on; otherwise mTimer1On
        // decides. The on state shows the hand or timer icon with empty text, and the off state
        // clears the icons and shows the close text.
        if (wirelessSwitch.mManual1) {
            if (wirelessSwitch.mChanne1) {
                textViewStatus.setCompoundDrawables(null, null, null, handDrawable);
                textViewStatus.setText("");
                btnCh1.setBackgroundResource(R.mipmap.open_button_shoudong);
            } else {
                textViewStatus.setCompoundDrawables(null, null, null, null);
                textViewStatus.setText(getString(R.string.text_close));
                btnCh1.setBackgroundResource(R.mipmap.ch1_btn);
            }
        } else {
            if (wirelessSwitch.mTimer1On) {
                textViewStatus.setCompoundDrawables(null, null, null, timeDrawable);
                textViewStatus.setText("");
                btnCh1.setBackgroundResource(R.mipmap.open_button_shoudong);
            } else {
                textViewStatus.setCompoundDrawables(null, null, null, null);
                textViewStatus.setText(getString(R.string.text_close));
                btnCh1.setBackgroundResource(R.mipmap.ch1_btn);
            }
        }
    }

    /**
     * Sends the opposite of the current switch state. The icon changes only when refreshUI runs on
     * a later UpdateListEvent.
     */
    @OnClick(R.id.cb_botton)
    public void onSwitchCheckChange(View view) {
        switch (view.getId()) {
            case R.id.cb_botton:
                wirelessSwitch.sendCommand("switch", !wirelessSwitch.mSwitch);
                break;
        }
    }

    private void showTimeDialog() {
        intDate();
        // The subtitle is the week name, then month.day, then the year; for example, month 3 and
        // day 9 appear as 3.9.
        AppDialog.TimeDialog(WirelessSwitchLoadOneControlActivity.this, time, week + "," + month + "." + day + "," + year, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wirelessSwitch.setDate(year, month, day, hour, minute, second);
            }
        }).show();
    }

    /**
     * Uses 24-hour form, so a quarter past two in the afternoon gives 14:15:00.
     */
    public static String getTimeShort() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date currentTime = new Date();
        String dateString = formatter.format(currentTime);
        return dateString;
    }
}
