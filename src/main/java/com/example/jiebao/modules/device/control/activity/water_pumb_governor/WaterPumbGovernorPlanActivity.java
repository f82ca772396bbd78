/*
 * Screen for editing a water pump's daily timer plan, drawn as a 24-hour dial where each
 * CustomizeTimer is an arc of minutes with a mode (1 outage, 2 auto, 3 pause) and a gear value.
 * The device comes from the intent's address, or from a group's first member when the address
 * names a group. Timers live in the dial view's list; the buttons change that list in place and
 * pick which timer is selected. The Handler turns the clock icon and shows the current mode once a
 * minute. "Done" sorts the list, packs it into 48 six-byte AutoTimeNN entries, sends them, and
 * after three seconds reloads the plan from the device.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb_governor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.CustomizeTimer;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.GPTimerCircleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Timer plan editor. onCreate calls initDevice before anything that reads waterPump, because
 * initData dereferences it right away.
 */
public class WaterPumbGovernorPlanActivity extends AbsBaseActivity {

    /**
     * Starts this screen; the address is stored under the extra key that initDevice reads back, so
     * both sides must use the same key.
     */
    public static void open(Context context,String macAddress){
        Intent intent=new Intent(context,WaterPumbGovernorPlanActivity.class);
        intent.putExtra("DeviceMacAddress",macAddress);
        context.startActivity(intent);
    }

    /**
     * Either a device MAC or a group key; initDevice works out which by trying the device lookup
     * first.
     */
    String macAddress;
    /**
     * Decides on "Done" whether the timer map goes out as a group command or a single-device
     * command.
     */
    private boolean isControlGroup = false;
    private Group group;
    private WaterPump waterPump;

    /**
     * Resolves waterPump. When no device matches the address, the address is looked up as a group,
     * and the group's first member is used to read and draw the timer data. The group itself is
     * kept so the plan can be sent to the whole group.
     */
    private void initDevice(){
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        waterPump=(WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        if(waterPump==null){
            isControlGroup=true;
            group= GroupManager.getInstance().getGroup(macAddress);
            // Only the first device in the group supplies the timers shown; the others are assumed
            // to share the plan.
            waterPump=(WaterPump)DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        }else{
            isControlGroup=false;
        }
    }


    @BindView(R.id.top_toolbar)
    BackTitleBar top_toolbar;
    @BindView(R.id.timer_circle_view)
    GPTimerCircleView timerCircleView;

    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.btn_start_time)
    Button startTimeBtn;
    @BindView(R.id.btn_end_time)
    Button endTimeBtn;

    @BindView(R.id.tv_mode)
    TextView tvMode;
    @BindView(R.id.iv_cicle_icon)
    ImageView ivCicleIcon;

    @BindView(R.id.iv_left)
    View ivLeft;
    @BindView(R.id.iv_right)
    View ivRight;

    @BindView(R.id.edit_view)
    View editView;

