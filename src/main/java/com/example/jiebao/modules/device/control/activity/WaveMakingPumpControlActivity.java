/*
 * Runs a control screen for one wave pump or for a pump group. The address extra is looked up as a
 * device first and as a group second; for a group, the first member's device supplies all the
 * state shown. onCreate runs initView and then initDevice, which fills that state and calls
 * refreshUI. refreshUI redraws the header, mode buttons and timer circle, and restarts a handler
 * that repaints the dial and the current mode once a minute. Taps send commands straight to the
 * device, or for groups go through HTTP group control or the pump's group helpers. EventBus events
 * close the screen after an unbind and redraw it after list updates.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.LinkageModel;
import com.example.jiebao.common.model.WavePump;
import com.galraro.model.WavePumpTimer;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.ActionSheetDialog;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;
import com.example.jiebao.http.HttpManage;
import com.example.jiebao.modules.device.control.activity.wave_pumb.ModeSelectionActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumbTimingActivity;
import com.example.jiebao.modules.device.control.activity.wave_pumb.WavePumpManuallyActivity;
import com.example.jiebao.modules.device.control.contract.WaveMakingPumpControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaveMakingPumpControlActivityPresenter;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import butterknife.BindView;
import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 造浪泵控制界面
 */

public class WaveMakingPumpControlActivity extends AbsBaseActivity<WaveMakingPumpControlActivityPresenter>
        implements  WaveMakingPumpControlActivityContract.View, OnItemClickListener, OnDismissListener {

    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    /**
     * Holds the timer list that refreshUI loads. The minute tick scans that list to find the timer
     * that covers the current time.
     */
    @BindView(R.id.wave_pumb_timedView)
    WavePumbTimerCircleView timerCircleView;
    /**
     * The minute tick turns this icon a quarter degree per minute, which is one full turn per day.
     */
    @BindView(R.id.iv_cicle_icon)
    ImageView ivCicleIcon;
    /**
     * Its text colour follows whichever mode the minute tick decides is current.
     */
    @BindView(R.id.tv_on)
    TextView tvOn;
    /**
     * Shows a flow percentage, feed minutes or a mode label. The tick resets its size and typeface
     * on each run because the random, feeding and outage displays shrink it.
     */
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.tv_off)
    TextView tvOff;
    /**
     * Visible instead of tvOff while the pump's switch state is on, as set in refreshUI.
     */
    @BindView(R.id.on_view)
    View onView;
    @BindView(R.id.iv_manually)
    ImageView ivManually;
    @BindView(R.id.iv_timing)
    ImageView ivTiming;
    @BindView(R.id.iv_linkage)
    ImageView ivLinkage;
    /**
     * Mode name. It is hidden for the random, feeding and outage displays.
     */
    @BindView(R.id.tv_mode)
    TextView tvMode;

    /**
     * initDevice shows it for a single device and hides it for a group.
     */
    View linkageView;

    /**
     * Delete confirmation built in initView and opened from the bottom sheet. Its button press
     * comes back to onItemClick.
     */
    private AlertView mAlertView;
    /**
     * Read from the "isFromAp" extra, default false. It decides whether initDevice subscribes and
     * whether onDestroy unsubscribes.
     */
    private boolean isFromAp;

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_making_pump_control;
    }

    /**
     * The device whose fields drive every view and command. In group mode it is the first group
     * member's device, found by did, so the group display reflects that one device's state.
     */
    private WavePump wavePump;
    /**
     * Only set in group mode. Its id is what the group commands and group edit screens receive.
     */
    private Group group;
    private boolean groupSwitch = false;
    /**
     * Read from the "GroupSwitch" and "GroupMode" extras in group mode, defaulting to false and 0.
     */
    private int groupMode = 0;
    /**
     * True when the address names no device. It selects the group paths (HTTP control,
     * groupControl, groupSetTimer) over direct device commands, and it suppresses the options
     * menu.
     */
    private boolean isControlGroup = false;

    /**
     * Snapshot filled by intDate for the time dialog. month is 1-based and hour uses the 24-hour
     * clock.
     */
    private int year, month, day,hour, minute, second;
    /**
     * week is the localised day name from getWeek; time is the HH:mm:ss text from getTimeShort.
     */
    private String week,time;

    /**
     * Resolves the address to a device or a group, sets the mode flags and draws the screen. It
     * must run after initView, because refreshUI writes to the toolbar and bound views.
     */
    private void initDevice()
    {
        Intent intent = getIntent();
        macAddress  = intent.getStringExtra("DeviceMacAddress");
        // A null result means the extra holds a group id rather than a device address.
        this.wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);
        isFromAp = intent.getBooleanExtra("isFromAp",false);
        if(wavePump == null){
            this.isControlGroup = true;
            this.group = GroupManager.getInstance().getGroup(macAddress);
            // An unknown group closes the screen. The return keeps refreshUI from running with no
            // pump to read.
            if(this.group == null)
            {
                finish();
                return;
            }
            groupSwitch = intent.getBooleanExtra("GroupSwitch",false);
            groupMode  = intent.getIntExtra("GroupMode",0);
            // Group state is taken from the first member only; the other members' fields are never
            // read here.
            wavePump = (WavePump) DeviceManager.getInstance().getDeviceForDid(this.group.getGroupDeviceList().get(0).did);
            linkageView.setVisibility(View.GONE);
        }else {
            isControlGroup = false;
            wavePump.showError(this);
            linkageView.setVisibility(View.VISIBLE);
        }
        // Runs only once wavePump is known. It also starts the minute tick.
        refreshUI();

        // Screens opened through the isFromAp route take a device subscription here. The key is
        // chosen by comparing the product key, and onDestroy repeats the same comparison to
        // release it.
        if(isFromAp){
            if(this.wavePump.gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")){
                this.wavePump.gizWifiDevice.setSubscribe("PRODUCT_KEY_PLACEHOLDER_1",true);
            }else {
                this.wavePump.gizWifiDevice.setSubscribe("PRODUCT_KEY_PLACEHOLDER_2",true);
            }
        }
    }

    /**
     * Device address or group id from the "DeviceMacAddress" extra. It is passed on to the rename
     * and mode-selection screens.
     */
    String macAddress;
    /**
     * Opens the screen for a single device, or for a group when the id matches no device, with
     * isFromAp left false.
     */
    public static void open(Context c, String macAddress)
    {
        Intent intent = new Intent(c, WaveMakingPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        c.startActivity(intent);
    }
    /**
     * Starts the screen with no address extra, so initDevice looks up a null key.
     */
    public static void open(Context c)
    {
        Intent intent = new Intent(c, WaveMakingPumpControlActivity.class);
        c.startActivity(intent);
    }
    /**
     * Group entry point. It also carries the group's switch state and mode as extras.
     */
    public static void open(Context c, String macAddress, boolean isOn, int mode)
    {
        Intent intent = new Intent(c, WaveMakingPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        intent.putExtra("GroupSwitch",isOn);
        intent.putExtra("GroupMode",mode);
        c.startActivity(intent);
    }

    /**
     * Like the single-address form, but it sets isFromAp so the screen subscribes on open and
     * unsubscribes on destroy.
     */
    public static void open(Context c, String macAddress, boolean isfromap)
    {
        Intent intent = new Intent(c, WaveMakingPumpControlActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        intent.putExtra("isFromAp",isfromap);
        c.startActivity(intent);
    }

    /**
     * Reads isControlGroup, which initDevice set during onCreate. Groups get no menu, but true is
     * still returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!isControlGroup) {
            getMenuInflater().inflate(R.menu.menu_group_control, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The group_menu item is the only one handled here; anything else goes to the superclass.
        if (item.getItemId() == R.id.group_menu) {
            showBottomSheet();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //日期转星期方法
    public String getWeek(Calendar time){
        String week = "";
        int  dayForWeek = time.get(Calendar.DAY_OF_WEEK);
        switch (dayForWeek){
            case Calendar.SUNDAY:
                week = getString(R.string.text_sunday);
                break;
            case Calendar.MONDAY:
                week = getString(R.string.text_monday);
                break;
            case Calendar.TUESDAY:
                week = getString(R.string.text_tuesday);
                break;
            case Calendar.WEDNESDAY:
                week = getString(R.string.text_wednesday);
                break;
            case Calendar.THURSDAY:
                week = getString(R.string.text_thursday);
                break;
            case Calendar.FRIDAY:
                week = getString(R.string.text_friday);
                break;
            case Calendar.SATURDAY:
                week = getString(R.string.text_saturday);
                break;
            default:
                break;
        }
        return week;
    }
    /**
     * 获取当前系统时间
     */
    public static String getTimeShort() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        Date currentTime = new Date();
        return formatter.format(currentTime);
    }

    /**
     * 设置年月日等
     */
    private void intDate(){
        Calendar calendar = Calendar.getInstance();//获取系统的日期
        year = calendar.get(Calendar.YEAR);//年
        month = calendar.get(Calendar.MONTH) + 1;//月
        day = calendar.get(Calendar.DAY_OF_MONTH);//日
        week = getWeek(calendar);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        time = getTimeShort();
    }

    /**
     * 同步时间弹框
     */
    private void showTimeDialog() {
        // The dialog shows the time string and a line built as week, month.day, year. The values
        // sent on confirm are the ones captured here, not the time of the tap.
        intDate();
        AppDialog.TimeDialog(this, time, week + "," + month + "." + day + "," + year, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Groups receive raw byte arrays through groupControl; a single device gets the
                // integer fields through setDate.
                if(isControlGroup) {
                    ConcurrentHashMap<String, Object> hashMap = new ConcurrentHashMap<>();

                    // Splits the year text into its first two and last two digits so each half
                    // fits in one byte. This needs a four-digit year.
                    String yearTwo = String.valueOf(year).substring(0, 2);
                    String yearEnd = String.valueOf(year).substring(2, 4);

                    byte year1 = Byte.parseByte(yearTwo);
                    byte year2 = Byte.parseByte(yearEnd);
                    hashMap.put("YMDData", new byte[]{year1,year2, (byte) month, (byte) day});
                    // The time array has a leading 0 byte, then hour, minute and second, each cast
                    // to a byte.
                    hashMap.put("HMSData", new byte[]{0, (byte) hour, (byte) minute, (byte) second});
                    wavePump.groupControl(group.id, hashMap);
                }else {
                    wavePump.setDate(year, month, day, hour, minute, second);
                }
            }
        }).show();
    }

    /**
     * Builds the action sheet. Devices whose product key matches the compared key get an extra
     * set-time entry first; every device gets rename and delete. Delete only opens the
     * confirmation, and the unbind itself starts in onItemClick.
     */
    public void showBottomSheet() {
        if(wavePump.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")){
            new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.set_time), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showTimeDialog();
                        }
                    }).addSheetItem(getString(R.string.text_rename), new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    DeviceRenameActivity.open(WaveMakingPumpControlActivity.this,macAddress);
                }
            }).addSheetItem(getString(R.string.text_delete_device), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            mAlertView.show();
                        }
                    }).show();
        }else {
            new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.text_rename), new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            DeviceRenameActivity.open(WaveMakingPumpControlActivity.this,macAddress);
                        }
                    }).addSheetItem(getString(R.string.text_delete_device), new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    mAlertView.show();
                }
            }).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first because initView and initDevice use the toolbar and bound
        // views. EventBus is registered before initDevice, so update events that arrive while the
        // screen is open reach onUpdateListEvent.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initView();
        initDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, so unbind and list-update events no longer reach this screen.
        EventBus.getDefault().unregister(this);
        // The minute tick started by refreshUI ends with the screen.
        mHandler.removeCallbacksAndMessages(null);
        // This releases the subscription taken in initDevice for isFromAp screens. The product-key
        // choice must match the one used there; a screen that found no device took none.
        if(isFromAp && wavePump != null){
            if(wavePump.gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")){
                wavePump.gizWifiDevice.setSubscribe("PRODUCT_KEY_PLACEHOLDER_1",false);
            }else {
                wavePump.gizWifiDevice.setSubscribe("PRODUCT_KEY_PLACEHOLDER_2",false);
            }

        }
    }

    /**
     * Redraws after returning from the rename, manual, timing or mode screens. Because refreshUI
     * clears pending ticks before starting one, running it here and in onCreate still leaves a
     * single minute loop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshUI();
    }

    /**
     * Sets the toolbar as the action bar with no back arrow and no title, and builds the delete
     * dialog. That dialog has one cancel button and one delete button, does not close on an
     * outside tap, and reports clicks and dismissal to this activity.
     */
    private void initView() {
        setSupportActionBar(top_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);//如果不添加则不显示返回箭头
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_ensure_delete_device),
                getString(R.string.cancel), new String[]{getString(R.string.text_delete)}, null,
                this, AlertView.Style.Alert, this).setCancelable(false).setOnDismissListener(this);
    }
    @Override
    protected WaveMakingPumpControlActivityPresenter createPresenter() {
        return new WaveMakingPumpControlActivityPresenter(this);
    }

    /**
     * Position 0 is the first entry in the button array given in initView, which is the delete
     * button; other positions are ignored.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                // The loading indicator stays up until onUnbindDevice receives the result.
                showLoading();
                // Drops the device subscription using the same product-key comparison as
                // initDevice before unbinding.
                if(wavePump.gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")){
                    wavePump.gizWifiDevice.setSubscribe("PRODUCT_KEY_PLACEHOLDER_1",false);
                }else {
                    wavePump.gizWifiDevice.setSubscribe("PRODUCT_KEY_PLACEHOLDER_2",false);
                }
                // Waits one second after unsubscribing, then asks the SDK to unbind the device
                // using the current user's uid and token.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid(),UserManager.getInstance().getAccessToken(),
                                wavePump.gizWifiDevice.getDid());
                    }
                }, 1000);

                break;
        }
    }

    /**
     * Receives the unbind result on the main thread. On success it refreshes the device list and
     * closes the screen; on failure it shows a toast and stays open. Loading is dismissed in both
     * cases.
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
    /**
     * Any list update triggers a full refreshUI, which also restarts the minute tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateListEvent(UpdateListEvent event) {
        refreshUI();
    }

    /**
     * Minute tick on the main thread. Each run repaints the dial and the mode and flow labels from
     * the pump's current fields, then schedules itself again.
     */
    private Handler mHandler =new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Converts the clock to dial degrees at 0.25 per minute. For example, 18:30 is 1110
            // minutes, which is 277.5 degrees.
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            ivCicleIcon.setRotation((float) ((hour*60 + minute)*0.25));
            // Timer mode: the circle is read-only and not in manual style. The labels go back to
            // bold size 18 before the per-mode styling below changes them.
            if(wavePump.mTimerON)
            {
                timerCircleView.setManually(false);
                timerCircleView.setSeekEnable(false);
                tvMode.setVisibility(View.VISIBLE);
                tvFlow.setVisibility(View.VISIBLE);
                tvFlow.setTextSize(18);
                tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
                boolean isContain = false;
                // An empty list, which refreshUI sets while the pump is off, goes straight to the
                // outage display.
                if( timerCircleView.getCustomizeTimerList().size() != 0 ) {
                    // The first timer that qualifies wins, and the loop breaks there, so list
                    // order decides between overlapping timers.
                    for (int i = 0; i < timerCircleView.getCustomizeTimerList().size(); i++) {
                        WavePumpTimer mTimer = timerCircleView.getCustomizeTimerList().get(i);
                        // The timer's start and end angles, at 0.25 degrees per minute. A start
                        // of 480 minutes with a sweep of 30 degrees covers 120 to 150 degrees.
                        float startAngle = (float) (mTimer.getStartTime()*0.25);
                        float endAngle = (float) (mTimer.getStartTime()*0.25+mTimer.getSweepAngle());
                        // A timer whose start equals its end is treated as current no matter what
                        // the clock says.
                        if ( mTimer.getStartTime() == mTimer.getEndTime()) {
                            int ModeValue = mTimer.getMode();
                            // Mode 0 shows outage, 1 classic, 2 sine, 3 random and 4 constant
                            // speed; any other value shows feeding.
                            tvMode.setText(ModeValue == 0 ? getString(R.string.text_outage) : ModeValue == 1 ? getString(R.string.text_classic) : ModeValue == 2 ? getString(R.string.text_sine) :ModeValue == 3 ?  getString(R.string.text_radom): ModeValue == 4 ? getString(R.string.text_constant_speed) :getString(R.string.text_feeding));

                            // Modes 1, 2 and 4 show the timer's flow as a percentage in the mode's
                            // colour. Modes 3 and 5 show a label in smaller plain text and hide
                            // the mode name.
                            if (ModeValue == 1) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_1cbefa));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_1cbefa));
                                tvFlow.setText(mTimer.getFlow()+"%");
                            } else if (ModeValue == 2) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ff9421));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_ff9421));
                                tvFlow.setText(mTimer.getFlow()+"%");
                            } else if (ModeValue == 3) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ff8787));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                                tvFlow.setText(getString(R.string.text_radom));
                                tvFlow.setTypeface(Typeface.DEFAULT);
                                tvFlow.setTextSize(15);
                                tvMode.setVisibility(View.INVISIBLE);
                            } else if (ModeValue == 4) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_42e459));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_42e459));
                                tvFlow.setText(mTimer.getFlow()+"%");
                            } else if (ModeValue == 5) {
                                tvOn.setTextColor(getResources().getColor(R.color.color_ffcc00));
                                tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                                tvFlow.setText(getString(R.string.text_feeding));
                                tvFlow.setTypeface(Typeface.DEFAULT);
                                tvFlow.setTextSize(15);
                                tvMode.setVisibility(View.INVISIBLE);
                            }
                            // keeps the outage display below from replacing this timer's state
                            isContain = true;
                            break;
                        }

                        // Asks the view whether the current dial angle lies between the timer's
                        // angles. For example, 8:10 is 490 minutes, or 122.5 degrees, which falls
                        // inside the 120 to 150 degree span of the example above.
                        isContain = timerCircleView.isContain((float) (hour*60 + minute)*0.25f,startAngle,endAngle);
                        // A miss moves on to the next timer. If no timer hits, isContain keeps the
                        // last miss and the outage display follows.
                        if (!isContain) continue;
                        int ModeValue = mTimer.getMode();
                        tvMode.setText(ModeValue == 0 ? getString(R.string.text_outage) : ModeValue == 1 ? getString(R.string.text_classic) : ModeValue == 2 ? getString(R.string.text_sine) :ModeValue == 3 ? getString(R.string.text_radom) : ModeValue == 4 ? getString(R.string.text_constant_speed) :getString(R.string.text_feeding));

                        if (ModeValue == 1) {
                            tvOn.setTextColor(getResources().getColor(R.color.color_1cbefa));
                            tvFlow.setTextColor(getResources().getColor(R.color.color_1cbefa));
                            tvFlow.setText(mTimer.getFlow()+"%");
                        } else if (ModeValue == 2) {
                            tvOn.setTextColor(getResources().getColor(R.color.color_ff9421));
                            tvFlow.setTextColor(getResources().getColor(R.color.color_ff9421));
                            tvFlow.setText(mTimer.getFlow()+"%");
                        } else if (ModeValue == 3) {
                            tvOn.setTextColor(getResources().getColor(R.color.color_ff8787));
                            tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                            tvFlow.setText(getString(R.string.text_radom));
                            tvFlow.setTypeface(Typeface.DEFAULT);
                            tvFlow.setTextSize(15);
                            tvMode.setVisibility(View.INVISIBLE);
                        } else if (ModeValue == 4) {
                            tvOn.setTextColor(getResources().getColor(R.color.color_42e459));
                            tvFlow.setTextColor(getResources().getColor(R.color.color_42e459));
                            tvFlow.setText(mTimer.getFlow()+"%");
                        } else if (ModeValue == 5) {
                            tvOn.setTextColor(getResources().getColor(R.color.color_ffcc00));
                            tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                            tvFlow.setText(getString(R.string.text_feeding));
                            tvFlow.setTypeface(Typeface.DEFAULT);
                            tvFlow.setTextSize(15);
                            tvMode.setVisibility(View.INVISIBLE);
                        }
                        break;
                    }
                    // No timer covers the current time, so the labels show outage in grey-resource
                    // styling and the mode name is hidden.
                    if (!isContain){
                        tvFlow.setText("0%");
                        tvFlow.setText(getString(R.string.text_outage));
                        tvFlow.setTypeface(Typeface.DEFAULT);
                        tvFlow.setTextSize(15);
                        tvMode.setVisibility(View.INVISIBLE);
                        tvOn.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                    }
                }else {
                    tvFlow.setText("0%");
                    tvFlow.setText(getString(R.string.text_outage));
                    tvFlow.setTypeface(Typeface.DEFAULT);
                    tvFlow.setTextSize(15);
                    tvMode.setVisibility(View.INVISIBLE);
                    tvOn.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                    tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                }
            }else {
                //手动模式下
                timerCircleView.setManually(true);
                timerCircleView.setSeekEnable(false);
                tvMode.setVisibility(View.VISIBLE);
                tvFlow.setVisibility(View.VISIBLE);
                tvFlow.setTextSize(18);
                tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
                tvFlow.setText(wavePump.mFlow+"%");
                if(wavePump.mFeedSwitch) {
                    timerCircleView.setFeedSwitch(wavePump.mFeedSwitch);
                    tvMode.setText(getString(R.string.text_feeding));
                    tvFlow.setTextColor(getResources().getColor(R.color.color_ffcc00));
                    tvOn.setTextColor(getResources().getColor(R.color.color_ffcc00));
                    tvFlow.setText(wavePump.mFeedTime + " min");
                }else {
                    timerCircleView.setFeedSwitch(false);
                    timerCircleView.setManuallyMode(wavePump.mMode);
                    // Any mode other than classic, sine or random is labelled constant speed.
                    tvMode.setText(wavePump.mMode == WavePump.MODE_CLASSIC ? getString(R.string.text_classic): wavePump.mMode == WavePump.MODE_SINE ? getString(R.string.text_sine):wavePump.mMode == WavePump.MODE_RANDOM ? getString(R.string.text_radom):getString(R.string.text_constant_speed));
                    tvMode.setVisibility(View.VISIBLE);
                    tvFlow.setVisibility(View.VISIBLE);
                    tvFlow.setTextSize(18);
                    tvFlow.setTypeface(Typeface.DEFAULT_BOLD);
                    if(wavePump.mMode == WavePump.MODE_CLASSIC){
                        tvOn.setTextColor(getResources().getColor(R.color.color_1cbefa));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_1cbefa));
                    }else if(wavePump.mMode == WavePump.MODE_SINE){
                            tvOn.setTextColor(getResources().getColor(R.color.color_ff9421));
                            tvFlow.setTextColor(getResources().getColor(R.color.color_ff9421));
                    }else if(wavePump.mMode == WavePump.MODE_RANDOM){
                        tvOn.setTextColor(getResources().getColor(R.color.color_ff8787));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_c5c5c5));
                        tvFlow.setText(getString(R.string.text_radom));
                        tvFlow.setTypeface(Typeface.DEFAULT);
                        tvFlow.setTextSize(15);
                        tvMode.setVisibility(View.INVISIBLE);
                    }else if(wavePump.mMode == WavePump.MODE_CONSTANT_CURRENT){
                        tvOn.setTextColor(getResources().getColor(R.color.color_42e459));
                        tvFlow.setTextColor(getResources().getColor(R.color.color_42e459));
                    }
                }

            }
            // Schedules the next run 60,000 ms later. refreshUI sends the first run at once, so
            // the labels update on open rather than after a minute.
            mHandler.sendEmptyMessageDelayed(0,60*1000);

        }
    };

    /**
     * Sets the title, the on/off views, the timer list and the highlighted mode button from
     * wavePump, then restarts the tick. While the pump is off, an empty timer list is loaded, so
     * the timer display shows outage.
     */
    @Override
    public void refreshUI() {
       if(isControlGroup)
        {
            this.top_toolbar.setTitle(getString(R.string.text_group_setting));
        }else {
           this.top_toolbar.setTitle(this.wavePump.getName());
       }
        if(wavePump.mSwitch){
            tvOff.setVisibility(View.GONE);
            onView.setVisibility(View.VISIBLE);
            timerCircleView.setCustomizeTimerList(wavePump.getTimerData());
        }else {
            tvOff.setVisibility(View.VISIBLE);
            onView.setVisibility(View.GONE);
            timerCircleView.setCustomizeTimerList(new ArrayList<WavePumpTimer>());
        }
        if (wavePump.mSwitch)
        {
            // A nonzero linkage value highlights the linkage button ahead of timing. Timing is
            // highlighted only when linkage is 0 and the timer is on, and manual otherwise. When
            // the switch is off, no button is highlighted.
            if (wavePump.mLinkage != 0)
            {
                ivManually.setImageResource(R.mipmap.manually_btn);
                ivLinkage.setImageResource(R.mipmap.linkage_on_btn);
                ivTiming.setImageResource(R.mipmap.timing_btn);
            }else {
                if (wavePump.mTimerON)
                {
                    ivManually.setImageResource(R.mipmap.manually_btn);
                    ivLinkage.setImageResource(R.mipmap.linkage_btn);
                    ivTiming.setImageResource(R.mipmap.timing_on_btn);
                }else
                {
                    ivManually.setImageResource(R.mipmap.manually_on_btn);
                    ivLinkage.setImageResource(R.mipmap.linkage_btn);
                    ivTiming.setImageResource(R.mipmap.timing_btn);
                }
            }
        }else{
            ivManually.setImageResource(R.mipmap.manually_btn);
            ivLinkage.setImageResource(R.mipmap.linkage_btn);
            ivTiming.setImageResource(R.mipmap.timing_btn);
        }
        // Clearing pending messages before sending a new one keeps one tick chain, no matter how
        // often refreshUI runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Opens the manual or timing edit screen, passing the group id in group mode and the device
     * address otherwise. If the device is not in the controlled state, it opens nothing and
     * returns true; it returns false after opening a screen or for any other view.
     */
    public boolean OnLongClick(View view) {
        boolean result = false;
        switch (view.getId()) {
            case R.id.r_manually:
                // In group mode this checks the first member's network status, not the group's.
                if (this.wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    result = true;
                    break;
                }
                if (isControlGroup) {
                        WavePumpManuallyActivity.open(this, this.group.id);
                } else {
                    WavePumpManuallyActivity.open(this, wavePump.getGizWifiDevice().getMacAddress());
                }
                break;
            case R.id.r_timing:
                if (this.wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    result = true;
                    break;
                }

                if (isControlGroup) {
                    WavePumbTimingActivity.open(this, this.group.id);
                } else {
                    WavePumbTimingActivity.open(this, wavePump.getGizWifiDevice().getMacAddress());
                }
                break;
        }
        return result;
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Handles taps on the switch and the mode buttons. Nothing here changes the views; they change
     * only when refreshUI runs again.
     */
    public void onSwitchCheckChange(View view) {
        switch (view.getId()) {
            // The switch sends the opposite of the pump's current switch state. The group path
            // goes over HTTP without a network-status check; a single device must be in the
            // controlled state or the tap does nothing.
            case R.id.rl_switch:
                if(isControlGroup) {
                    HttpManage.getInstance().controlGroup(this.group.id, "SwitchON", !wavePump.mSwitch, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            dismissLoading();
                            ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            LogUtil.d(response);
                            dismissLoading();
                        }
                    });
                }else {
                    if (this.wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                        break;
                    }
                    wavePump.sendCommand("SwitchON", !wavePump.mSwitch);
                }
                break;
            case R.id.r_manually:
                // Switching a group to manual sends Linkage 0 and TimerON false. It also sends
                // either the feed settings or the mode, flow, frequency and pulse settings, all
                // copied from the first member's current state.
                if (isControlGroup) {
                    if(wavePump.mFeedSwitch){
                        HttpManage.getInstance().controlGroup(this.group.id, "Linkage", 0, "TimerON", false, "FeedSwitch", wavePump.mFeedSwitch, "FeedTime", wavePump.mFeedTime, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                LogUtil.d(response);
                                dismissLoading();
                            }
                        });
                    }else {
                        HttpManage.getInstance().controlGroup(this.group.id, "Linkage", 0, "TimerON", false, "Mode", wavePump.mMode, "Flow", wavePump.mFlow, "Frequency", wavePump.mFrequency, "PulseTide", wavePump.mPulseTide, new HttpManage.ResultCallback<String>() {
                            @Override
                            public void onError(Header[] headers, HttpManage.Error error) {
                                dismissLoading();
                                ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                            }

                            @Override
                            public void onSuccess(int statusCode, String response) {
                                LogUtil.d(response);
                                dismissLoading();
                            }
                        });
                    }

                } else {
                    if (this.wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                        break;
                    }
                    wavePump.setManually();
                }
                break;
            case R.id.r_timing:
                // The controlled-state check applies in both modes here; in group mode it uses the
                // first member's status.
                if (this.wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    break;
                }

                if (isControlGroup) {
                    wavePump.groupSetTimer(this.group.id);
                } else {
                    wavePump.setTimer();
                }
                break;
            case R.id.r_linkage:
                if(this.wavePump.getGizWifiDevice().getNetStatus() != GizWifiDeviceNetStatus.GizDeviceControlled) {
                    break;
                }
                // Opens the linkage dialog with the pump's current linkage and flow. Its callbacks
                // set the slave linkage or open the timing or mode-selection screen in linkage
                // mode.
                AppDialog.showLinkageDialog(WaveMakingPumpControlActivity.this, wavePump.mLinkage, wavePump.mFlow,new AppDialog.LinkageSetDialogListener() {
                    @Override
                    public void onSetFlow(int linkage) {
                        wavePump.setSlaveLinkage(linkage);
                    }

                    @Override
                    public void toTiming() {
                        WavePumbTimingActivity.open(WaveMakingPumpControlActivity.this, wavePump.getGizWifiDevice().getMacAddress(), true);
                    }

                    @Override
                    public void toManual() {
                        Intent intent = new Intent(WaveMakingPumpControlActivity.this, ModeSelectionActivity.class);
                        intent.putExtra("DeviceMacAddress",macAddress);
                        intent.putExtra("isFromLinkage", true);
                        LinkageModel model = new LinkageModel();
                        // The model carries the stored mode plus one, so a stored mode of 2 goes
                        // out as 3. The feed switch is always sent as true, whatever the pump's
                        // feed state is.
                        model.setMode(wavePump.mMode+1);
                        model.setFlow(wavePump.mFlow);
                        model.setFreq(wavePump.mFrequency);
                        model.setPulseTide(wavePump.mPulseTide);
                        model.setFeedSwitch(true);
                        model.setFeedTime(wavePump.mFeedTime);
                        intent.putExtra("linkageModel",model);
                        startActivity(intent);
                    }
                }).show();
                break;
        }
    }

    /**
     * Reports whether this screen drives a group rather than a single device.
     */
    public boolean isControlGroup() {
        return isControlGroup;
    }
}
