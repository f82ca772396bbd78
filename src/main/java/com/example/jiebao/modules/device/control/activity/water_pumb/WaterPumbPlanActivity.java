/*
 * Edits a water pump's daily schedule of up to 48 timers shown as arcs on a 24-hour dial, where
 * the dial angle is minutes of day times 0.25. initDevice resolves the target from the launch
 * extra, and initData loads the pump's timer data into the dial. The dial, the mode buttons, the
 * seek bar, the time dialogs and the left/right/delete handlers then edit that shared list and the
 * selected timer. The toolbar action text encodes the list into 48 "AutoTimeNN" byte entries and
 * sends them to the single device or the group. A one-minute Handler loop keeps the clock icon and
 * the current-mode label in step with the wall clock outside edit mode.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb;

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
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.TimerCircleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WaterPumbPlanActivity extends AbsBaseActivity {

    /**
     * Puts the address under "DeviceMacAddress", the same key initDevice reads, so the two must
     * stay in sync.
     */
    public static void open(Context context, String deviceMac) {
        Intent intent = new Intent(context, WaterPumbPlanActivity.class);
        intent.putExtra("DeviceMacAddress", deviceMac);
        context.startActivity(intent);
    }

    BackTitleBar top_toolbar;
    TimerCircleView timerCircleView;
    TextView tvMode, tvModeTitle, tvModeTips, tvValue;
    ImageView ivCicleIcon;
    View ivLeft, ivRight, editView, view1, view2, autoControlView;
    Button startTimeBtn, endTimeBtn, selectOutage, selectAuto, selectFeed;
    SeekBar gearsSeekbar;
    /**
     * Device whose timer data fills the dial and which sends the schedule; in group mode it is the
     * first group member's instance.
     */
    private WaterPump waterPump;
    /**
     * Only assigned in group mode; its id addresses the group command on save.
     */
    private Group group;
    private boolean isControlGroup = false;//是否群组控制

    /**
     * Must run before anything reads waterPump. The extra is first tried as a device address; if
     * no device matches, the same string is looked up as a group id.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
        if (waterPump == null) {
            isControlGroup = true;
            group = GroupManager.getInstance().getGroup(macAddress);
            // In group mode the schedule shown and edited is that of the group's first device,
            // found by its did.
            waterPump = (WaterPump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);
        } else {
            isControlGroup = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears both the repeating minute tick and any pending three-second post-save reload, so
        // neither touches views after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initData further down, because initData reads waterPump.getTimerData().
        initDevice();
        top_toolbar.setTitle(getString(R.string.text_water_customize));
        top_toolbar.showActionText(true);
        top_toolbar.setActionText(getString(R.string.text_done));
        top_toolbar.setOnBackTitleListener(new BackTitleBar.OnBackTitleListener() {
            @Override
            public void onClickActionText(BackTitleBar backTitleBar, TextView tvActionText) {
                super.onClickActionText(backTitleBar, tvActionText);
                // The device takes exactly 48 slots, so a longer list is rejected before anything
                // is sent or the loading indicator appears.
                if (timerCircleView.getCustomizeTimerList().size() > 48) {
                    showToast("timer error.");
                    return;
                }
                showLoading();
                Map<String, byte[]> code = new ConcurrentHashMap<>();
                List<CustomizeTimer> timerList;
                timerList = timerCircleView.getCustomizeTimerList();
                // Orders timers by ascending start minute so slot numbers follow the time of day.
                Collections.sort(timerList, new Comparator<CustomizeTimer>() {
                    @Override
                    public int compare(CustomizeTimer timer, CustomizeTimer t1) {

                        if (t1.getStartTime() < timer.getStartTime()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }

                });

                for (int i = 0; i < timerList.size(); i++) {
                    CustomizeTimer customizeTimer = timerList.get(i);
                    // Each timer becomes six bytes: start hour, start minute, end hour, end
                    // minute, mode minus one, gear. For example, 450 to 1080 minutes in mode 2 at
                    // gear 80 gives {7, 30, 18, 0, 1, 80}, so modes 1 to 3 go out as 0 to 2.
                    byte[] timerCode = new byte[]{(byte) (customizeTimer.getStartTime() / 60), (byte) (customizeTimer.getStartTime() % 60),
                            (byte) (customizeTimer.getEndTime() / 60), (byte) (customizeTimer.getEndTime() % 60)
                            , (byte) (customizeTimer.getMode() - 1), (byte) customizeTimer.getGears()};
                    // Pads the slot index to two digits, so index 5 becomes "AutoTime05" and index
                    // 12 becomes "AutoTime12".
                    code.put(i < 10 ? "AutoTime0" + i : "AutoTime" + i, timerCode);
                }
                // unused slots up to 48 are filled with 0xee
                if (timerList.size() != 48) {
                    for (int i = timerList.size(); i < 48; i++) {
                        byte[] timerCode = new byte[]{(byte) 0xee, (byte) 0xee
                                , (byte) 0xee, (byte) 0xee
                                , (byte) 0xee, (byte) 0xee};
                        code.put(i < 10 ? "AutoTime0" + i : "AutoTime" + i, timerCode);
                    }
                }

                // The same 48-entry map goes out either as a group timer command keyed by group id
                // or as a plain command to the one device.
                if (isControlGroup) {
                    waterPump.groupControlTimer(group.id, code);
                } else {
                    waterPump.sendCommand(code);
                }

                // The list is not confirmed here. After a fixed three seconds the dial is reloaded
                // from waterPump and edit mode is left, so the screen shows the device's stored
                // data rather than the local edit.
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
        initData();
        timerCircleView.setOnEditListener(new TimerCircleView.OnEditListener() {
            @Override
            public void onEdit(CustomizeTimer customizeTimer) {
                // onEdit takes a null argument as nothing selected.
                if (customizeTimer == null) return;
                // Has to be stored before selectMode, because mode 2 reads this field's gear to
                // place the seek bar.
                oprCustomizeTimer = customizeTimer;
                showEditView(true);

                selectMode(customizeTimer.mode);
                setTime(customizeTimer.startTime, customizeTimer.endTime);
            }

            @Override
            public void onAdd() {
                // view2 being visible means edit mode; outside it a tap either seeds a first timer
                // or selects the first one.
                if (view2.getVisibility() == View.VISIBLE) {

                    List<CustomizeTimer> timerList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerList, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer timer, CustomizeTimer t1) {

                            if (t1.getStartTime() < timer.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }

                    });
                    // Collects every uncovered stretch between consecutive timers. The last timer
                    // pairs with the first, so a gap can wrap past midnight; for example, timers
                    // 60–120 and 300–600 give gaps 120–300 and 600–60.
                    List<CustomizeTimer> list = new ArrayList<>();
                    for (int k = 0; k < timerList.size(); k++) {
                        CustomizeTimer t = timerList.get(k);
                        CustomizeTimer timer;
                        if (k + 1 == timerList.size()) {
                            timer = timerList.get(0);
                        } else {
                            timer = timerList.get(k + 1);
                        }


                        // A gap exists whenever the next start differs from this end. With one
                        // timer it pairs with itself, so 60–120 yields a gap from 120 to 60.
                        if (Math.abs(timer.getStartTime() - t.getEndTime()) > 0) {
                            CustomizeTimer t1 = new CustomizeTimer();
                            t1.setStartTime(t.getEndTime());
                            t1.setEndTime(timer.getStartTime());
                            // A filled gap starts in auto mode at gear 100.
                            t1.setGears(100);
                            t1.setMode(2);
                            list.add(t1);

                        }

                    }
                    // Only the first gap found in sorted order is added and selected. With an
                    // empty list there are no gaps and nothing changes.
                    if (list.size() > 0) {
                        CustomizeTimer timer = list.get(0);
                        timerCircleView.getCustomizeTimerList().add(timer);
                        timerCircleView.switchTimer(timer);
                        timerCircleView.invalidate();
                    }
                } else if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    // A 0-to-0 timer is the seed for an empty schedule. The clock loop treats
                    // start equal to end as active at any time of day.
                    CustomizeTimer t1 = new CustomizeTimer();
                    t1.setStartTime(0);
                    t1.setEndTime(0);
                    t1.setGears(100);
                    t1.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(t1);
                    oprCustomizeTimer = t1;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                } else {
                    // Outside edit mode with timers present, the first one is selected.
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }

            }

            @Override
            public void onAdd(double sweepAngle) {
                // This overload fills only the gap under the touch, and only while in edit mode.
                if (view2.getVisibility() == View.VISIBLE) {

                    List<CustomizeTimer> timerList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerList, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer timer, CustomizeTimer t1) {

                            if (t1.getStartTime() < timer.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }

                    });
                    List<CustomizeTimer> list = new ArrayList<>();
                    for (int k = 0; k < timerList.size(); k++) {
                        CustomizeTimer t = timerList.get(k);
                        CustomizeTimer timer;
                        if (k + 1 == timerList.size()) {
                            timer = timerList.get(0);
                        } else {
                            timer = timerList.get(k + 1);
                        }


                        if (Math.abs(timer.getStartTime() - t.getEndTime()) > 0) {
                            CustomizeTimer t1 = new CustomizeTimer();
                            t1.setStartTime(t.getEndTime());
                            t1.setEndTime(timer.getStartTime());
                            t1.setGears(100);
                            t1.setMode(2);
                            list.add(t1);

                        }

                    }
                    if (list.size() > 0) {
                        for (int k = 0; k < list.size(); k++) {
                            // A gap's arc begins at its start minute times 0.25 degrees and spans
                            // its getSweepAngle(). A gap starting at 600 minutes begins at 150
                            // degrees.
                            if (timerCircleView.isContain2((float) sweepAngle, (float) (list.get(k).getStartTime() * 0.25)
                                    , (float) (list.get(k).getStartTime() * 0.25 + list.get(k).getSweepAngle()))) {
                                CustomizeTimer timer = list.get(k);
                                timerCircleView.getCustomizeTimerList().add(timer);
                                timerCircleView.switchTimer(timer);
                                timerCircleView.invalidate();
                                // Stops at the first gap containing the touch; if none contains
                                // it, the list is left unchanged.
                                return;
                            }
                        }

                    }
                }

            }

            @Override
            public void onInitOk() {
            }
        });

        // Starts in display mode, which also kicks off the first clock tick through showEditView.
        showEditView(false);

        gearsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (oprCustomizeTimer != null) {
                    // The seek bar is offset by 30, so progress 0 stores gear 30 and progress 50
                    // stores gear 80. selectMode applies the reverse offset.
                    oprCustomizeTimer.setGears(seekBar.getProgress() + 30);
                    tvValue.setText(oprCustomizeTimer.getGears() + "");
                }
            }
        });
    }

    private void initData() {
        // Replaces the dial's list with the device's stored timers and clears the touch angle and
        // selection, dropping unsaved local edits.
        timerCircleView.setCustomizeTimerList(waterPump.getTimerData());
        timerCircleView.setmTouchAngle(-1.0);
        timerCircleView.setOprCustomizeTimer(null);
        timerCircleView.invalidate();
    }


    /**
     * Timer the activity's edit widgets act on. It is set by onEdit and the seeding paths, and
     * read by selectMode, the seek bar and both time dialogs. It is kept apart from
     * timerCircleView.getOprCustomizeTimer(), which the arrow, delete and mode buttons use.
     */
    CustomizeTimer oprCustomizeTimer;
    /**
     * Holds either a device MAC or, when no device matches, a group id.
     */
    String macAddress;

    public void setTime(int startTime, int endTime) {
        int hour = startTime / 60;
        int minutes = startTime % 60;
        // Splits minutes of day into hour and minute and zero-pads each, so 545 shows as "09:05".
        startTimeBtn.setText((hour < 10 ? "0" + hour : (hour + "")) + ":" + (minutes < 10 ? ("0" + minutes) : (minutes + "")));

        hour = endTime / 60;
        minutes = endTime % 60;
        endTimeBtn.setText((hour < 10 ? "0" + hour : (hour + "")) + ":" + (minutes < 10 ? ("0" + minutes) : (minutes + "")));


    }

    /**
     * The visibility of view2 set here also works as the edit-mode flag that both onAdd callbacks
     * check. The done action is offered only while editing.
     */
    public void showEditView(boolean visibility) {
        if (visibility) {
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
            // Removes any queued tick before sending a new one, so repeated calls keep a single
            // one-minute chain running.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessage(0);
            tvMode.setVisibility(View.VISIBLE);
            top_toolbar.showActionText(false);
            editView.setVisibility(View.GONE);
        }


    }

    /**
     * Highlights one of the three mode buttons and sets the title and tips. Only auto mode shows
     * the gear controls.
     */
    public void selectMode(int mode) {
        switch (mode) {
            case 1://断流模式
                selectOutage.setBackgroundResource(R.drawable.btn_outage_bg);
                selectAuto.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectFeed.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectOutage.setTextColor(getResources().getColor(R.color.color_white));
                selectAuto.setTextColor(getResources().getColor(R.color.black));
                selectFeed.setTextColor(getResources().getColor(R.color.black));
                tvModeTitle.setText(getString(R.string.text_outage_mode));
                tvModeTips.setText(getString(R.string.text_outage_tips));
                autoControlView.setVisibility(View.GONE);
                break;
            case 2://自动模式
                selectOutage.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectAuto.setBackgroundResource(R.drawable.btn_auto);
                selectFeed.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectOutage.setTextColor(getResources().getColor(R.color.black));
                selectAuto.setTextColor(getResources().getColor(R.color.color_white));
                selectFeed.setTextColor(getResources().getColor(R.color.black));
                tvModeTitle.setText(getString(R.string.text_auto_mode));
                tvModeTips.setText(getString(R.string.text_auto_tips));
                autoControlView.setVisibility(View.VISIBLE);
                // Dereferences oprCustomizeTimer, so that field must be set before mode 2 is
                // selected.
                gearsSeekbar.setProgress(oprCustomizeTimer.getGears() - 30);
                tvValue.setText(oprCustomizeTimer.getGears() + "");
                break;
            case 3://喂料模式
                selectOutage.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectAuto.setBackgroundResource(R.drawable.btn_corner_not_select);
                selectFeed.setBackgroundResource(R.drawable.btn_feed);

                selectOutage.setTextColor(getResources().getColor(R.color.black));
                selectAuto.setTextColor(getResources().getColor(R.color.black));
                selectFeed.setTextColor(getResources().getColor(R.color.color_white));
                tvModeTitle.setText(getString(R.string.text_feed_mode2));
                tvModeTips.setText(getString(R.string.text_feed_tips));
                autoControlView.setVisibility(View.GONE);
                break;
            // Any other mode value leaves the buttons and texts as they were.
            default:
                break;
        }
    }

    // Rotates the clock icon to the current time and shows the mode active now; repeats every minute
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            // A quarter degree per minute maps 1440 minutes onto 360 degrees; at 14:30 the minute
            // count is 870, giving 217.5 degrees.
            float rotation = (float) ((hour * 60 + minute) * 0.25);
            ivCicleIcon.setRotation(rotation);
            // With no timers at all, the outage label is shown.
            if (timerCircleView.getCustomizeTimerList().size() != 0) {
                boolean isContain = false;
                for (int i = 0; i < timerCircleView.getCustomizeTimerList().size(); i++) {
                    CustomizeTimer timer = timerCircleView.getCustomizeTimerList().get(i);
                    float startAngle = (float) (timer.getStartTime() * 0.25);
                    float endAngle = (float) (timer.getStartTime() * 0.25 + timer.getSweepAngle());

                    // A timer whose start equals its end is taken as covering the whole day, so it
                    // wins as soon as the loop reaches it.
                    if (timer.getStartTime() == timer.getEndTime()) {
                        tvMode.setText(timer.getMode() == 1 ? getString(R.string.text_outage) :
                                (timer.getMode() == 2 ? getString(R.string.text_auto) : getString(R.string.text_feed)));
                        isContain = true;
                        break;
                    }
                    // Compares the current angle with the timer's arc. The first timer that
                    // contains it sets the label.
                    isContain = timerCircleView.isContain(rotation, startAngle, endAngle);

                    if (isContain) {
                        tvMode.setText(timer.getMode() == 1 ? getString(R.string.text_outage) :
                                (timer.getMode() == 2 ? getString(R.string.text_auto) : getString(R.string.text_feed)));
                        break;
                    }
                }
                // A moment not covered by any timer is shown as outage.
                if (!isContain) {
                    tvMode.setText(getString(R.string.text_outage));
                }
            } else {
                tvMode.setText(getString(R.string.text_outage));
            }

            // Reschedules itself every 60 seconds until onDestroy or showEditView removes the
            // message.
            mHandler.sendEmptyMessageDelayed(0, 1000 * 60);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pumb_plan;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * Click handler shared by the arrow, delete, time, mode-choice and mode-label views,
     * dispatched on view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Stepping left needs a selected timer; otherwise the click does nothing.
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<CustomizeTimer> timerList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerList, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer timer, CustomizeTimer t1) {

                            if (t1.getStartTime() < timer.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }

                    });
                    // Stays -1 if no timer matches the selection by start and end. The wrap logic
                    // below then yields -2, which the bounds check skips.
                    int poi = -1;
                    List<CustomizeTimer> list = new ArrayList<>();
                    for (int k = 0; k < timerList.size(); k++) {
                        CustomizeTimer t = timerList.get(k);
                        CustomizeTimer timer;
                        if (k + 1 == timerList.size()) {
                            timer = timerList.get(0);
                        } else {
                            timer = timerList.get(k + 1);
                        }


                        // Gaps found while stepping are marked as outage timers and get no gear.
                        if (Math.abs(timer.getStartTime() - t.getEndTime()) > 0) {
                            CustomizeTimer t1 = new CustomizeTimer();
                            t1.setStartTime(t.getEndTime());
                            t1.setEndTime(timer.getStartTime());
                            t1.setMode(1);
                            list.add(t1);

                        }
                    }
                    // Finds the selected timer by equal start and end minutes rather than by
                    // identity.
                    for (int k = 0; k < timerList.size(); k++) {
                        if (timerList.get(k).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime()
                                && timerList.get(k).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            poi = k;
                            LogUtil.d("curPoi->" + poi);
                            break;
                        }
                    }
                    // A gap touching either side of the selection is added and selected ahead of
                    // the neighbouring timer. Stepping through a gapped schedule therefore turns
                    // each gap it reaches into an outage timer.
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime()
                                || list.get(k).getEndTime() == timerCircleView.getOprCustomizeTimer().getStartTime()) {
                            timerCircleView.getCustomizeTimerList().add(list.get(k));
                            timerCircleView.switchTimer(list.get(k));
                            return;
                        }
                    }
                    int idx;
                    // Wraps from the first timer to the last one.
                    if (poi == 0) {
                        idx = timerList.size() - 1;
                    } else {
                        idx = poi - 1;
                    }
                    if (idx >= 0 && timerList.size() > idx) {
                        timerCircleView.switchTimer(timerList.get(idx));
                    }
                }
                break;
            case R.id.iv_right:

                // With an empty list the right arrow seeds a whole-day auto timer at gear 100 and
                // selects it.
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer t = new CustomizeTimer();
                    t.setStartTime(0);
                    t.setEndTime(0);
                    t.setGears(100);
                    t.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(t);
                    timerCircleView.switchTimer(t);
                    return;
                }
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<CustomizeTimer> timerList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerList, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer timer, CustomizeTimer t1) {

                            if (t1.getStartTime() < timer.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }

                    });
                    int poi = -1;
                    List<CustomizeTimer> list = new ArrayList<>();
                    for (int k = 0; k < timerList.size(); k++) {
                        CustomizeTimer t = timerList.get(k);
                        CustomizeTimer timer;
                        if (k + 1 == timerList.size()) {
                            timer = timerList.get(0);
                        } else {
                            timer = timerList.get(k + 1);
                        }


                        if (Math.abs(timer.getStartTime() - t.getEndTime()) > 0) {
                            CustomizeTimer t1 = new CustomizeTimer();
                            t1.setStartTime(t.getEndTime());
                            t1.setEndTime(timer.getStartTime());
                            t1.setMode(1);
                            list.add(t1);
                        }
                    }
                    for (int k = 0; k < timerList.size(); k++) {
                        if (timerList.get(k).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime()
                                && timerList.get(k).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            poi = k;
                            LogUtil.d("curPoi->" + poi);
                            break;
                        }
                    }
                    for (int k = 0; k < list.size(); k++) {
                        // Unlike the left arrow, only the gap beginning where the selection ends
                        // is picked up.
                        if (list.get(k).getStartTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            timerCircleView.getCustomizeTimerList().add(list.get(k));
                            timerCircleView.switchTimer(list.get(k));
                            return;
                        }
                    }
                    int idx;
                    // Wraps from the last timer to the first. An unmatched selection (poi -1)
                    // lands on index 0.
                    if (poi == timerList.size() - 1) {
                        idx = 0;
                    } else {
                        idx = poi + 1;
                    }
                    if (idx >= 0 && timerList.size() > idx) {
                        timerCircleView.switchTimer(timerList.get(idx));
                    }
                }

                break;
            case R.id.btn_delete:
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    List<CustomizeTimer> timerList = timerCircleView.getCustomizeTimerList();
                    Collections.sort(timerList, new Comparator<CustomizeTimer>() {
                        @Override
                        public int compare(CustomizeTimer timer, CustomizeTimer t1) {

                            if (t1.getStartTime() < timer.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }

                    });
                    // Matches the selection by start and end minutes, then removes that entry.
                    for (int i = 0; i < timerList.size(); i++) {
                        if (timerList.get(i).getStartTime() == timerCircleView.getOprCustomizeTimer().getStartTime()
                                && timerList.get(i).getEndTime() == timerCircleView.getOprCustomizeTimer().getEndTime()) {
                            CustomizeTimer timer = null;
                            // The next timer is picked before removing; deleting the last of two
                            // or more wraps to the first. A lone timer leaves nothing to select.
                            if (timerList.size() > i + 1) {
                                timer = timerList.get(i + 1);
                            } else if (timerList.size() >= 2) {
                                timer = timerList.get(0);
                            }
                            timerCircleView.getCustomizeTimerList().remove(timerList.get(i));
                            timerCircleView.invalidate();
                            if (timer != null)
                                timerCircleView.switchTimer(timer);
                            break;
                        }
                    }

                    // Once the list is empty, the touch angle and selection are reset so the dial
                    // shows no current timer.
                    if (timerCircleView.getCustomizeTimerList().size() == 0) {

                        timerCircleView.setTouchAngle(-1.0);
                        timerCircleView.setOprCustomizeTimer(null);
                        timerCircleView.invalidate();
                    }
                }

                break;
            case R.id.btn_start_time:

                // The guard checks the dial's selection, while the dialog below is seeded from the
                // activity's oprCustomizeTimer.
                if (timerCircleView.getOprCustomizeTimer() == null) return;
                // Splits the start minute into hour and minute for the picker; 465 opens at 7 and
                // 45.
                AppDialog.showSetTime(this, oprCustomizeTimer.getStartTime() / 60, oprCustomizeTimer.getStartTime() % 60, new AppDialog.TimerSetListener() {
                    @Override
                    public void setTimer(int hour, int minutes) {
                        LogUtil.d("hour:" + hour + ",minutes:" + minutes);
                        // The chosen time goes back as minutes of day, so 7:45 becomes 465. The
                        // dial's setStartTime applies it.
                        timerCircleView.setStartTime(hour * 60 + minutes);
                    }
                }).show();


                break;
            case R.id.btn_end_time:
                if (timerCircleView.getOprCustomizeTimer() == null) return;
                AppDialog.showSetTime(this, oprCustomizeTimer.getEndTime() / 60, oprCustomizeTimer.getEndTime() % 60, new AppDialog.TimerSetListener() {
                    @Override
                    public void setTimer(int hour, int minutes) {
                        // Same conversion as the start dialog, applied through the dial's
                        // setEndTime.
                        timerCircleView.setEndTime(hour * 60 + minutes);
                    }
                }).show();
                break;
            case R.id.btn_select_outage:
                // Outage and feed reset the gear to 0, and auto resets it to 100. selectMode then
                // refreshes the buttons and texts.
                if (timerCircleView.getOprCustomizeTimer() != null) {
                    timerCircleView.getOprCustomizeTimer().setMode(1);
                    timerCircleView.getOprCustomizeTimer().setGears(0);
                    selectMode(timerCircleView.getOprCustomizeTimer().mode);
                }
                // Redraws even when nothing is selected.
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
            // All three mode labels enter edit mode the same way. An empty schedule gets a
            // whole-day auto timer at gear 100, and otherwise the first timer is selected.
            case R.id.tv_outage:
                showEditView(true);

                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer t1 = new CustomizeTimer();
                    t1.setStartTime(0);
                    t1.setEndTime(0);
                    t1.setGears(100);
                    t1.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(t1);
                    oprCustomizeTimer = t1;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                } else {
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
                break;
            case R.id.tv_auto:

                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer t1 = new CustomizeTimer();
                    t1.setStartTime(0);
                    t1.setEndTime(0);
                    t1.setGears(100);
                    t1.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(t1);
                    oprCustomizeTimer = t1;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();
                } else {
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
                break;
            case R.id.tv_feed:
                showEditView(true);
                if (timerCircleView.getCustomizeTimerList().size() == 0) {
                    CustomizeTimer t1 = new CustomizeTimer();
                    t1.setStartTime(0);
                    t1.setEndTime(0);
                    t1.setGears(100);
                    t1.setMode(2);
                    timerCircleView.getCustomizeTimerList().add(t1);
                    oprCustomizeTimer = t1;
                    timerCircleView.switchTimer(oprCustomizeTimer);
                    timerCircleView.invalidate();

                } else {
                    timerCircleView.switchTimer(timerCircleView.getCustomizeTimerList().get(0));
                }
                break;
            default:
                break;
        }

    }
}