    @BindView(R.id.auto_control_view)
    View autoControlView;

    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.gears_seekbar)
    SeekBar gearsSeekbar;


    @BindView(R.id.btn_select_outage)
    Button selectOutage;
    @BindView(R.id.btn_select_auto)
    Button selectAuto;
    @BindView(R.id.btn_select_feed)
    Button selectFeed;
    @BindView(R.id.tv_mode_title)
    TextView tvModeTitle;
    @BindView(R.id.tv_mode_tips)
    TextView tvModeTips;

    /**
     * Clock tick. It turns the dial icon to the current time and writes the mode of the timer that
     * covers it. It then posts itself again 60 s later, so it runs once a minute until onDestroy
     * clears the queue. showEditView(false) starts it and restarts it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Calendar calendar = Calendar.getInstance(); //Gets the calendar
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minutes = calendar.get(Calendar.MINUTE);
            // Minutes since midnight, e.g. 06:30 gives 6*60+30 = 390.
            int allMini = hour * 60 + minutes;
            // One minute is 0.25 degrees, since 1440*0.25 = 360. So 390 minutes puts the icon at
            // 97.5 degrees.
            float globalAngle = (float) (allMini * 0.25);//Because the length of the day is 1440 minutes
            ivCicleIcon.setRotation(globalAngle);

            if (timerCircleView.getCustomizeTimerList().size() != 0) {
                boolean isContain = false;
                for (int i = 0; i < timerCircleView.getCustomizeTimerList().size(); i++) {
                    CustomizeTimer temTimer = timerCircleView.getCustomizeTimerList().get(i);
                    // A timer's arc runs from its start angle through the view's sweep angle, in
                    // the same 0.25-degree-per-minute scale, e.g. start 540 gives 135 degrees.
                    float startAngle = (float) (temTimer.getStartTime() * 0.25);
                    float endAngle = (float) (temTimer.getStartTime() * 0.25 + temTimer.getSweepAngle());
                    // A timer whose start equals its end, such as the 0–0 seed timer, is taken to
                    // cover the whole day. It wins at once, before any arc test.
                    if (temTimer.getStartTime() == temTimer.getEndTime()) {
                        tvMode.setText(temTimer.getMode() == 1 ? getString(R.string.text_outage) : temTimer.getMode() == 2 ? getString(R.string.text_auto) : getString(R.string.text_pause_));
                        isContain = true;
                        break;
                    }
                    // The first timer whose arc contains the current angle decides the label. The
                    // list order sets which one wins where arcs overlap.
                    isContain = timerCircleView.isContain(globalAngle, startAngle, endAngle);
                    if (isContain) {
                        tvMode.setText(temTimer.getMode() == 1 ? getString(R.string.text_outage) : temTimer.getMode() == 2 ? getString(R.string.text_auto) : getString(R.string.text_pause_));
                        break;
                    }
                }
                // Time that no timer covers, or an empty plan, shows as outage mode.
                if (!isContain) {
                    tvMode.setText(getString(R.string.text_outage));
                }
            } else {
                tvMode.setText(getString(R.string.text_outage));
            }
            mHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Pending ticks and the delayed reload posted by "Done" are both removed, so neither runs
        // against a destroyed activity.
        super.onDestroy();
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pumb_governor_plan;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }

    /**
     * The timer being edited as this class sees it. onEdit and the seeding paths set it, and the
     * seek bar, selectMode(2) and the time dialogs read it. The dial view keeps its own selection
     * through switchTimer/getOprCustomizeTimer, and the two are not always set together.
     */
    CustomizeTimer oprCustomizeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initData below, which reads waterPump.
        initDevice();
        top_toolbar.setTitle(getString(R.string.text_water_customize));
        top_toolbar.showActionText(true);
        top_toolbar.setActionText(getString(R.string.text_done));
        // The action text ("Done") is only visible while editing, because showEditView toggles it.
        // So this handler runs from edit mode.
        top_toolbar.setOnBackTitleListener(new BackTitleBar.OnBackTitleListener() {

            @Override
            public void onClickActionText(BackTitleBar backTitleBar, TextView actionView) {
                super.onClickActionText(backTitleBar, actionView);
                // The device plan has exactly 48 slots, AutoTime00 to AutoTime47. Any more than
                // that is refused before loading is shown.
                if(timerCircleView.getCustomizeTimerList().size()>48){
                    showToast("timer error.");
                    return;
                }
                showLoading();
                ConcurrentHashMap<String, byte[]> params = new ConcurrentHashMap<>();

                List<CustomizeTimer> customizeTimers = timerCircleView.getCustomizeTimerList();
                // Sorts the view's own list in place by start time, so slot 0 holds the earliest
                // timer and later edits see the same order.
                Collections.sort(customizeTimers, new Comparator<CustomizeTimer>() {
                    @Override
                    public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                        if (o2.getStartTime() < o1.getStartTime()) {
                            return 1;
                        }
                        return -1;
                    }
                });
                for (int i = 0; i < customizeTimers.size(); i++) {
                    CustomizeTimer customizeTimer = customizeTimers.get(i);
                    // Six bytes per slot: start hour, start minute, end hour, end minute, mode
                    // minus one, and gears. For example, 09:05–10:00, auto, gear 80 (start 545,
                    // end 600, mode 2) packs as {9,5,10,0,1,80}.
                    byte[] values = {(byte) (customizeTimer.getStartTime() / 60), (byte) (customizeTimer.getStartTime() % 60), (byte) (customizeTimer.getEndTime() / 60),
                            (byte) (customizeTimer.getEndTime() % 60), (byte) (customizeTimer.getMode() - 1), (byte) customizeTimer.getGears()};
                    // Keys are zero-padded to two digits, so index 3 gives AutoTime03 and index 12
                    // gives AutoTime12.
                    params.put(i < 10 ? "AutoTime0" + i : "AutoTime" + i, values);
                }

                // Slots after the last timer are filled with six 0xEE bytes, so all 48 keys are
                // always present in the map.
                if (customizeTimers.size() != 48) {
                    for (int i = customizeTimers.size(); i < 48; i++) {
                        params.put(i < 10 ? "AutoTime0" + i : "AutoTime" + i, new byte[]{(byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE, (byte) 0xEE});
                    }
                }
                // A group plan is sent with the group id, and a single device gets the map
                // directly.
                if (isControlGroup) {
                    waterPump.groupControlTimer(group.id, params);
                } else {
                    waterPump.sendCommand(params);
                }
                // Waits 3 s and then re-reads the plan from waterPump instead of keeping the local
                // edits. This drops unsaved selection state and leaves edit mode.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        initData();
                        showEditView(false);
                    }
                }, 3000);
            }
        });
        // Fills the dial from the device's stored timers before the edit listener is attached.
        initData();
        timerCircleView.setOnEditListener(new GPTimerCircleView.OnEditListener() {
            @Override
            public void onInitOk() {
            }

            @Override
            public void onAdd() {
                // In edit mode, tapping "add" fills the first free gap on the dial with a new auto
                // timer at gear 100.
                if (view2.getVisibility() == View.VISIBLE) {
                    List<CustomizeTimer> customizeTimers = timerCircleView.getCustomizeTimerList();
                    Collections.sort(customizeTimers, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                            if (o2.getStartTime() < o1.getStartTime()) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                    // Gaps are found by walking the sorted list and pairing each timer's end with
                    // the next timer's start, wrapping from last to first. For timers 60–120 and
                    // 300–360 the gaps are 120–300 and 360–60. A single 0–0 timer pairs with
                    // itself and yields no gap.
                    List<CustomizeTimer> tempList = new ArrayList<>();
                    for (int i = 0; i < customizeTimers.size(); i++) {
                        CustomizeTimer temItem = customizeTimers.get(i);
                        CustomizeTimer nextItem;
                        if (i + 1 == customizeTimers.size()) {
                            nextItem = customizeTimers.get(0);
                        } else {
                            nextItem = customizeTimers.get(i + 1);
                        }
                        if (Math.abs(nextItem.getStartTime() - temItem.getEndTime()) > 0) {
                            CustomizeTimer tem = new CustomizeTimer();
                            tem.setStartTime(temItem.getEndTime());
                            tem.setEndTime(nextItem.getStartTime());
                            tem.setGears(100);
                            tem.setMode(2);
                            tempList.add(tem);
                        }
                    }
                    // Only the first gap found is added, and it is selected on the dial. With no
                    // gap, nothing changes.
                    if (tempList.size() > 0) {
                        CustomizeTimer item = tempList.get(0);
                        timerCircleView.getCustomizeTimerList().add(item);
                        timerCircleView.switchTimer(item);
                        timerCircleView.invalidate();
                    }
                } else {
                    // Outside edit mode, an empty plan gets one 0–0 auto timer at gear 100, which
                    // the clock tick reads as covering the whole day. Otherwise the earliest timer
                    // is selected.
                    if (timerCircleView.getCustomizeTimerList().size() == 0) {
                        CustomizeTimer customizeTimer = new CustomizeTimer();
                        customizeTimer.setStartTime(0);
                        customizeTimer.setEndTime(0);
                        customizeTimer.setGears(100);
                        customizeTimer.setMode(2);
                        timerCircleView.getCustomizeTimerList().add(customizeTimer);
                        oprCustomizeTimer = customizeTimer;
                        timerCircleView.switchTimer(oprCustomizeTimer);
                        timerCircleView.invalidate();
                        return;
                    }
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
            }

            @Override
            public void onAdd(double angle) {
                // Same gap search as the no-argument onAdd, but it keeps the gap whose arc
                // contains the touched angle. Only edit mode reacts.
                if (view2.getVisibility() == View.VISIBLE) {
                    List<CustomizeTimer> customizeTimers = timerCircleView.getCustomizeTimerList();
                    Collections.sort(customizeTimers, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                            if (o2.getStartTime() < o1.getStartTime()) {
                                return 1;
                            }
                            return -1;
                        }
                    });
                    List<CustomizeTimer> tempList = new ArrayList<>();
                    for (int i = 0; i < customizeTimers.size(); i++) {
                        CustomizeTimer temItem = customizeTimers.get(i);
                        CustomizeTimer nextItem;
                        if (i + 1 == customizeTimers.size()) {
                            nextItem = customizeTimers.get(0);
                        } else {
                            nextItem = customizeTimers.get(i + 1);
                        }
                        if (Math.abs(nextItem.getStartTime() - temItem.getEndTime()) > 0) {
                            CustomizeTimer tem = new CustomizeTimer();
                            tem.setStartTime(temItem.getEndTime());
                            tem.setEndTime(nextItem.getStartTime());
                            tem.setGears(100);
                            tem.setMode(2);
                            tempList.add(tem);
                        }
                    }
                    if (tempList.size() > 0) {
                        for (int i = 0; i < tempList.size(); i++) {
                            // The gap arc is built from start*0.25 and the view's sweep angle, so
                            // a gap 120–300 spans 30 to 75 degrees if the sweep is its length in
                            // quarter-minutes.
                            if (timerCircleView.isContain2((float) angle, (float) (tempList.get(i).getStartTime() * 0.25), (float) (tempList.get(i).getStartTime() * 0.25 + tempList.get(i).getSweepAngle()))) {
                                CustomizeTimer item = tempList.get(i);
                                timerCircleView.getCustomizeTimerList().add(item);
                                timerCircleView.switchTimer(item);
                                timerCircleView.invalidate();
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onEdit(CustomizeTimer customizeTimer) {
                // Picking an empty spot can report null; the edit panel stays as it is.
                if (customizeTimer == null) {
                    return;
                }
                // Makes the tapped timer the one the seek bar and time dialogs change.
                // selectMode(2) reads this field, so it must be set first.
                oprCustomizeTimer = customizeTimer;
                showEditView(true);
                selectMode(customizeTimer.mode);
                setTime(customizeTimer.startTime, customizeTimer.endTime);
            }
        });
        // Starts outside edit mode. This also hides "Done" and starts the once-a-minute clock
        // tick.
        showEditView(false);
        gearsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Gears are written only when the drag ends. The bar is offset by 30, so progress 0
            // gives gear 30 and progress 70 gives gear 100. selectMode(2) applies the reverse
            // offset.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(oprCustomizeTimer!=null){
                    oprCustomizeTimer.setGears(seekBar.getProgress()+30);
                    tvValue.setText(""+oprCustomizeTimer.getGears());
                }
            }
        });
    }

    private void initData() {
        // Replaces the dial's list with the device's timer data and clears the touch angle and
        // selection. Edits not yet sent are dropped.
        timerCircleView.setCustomizeTimerList(waterPump.getTimerData());
        timerCircleView.setmTouchAngle(-1);
        timerCircleView.setOprCustomizeTimer(null);
        timerCircleView.invalidate();
    }

    /**
     * Writes minutes since midnight into the two buttons as zero-padded HH:MM, e.g. 545 shows as
     * 09:05 and 600 as 10:00.
     */
    public void setTime(int startTime, int endTime) {
        int startHour = startTime / 60;
        int startMinute = startTime % 60;
        String startHourStr = startHour < 10 ? "0" + startHour + "" : startHour + "";
        String startMinuteStr = startMinute < 10 ? "0" + startMinute + "" : startMinute + "";
        startTimeBtn.setText(startHourStr + ":" + startMinuteStr);

        int endHour = endTime / 60;
        int endMinute = endTime % 60;
        String endHourStr = endHour < 10 ? "0" + endHour + "" : endHour + "";
        String endMinuteStr = endMinute < 10 ? "0" + endMinute + "" : endMinute + "";
        endTimeBtn.setText(endHourStr + ":" + endMinuteStr);
    }

    /**
     * Switches between view mode (clock icon, current-mode label, no "Done") and edit mode (edit
     * panel, "Done" shown).
     */
    public void showEditView(boolean isShow) {
        if (isShow) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
            ivCicleIcon.setVisibility(View.GONE);
            tvMode.setVisibility(View.GONE);
            top_toolbar.showActionText(true);
            editView.setVisibility(View.VISIBLE);
        } else {
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.GONE);
            ivCicleIcon.setVisibility(View.VISIBLE);
            // Any queued tick is removed before a new one is sent, so only one once-a-minute chain
            // is ever pending.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
            tvMode.setVisibility(View.VISIBLE);
            top_toolbar.showActionText(false);
            editView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights the button for mode 1, 2 or 3 and sets the title and tips text to match. Other
     * values leave the panel unchanged.
     */
    public void selectMode(int mode) {
        switch (mode) {
            case 1:
                selectOutage.setBackgroundResource(R.drawable.btn_gp_outage_bg);
                selectAuto.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectFeed.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectOutage.setTextColor(getResources().getColor(R.color.color_white));
                selectAuto.setTextColor(getResources().getColor(R.color.black));
                selectFeed.setTextColor(getResources().getColor(R.color.black));
                tvModeTitle.setText(getString(R.string.text_outage_mode));
                tvModeTips.setText(getString(R.string.text_governor_turns_off_the_power));
                autoControlView.setVisibility(View.GONE);
                break;
            case 2:
                selectOutage.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectAuto.setBackgroundResource(R.drawable.btn_gp_auto);
                selectFeed.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectOutage.setTextColor(getResources().getColor(R.color.black));
                selectAuto.setTextColor(getResources().getColor(R.color.color_white));
                selectFeed.setTextColor(getResources().getColor(R.color.black));
                tvModeTitle.setText(getString(R.string.text_auto_mode));
                tvModeTips.setText(getString(R.string.text_governor_auto_tips));
                autoControlView.setVisibility(View.VISIBLE);
                // Only auto mode shows the gear bar. Its progress is gears minus 30, so gear 100
                // shows as 70. This reads oprCustomizeTimer, not the view's selection.
                gearsSeekbar.setProgress(oprCustomizeTimer.getGears()-30);
                tvValue.setText(""+oprCustomizeTimer.getGears());
                break;
            case 3:
                selectOutage.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectAuto.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectFeed.setBackgroundResource(R.drawable.btn_gp_feed);
                selectOutage.setTextColor(getResources().getColor(R.color.black));
                selectAuto.setTextColor(getResources().getColor(R.color.black));
                selectFeed.setTextColor(getResources().getColor(R.color.color_white));
                tvModeTitle.setText(getString(R.string.text_pause_mode));
                tvModeTips.setText(getString(R.string.text_governor_stop_tips));
                autoControlView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One handler for every button on the screen, dispatched by view id. curPoi and nextPoi hold
     * list positions for the left and right stepping below.
     */
    @OnClick({R.id.iv_left, R.id.btn_start_time, R.id.btn_end_time, R.id.iv_right, R.id.btn_delete,
            R.id.tv_feed, R.id.tv_auto, R.id.tv_outage, R.id.btn_select_outage, R.id.btn_select_auto, R.id.btn_select_feed})
    public void onClick(View view) {
        int curPoi, nextPoi;
        switch (view.getId()) {
            // The feed, auto and outage entries all do the same thing: enter edit mode, then seed
            // a 0–0 auto timer if the plan is empty, or else select the earliest timer.
            case R.id.tv_feed:
                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    oprCustomizeTimer = customizeTimer;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                    return;
                }
                // This selects the list's current first element, which is the earliest only if the
                // list was sorted earlier.
                timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                break;
            case R.id.tv_auto:
                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    oprCustomizeTimer = customizeTimer;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                    return;
                }
                timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                break;
            case R.id.tv_outage:
                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    oprCustomizeTimer = customizeTimer;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                    return;
                }
                timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                break;
            // The mode buttons change the dial's selected timer in place. Outage and pause set
            // gears to 0, and auto sets gear 100. With nothing selected, only the dial redraws.
            case R.id.btn_select_outage:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    timerCircleView.getOprCustomizeTimer().setMode(1);
                    timerCircleView.getOprCustomizeTimer().setGears(0);
                    selectMode(timerCircleView.getOprCustomizeTimer().mode);
                }
                timerCircleView.invalidate();
                break;
            case R.id.btn_select_auto:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    timerCircleView.getOprCustomizeTimer().setMode(2);
                    timerCircleView.getOprCustomizeTimer().setGears(100);
                    selectMode(timerCircleView.getOprCustomizeTimer().mode);
                }
                timerCircleView.invalidate();
                break;
            case R.id.btn_select_feed:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    timerCircleView.getOprCustomizeTimer().setMode(3);
                    timerCircleView.getOprCustomizeTimer().setGears(0);
                    selectMode(timerCircleView.getOprCustomizeTimer().mode);
                }
                timerCircleView.invalidate();
                break;
            // Deletes the selected timer and moves the selection to the next one in start order.
            case R.id.btn_delete:
                if (timerCircleView.getOprCustomizeTimer() == null) {
                    return;
                }
                List<CustomizeTimer> customizeTimers = timerCircleView.getCustomizeTimerList();
                Collections.sort(customizeTimers, new Comparator<CustomizeTimer>() {
                    @Override
                    public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                        if (o2.getStartTime() < o1.getStartTime()) {
                            return 1;
                        }
                        return -1;
                    }
                });
                // The timer after the deleted one is picked first, wrapping to the earliest when
                // the last one is deleted, and only if at least two timers exist before removal.
                // Timers are matched by start and end, so two timers with the same range count as
                // the same one.
                CustomizeTimer nextTimer = null;
                for (int i = 0; i < customizeTimers.size(); i++) {
                    if (customizeTimers.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime() &&
                            customizeTimers.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                        if (customizeTimers.size() > i + 1) {
                            nextTimer = customizeTimers.get(i + 1);
                        } else if (customizeTimers.size() >= 2) {
                            nextTimer = customizeTimers.get(0);
                        }
                        // The list is changed inside the loop, but the break right after keeps the
                        // loop from going on with shifted indices.
                        timerCircleView.getCustomizeTimerList().remove(customizeTimers.get(i));
                        timerCircleView.invalidate();
                        if (nextTimer != null) {
                            timerCircleView.switchTimer(nextTimer);
                        }
                        break;
                    }
                }
                //这一次动作删除了仅有的一个定时器
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    timerCircleView.setTouchAngle(-1);
                    timerCircleView.setOprCustomizeTimer(null);
                    timerCircleView.invalidate();
                }
                break;
            // The dialog opens at the start time of oprCustomizeTimer, and the chosen hour and
            // minute go to the dial view as minutes, e.g. 9:05 gives 545.
            case R.id.btn_start_time:
                if (timerCircleView.getOprCustomizeTimer() == null) {
                    return;
                }
                AppDialog.showSetTime(this, oprCustomizeTimer.getStartTime() / 60, oprCustomizeTimer.getStartTime() % 60, new AppDialog.TimerSetListener() {
                    @Override
                    public void setTimer(int hour, int minutes) {
                        LogUtil.d("hour:" + hour + "," + "minutes:" + minutes);
                        timerCircleView.setStartTime(hour * 60 + minutes);
                    }
                }).show();
                break;
            case R.id.btn_end_time:
                if (timerCircleView.getOprCustomizeTimer() == null) {
                    return;
                }
                // Same as the start time, but for the end time: hour*60 + minutes goes to the
                // view's setEndTime.
                AppDialog.showSetTime(this, oprCustomizeTimer.getEndTime() / 60, oprCustomizeTimer.getEndTime() % 60, new AppDialog.TimerSetListener() {
                    @Override
                    public void setTimer(int hour, int minutes) {
                        timerCircleView.setEndTime(hour * 60 + minutes);
                    }
                }).show();
                break;
            // Steps the selection backward. A gap touching the selected timer on either side is
            // filled first; only when there is none does the selection move to the previous timer,
            // wrapping from first to last.
            case R.id.iv_left:
                if (timerCircleView.getOprCustomizeTimer() == null) {
                    return;
                }
                List<CustomizeTimer> customizeTimers1 = timerCircleView.getCustomizeTimerList();
                Collections.sort(customizeTimers1, new Comparator<CustomizeTimer>() {
                    @Override
                    public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                        if (o2.getStartTime() < o1.getStartTime()) {
                            return 1;
                        }
                        return -1;
                    }
                });
                // Gap timers here get mode 1 (outage) and no gears set, unlike the auto gaps from
                // onAdd.
                List<CustomizeTimer> tempList1 = new ArrayList<>();
                for (int i = 0; i < customizeTimers1.size(); i++) {
                    CustomizeTimer temItem = customizeTimers1.get(i);
                    CustomizeTimer nextItem;
                    if (i + 1 == customizeTimers1.size()) {
                        nextItem = customizeTimers1.get(0);
                    } else {
                        nextItem = customizeTimers1.get(i + 1);
                    }
                    if (Math.abs(nextItem.getStartTime() - temItem.getEndTime()) > 0) {
                        CustomizeTimer tem = new CustomizeTimer();
                        tem.setStartTime(temItem.getEndTime());
                        tem.setEndTime(nextItem.getStartTime());
                        tem.setMode(1);
                        tempList1.add(tem);
                    }
                }
                // The selected timer's index is found by matching start and end. It stays -1 if
                // nothing matches.
                curPoi = -1;
                for (int i = 0; i < customizeTimers1.size(); i++) {
                    if (customizeTimers1.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime() &&
                            customizeTimers1.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                        LogUtil.d("curPoi->" + i);
                        curPoi = i;
                        break;
                    }
                }
                // The first gap that starts at the selected end or ends at the selected start is
                // added and selected, so the whole day gets covered before stepping moves on.
                for (int i = 0; i < tempList1.size(); i++) {
                    if (tempList1.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime() || tempList1.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getStartTime()) {
                        timerCircleView.getCustomizeTimerList().add(tempList1.get(i));
                        timerCircleView.switchTimer(tempList1.get(i));
                        return;
                    }
                }
                // From index 0 the selection wraps to the last timer. If the index is -1, nextPoi
                // becomes -2 and the range check below skips the switch.
                if (curPoi == 0) {
                    nextPoi = customizeTimers1.size() - 1;
                } else {
                    nextPoi = curPoi - 1;
                }
                if (nextPoi >= 0 && customizeTimers1.size() > nextPoi) {
                    timerCircleView.switchTimer(customizeTimers1.get(nextPoi));
                }
                break;
            // Steps the selection forward. An empty plan is seeded with one 0–0 auto timer; this
            // does not need a selection.
            case R.id.iv_right:
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer customizeTimer = new CustomizeTimer();
                    customizeTimer.setStartTime(0);
                    customizeTimer.setEndTime(0);
                    customizeTimer.setGears(100);
                    customizeTimer.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(customizeTimer);
                    timerCircleView.switchTimer(customizeTimer);
                    return;
                }
                // With timers but nothing selected, stepping does nothing.
                if (timerCircleView.getOprCustomizeTimer() == null) {
                    return;
                }
                List<CustomizeTimer> customizeTimers2 = timerCircleView.getCustomizeTimerList();
                Collections.sort(customizeTimers2, new Comparator<CustomizeTimer>() {
                    @Override
                    public int compare(CustomizeTimer o1, CustomizeTimer o2) {
                        if (o2.getStartTime() < o1.getStartTime()) {
                            return 1;
                        }
                        return -1;
                    }
                });

                // Same wrap-around gap search as the left button; each gap becomes a mode 1 timer.
                List<CustomizeTimer> tempList2 = new ArrayList<>();
                for (int i = 0; i < customizeTimers2.size(); i++) {
                    CustomizeTimer temItem = customizeTimers2.get(i);
                    CustomizeTimer nextItem;
                    if (i + 1 == customizeTimers2.size()) {
                        nextItem = customizeTimers2.get(0);
                    } else {
                        nextItem = customizeTimers2.get(i + 1);
                    }
                    if (Math.abs(nextItem.getStartTime() - temItem.getEndTime()) > 0) {
                        CustomizeTimer tem = new CustomizeTimer();
                        tem.setStartTime(temItem.getEndTime());
                        tem.setEndTime(nextItem.getStartTime());
                        tem.setMode(1);
                        tempList2.add(tem);
                    }
                }


                curPoi = -1;
                for (int i = 0; i < customizeTimers2.size(); i++) {
                    if (customizeTimers2.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime() &&
                            customizeTimers2.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                        LogUtil.d("curPoi->" + i);
                        curPoi = i;
                        break;
                    }
                }
                // Only a gap that starts right at the selected timer's end is filled. Gaps before
                // it are left for the left button.
                for (int i = 0; i < tempList2.size(); i++) {
                    if (tempList2.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                        timerCircleView.getCustomizeTimerList().add(tempList2.get(i));
                        timerCircleView.switchTimer(tempList2.get(i));
                        return;
                    }
                }
                // Moves to the next index, wrapping from the last to 0. An unmatched index of -1
                // also lands on 0, which selects the earliest timer.
                nextPoi = 0;
                if (curPoi == customizeTimers2.size() - 1) {
                    nextPoi = 0;
                } else {
                    nextPoi = curPoi + 1;
                }
                if (nextPoi >= 0 && customizeTimers2.size() > nextPoi) {
                    timerCircleView.switchTimer(customizeTimers2.get(nextPoi));
                }
                break;
        }
    }
}
