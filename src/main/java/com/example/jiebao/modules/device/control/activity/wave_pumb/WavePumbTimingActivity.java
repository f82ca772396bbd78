/*
 * Lets the user edit the daily timer schedule of a wave pump, or of a pump group, on a circular
 * timeline and then send it. At startup, initDevice resolves the target and initData seeds the
 * circle view with the pump's stored timers. Taps and view callbacks move the selection between
 * timers and between the gaps that separate them. ModeSelectionActivity edits a timer and hands it
 * back through onActivityResult with request code 1. The done action encodes up to 48 timers as
 * 8-byte entries and sends them to the group through HttpManage, or to the single pump through
 * sendCommand. The circle view's timer list and oprCustomizeTimer are the state that every handler
 * reads and changes.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.WavePump;
import com.galraro.model.WavePumpTimer;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;
import com.example.jiebao.http.HttpManage;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class WavePumbTimingActivity extends AbsBaseActivity {

    /**
     * Holds the "DeviceMacAddress" extra. It is either a device key known to DeviceManager or,
     * when no device matches, a key that GroupManager.getGroup resolves.
     */
    String macAddress;
    /**
     * Timer last shown in the mode panel. It is set on edit, on init and on activity results, and
     * cleared when the list becomes empty. The rl_mode tap passes it to ModeSelectionActivity.
     */
    WavePumpTimer oprCustomizeTimer;
    BackTitleBar top_toolbar;

    Button startTimeBtn,endTimeBtn;
    WavePumbTimerCircleView timerCircleView;

    View ivLeft,ivRight ;
    View modeView,notSelctView;
    TextView tvMode,tvModeTitle,tvModeTips;
    ImageView ivModeIcon;

    /**
     * For a group this is the first member's pump, so that pump's timer data seeds the editor and
     * receives any linkage timer.
     */
    private WavePump wavePump;
    /**
     * Set only when isControlGroup is true; its id addresses the group timer request.
     */
    private Group group;
    /**
     * When true, the edited list is also stored on the pump through setLinkageTimer on done.
     */
    private boolean isFromLinkage=false;
    /**
     * True when the address matched no single device, which switches the done action to the HTTP
     * group request.
     */
    private boolean isControlGroup=false;

    /**
     * Opens the editor for a device or group key; the linkage extra is absent, so initDevice reads
     * it as false.
     */
    public static void open(Context sourceActivity, String macAddress) {
        Intent intent = new Intent(sourceActivity, WavePumbTimingActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);

        sourceActivity.startActivity(intent);
    }

    /**
     * Same as the two-argument open, plus the "isFromLinkage" flag that makes done also call
     * setLinkageTimer.
     */
    public static void open(Context sourceActivity, String macAddress,boolean isFromLinkage) {
        Intent intent = new Intent(sourceActivity, WavePumbTimingActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        intent.putExtra("isFromLinkage", isFromLinkage);

        sourceActivity.startActivity(intent);
    }


    /**
     * Resolves the target from the intent extras. A direct device hit means single-pump control;
     * otherwise the key is treated as a group.
     */
    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");

        wavePump = (WavePump) DeviceManager.getInstance().getDevice(macAddress);

        isFromLinkage=getIntent().getBooleanExtra("isFromLinkage",false);

        // A null device lookup is the only signal that the key names a group.
        if(wavePump==null){

            isControlGroup=true;

            group = GroupManager.getInstance().getGroup(macAddress);

            // Requires the group to have at least one member device, since get(0) is taken
            // unconditionally; that member's did picks the representative pump.
            wavePump = (WavePump) DeviceManager.getInstance().getDeviceForDid(group.getGroupDeviceList().get(0).did);

        }else {
            isControlGroup=false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return new BaseActivityPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initData below, which reads wavePump.getTimerData().
        initDevice();

        top_toolbar.setTitle(getString(R.string.text_customize));
        top_toolbar.showActionText(true);
        top_toolbar.setActionText(getString(R.string.text_done));
        top_toolbar.setOnBackTitleListener(new BackTitleBar.OnBackTitleListener() {
            @Override
            public void onClickActionText(BackTitleBar backTitleBar, TextView actionTextView) {
                super.onClickActionText(backTitleBar, actionTextView);

                // The device frame holds 48 slots (AutoTime00 to AutoTime47), so a longer list is
                // rejected before anything is sent.
                if(timerCircleView.getCustomizeTimerList().size()>48){
                    showToast("timer error.");
                    return;
                }
                showLoading();

                // Maps slot keys to 8-byte timer entries; after both loops it holds exactly 48
                // keys.
                ConcurrentHashMap<String,byte[]> mapTimer = new ConcurrentHashMap<>();

                List<WavePumpTimer> timerList=timerCircleView.getCustomizeTimerList();

                // Orders timers by ascending start time so that slot numbers follow the time of
                // day; the same comparator is repeated in every handler below.
                Collections.sort(timerList, new Comparator<WavePumpTimer>() {
                    @Override
                    public int compare(WavePumpTimer t1, WavePumpTimer t2) {
                        if (t2.getStartTime() < t1.getStartTime()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });

                byte[] time=null;
                for(int i=0;i<timerList.size();i++){
                    WavePumpTimer timer=timerList.get(i);
                    time=new byte[8];
                    // Times are minutes of the day split into hour and minute bytes. For example,
                    // start 570 gives bytes 9 and 30, and end 1380 gives 23 and 0.
                    time[0]=(byte)(timer.getStartTime()/60);
                    time[1]=(byte)(timer.getStartTime()%60);
                    time[2]=(byte)(timer.getEndTime()/60);
                    time[3]=(byte)(timer.getEndTime()%60);
                    time[4]=(byte)(timer.getMode());

                    // Modes 3 and 5 send a fixed 100 in byte 5 and ignore the timer's own flow and
                    // frequency.
                    if(timer.getMode()==3||timer.getMode()==5){
                        time[5]=(byte)(100);
                        time[6]=(byte)(0);
                        time[7]=(byte)(0);
                    }else if(timer.getMode()==2){
                        time[5]=(byte)(timer.getFlow());
                        time[6]=(byte)(timer.getFreq());
                        time[7]=(byte)(0);
                    }else if(timer.getMode()==4){
                        time[5]=(byte)(timer.getFlow());
                        time[6]=(byte)(0);
                        time[7]=(byte)(0);
                    }else {
                        time[5]=(byte)(timer.getFlow());
                        time[6]=(byte)(timer.getFreq());
                        time[7]=(byte)(timer.getPulseTide()?1:0);
                    }

                    // Keys are zero-padded to two digits, so i=3 gives "AutoTime03" and i=12 gives
                    // "AutoTime12".
                    mapTimer.put(i<10?"AutoTime"+"0"+i:"AutoTime"+i,time);
                }

                // Unused slots up to 48 are filled with 0xEE
                if(timerList.size()!=48){
                    // Starts at the first unused index. With 5 timers this fills AutoTime05 to
                    // AutoTime47 with 43 filler entries.
                    for(int i=timerList.size();i<48;i++){
                        // Each unused slot gets its own array.
                        time=new byte[]{(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE,(byte)0xEE};

                        mapTimer.put(i<10?"AutoTime"+"0"+i:"AutoTime"+i,time);
                    }
                }

                // A group goes to the server by group id and a single pump gets the map directly.
                // A failed group request shows a toast; finish() below does not wait for it.
                if(isControlGroup){

                    HttpManage.getInstance().controlGroupTimer(group.id, mapTimer, new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            LogUtil.d("onError");
                            ToastUtil.getInstance().shortToast(getString(R.string.text_control_group_fail));
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            LogUtil.d(response);
                        }
                    });

                }else {
                    wavePump.sendCommand(mapTimer);
                }

                // Runs regardless of whether the send succeeds; the pump keeps the view's current
                // list for linkage use.
                if(isFromLinkage){

                    wavePump.setLinkageTimer(timerCircleView.getCustomizeTimerList());

                }

                // Closes right after dispatching, so the callbacks above run after the screen is
                // gone.
                finish();

            }
        });

        // Seeds the circle view only after the done listener is installed and the device is
        // resolved.
        initData();

        timerCircleView.setOnEditListener(new WavePumbTimerCircleView.OnEditListener() {
            @Override
            public void onEdit(WavePumpTimer timer) {

                // A null edit from the view is ignored and the panel keeps its current content.
                if(null==timer){
                    return;
                }

                oprCustomizeTimer=timer;

                // Mirrors the edited timer in the mode panel and in the start and end time
                // buttons.
                selectMode(timer.mode);

                setTime(timer.startTime,timer.endTime);
            }

            @Override
            public void onAdd() {

                // Fills the first free gap. The list is sorted, the gaps between consecutive
                // timers are computed, and the earliest gap becomes a new timer.
                List<WavePumpTimer> timerList = timerCircleView.getCustomizeTimerList();

                Collections.sort(timerList, new Comparator<WavePumpTimer>() {
                    @Override
                    public int compare(WavePumpTimer t1, WavePumpTimer t2) {
                        if (t2.getStartTime() < t1.getStartTime()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });

                List<WavePumpTimer> pumpTimerList = new ArrayList<>();

                for(int i=0;i<timerList.size();i++){

                    WavePumpTimer wavePumpTimer=timerList.get(i);

                    WavePumpTimer nextTimer;
                    // The last timer is paired with the first, so the gap that wraps past midnight
                    // is included.
                    if((i+1)==timerList.size()){
                        nextTimer=timerList.get(0);
                    }else {
                        nextTimer=timerList.get(i+1);
                    }

                    // Any inequality counts as a gap. With timers 60–120 and 180–240, the gaps are
                    // 120–180 and 240–60, the second wrapping across midnight.
                    if(Math.abs(nextTimer.getStartTime()-wavePumpTimer.getEndTime())>0){
                        WavePumpTimer timer = new WavePumpTimer();
                        timer.setStartTime(wavePumpTimer.getEndTime());
                        timer.setEndTime(nextTimer.getStartTime());
                        timer.setFlow(100);
                        timer.setFreq(95);
                        timer.setMode(1);
                        timer.setPulseTide(false);
                        pumpTimerList.add(timer);
                    }
                }

                // With no gap the tap does nothing. A gap always exists once two neighbours do not
                // touch.
                if(pumpTimerList.size()>0){

                    WavePumpTimer timer = pumpTimerList.get(0);

                    // The gap timer goes to ModeSelectionActivity and is added to the list at
                    // once. onActivityResult later swaps in the edited copy through replaceTimer.
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);

                    timerCircleView.getCustomizeTimerList().add(timer);

                    timerCircleView.switchTimer(timer);

                    timerCircleView.invalidate();

                }

            }

            @Override
            public void onAdd2(double mAngle) {

                // Same gap computation as onAdd, but it picks the gap that contains the touched
                // angle instead of the first one.
                List<WavePumpTimer> timerList = timerCircleView.getCustomizeTimerList();

                Collections.sort(timerList, new Comparator<WavePumpTimer>() {
                    @Override
                    public int compare(WavePumpTimer t1, WavePumpTimer t2) {
                        if (t2.getStartTime() < t1.getStartTime()) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });

                List<WavePumpTimer> pumpTimerList = new ArrayList<>();

                for(int i=0;i<timerList.size();i++){

                    WavePumpTimer wavePumpTimer=timerList.get(i);

                    WavePumpTimer nextTimer;
                    if((i+1)==timerList.size()){
                        nextTimer=timerList.get(0);
                    }else {
                        nextTimer=timerList.get(i+1);
                    }

                    if(Math.abs(nextTimer.getStartTime()-wavePumpTimer.getEndTime())>0){
                        WavePumpTimer timer = new WavePumpTimer();
                        timer.setStartTime(wavePumpTimer.getEndTime());
                        timer.setEndTime(nextTimer.getStartTime());
                        timer.setFlow(100);
                        timer.setFreq(95);
                        timer.setMode(1);
                        timer.setPulseTide(false);
                        pumpTimerList.add(timer);
                    }
                }

                if(pumpTimerList.size()>0){

                    for(int t=0;t<pumpTimerList.size();t++){

                        // One minute equals 0.25 degrees (1440 minutes make 360). A gap starting
                        // at 480 begins at 120 degrees and spans getSweepAngle from there.
                        if(timerCircleView.isContain2((float) mAngle,(float) (pumpTimerList.get(t).getStartTime()*0.25),(float) ((pumpTimerList.get(t).getStartTime()*0.25)+pumpTimerList.get(t).getSweepAngle()))){
                            WavePumpTimer timer = pumpTimerList.get(t);

                            startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);

                            timerCircleView.getCustomizeTimerList().add(timer);

                            timerCircleView.switchTimer(timer);

                            timerCircleView.invalidate();
                            // Only the first gap that contains the angle is added; if none
                            // contains it, nothing changes.
                            return;
                        }

                    }

                }

            }

            @Override
            public void onFirstAdd(WavePumpTimer timer) {
                // The view supplies the timer to create; only mode selection is opened here, and
                // the result path adds the timer.
                startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);
            }

            @Override
            public void onSelectMode() {
                // Edits the view's currently selected timer, which the result path then replaces
                // in the list.
                startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timerCircleView.getOprCustomizeTimer()), 1);
            }

            @Override
            public void onInitOk() {

                // Runs when the view reports it is ready. It selects the earliest-starting timer,
                // or shows the empty state.
                if(timerCircleView.getCustomizeTimerList().size()>0){

                    List<WavePumpTimer> timerList=timerCircleView.getCustomizeTimerList();

                    Collections.sort(timerList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer t1, WavePumpTimer t2) {
                            if (t2.getStartTime() < t1.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });

                    // After the sort, index 0 is the earliest start of the day.
                    timerCircleView.switchTimer(timerList.get(0));

                    oprCustomizeTimer=timerList.get(0);;

                    selectMode(timerList.get(0).mode);
                }else {

                    // Empty-state reset that clears the selection, touch angle, time labels and
                    // mode panel; btn_delete repeats the same block.
                    oprCustomizeTimer=null;
                    timerCircleView.setTouchAngle(-1);
                    timerCircleView.setOprCustomizeTimer(null);
                    startTimeBtn.setText("00:00");
                    endTimeBtn.setText("00:00");

                    notSelctView.setVisibility(View.VISIBLE);
                    modeView.setBackgroundResource(R.drawable.bg_rect_default);
                    ivModeIcon.setVisibility(View.INVISIBLE);
                    tvModeTitle.setText("");
                    tvModeTips.setText("");

                }
            }


        });

    }

    /**
     * Makes the mode panel visible and applies the background, icon and texts for modes 1 to 5.
     * Any other value leaves the previous visuals but still hides notSelctView.
     */
    private void selectMode(int mode) {
        ivModeIcon.setVisibility(View.VISIBLE);
        notSelctView.setVisibility(View.GONE);

        switch (mode){
            case 1:
                modeView.setBackgroundResource(R.drawable.bg_rect_classic);
                ivModeIcon.setImageResource(R.mipmap.classic_ic);
                tvModeTitle.setText(getString(R.string.text_classic_mode));
                tvModeTips.setText(getString(R.string.text_classic_tips));
                break;
            case 2:
                modeView.setBackgroundResource(R.drawable.bg_rect_sine);
                ivModeIcon.setImageResource(R.mipmap.sine_ic);
                tvModeTitle.setText(getString(R.string.text_sine_mode));
                tvModeTips.setText(getString(R.string.text_sine_tips));
                break;
            case 3:
                modeView.setBackgroundResource(R.drawable.bg_rect_radom);
                ivModeIcon.setImageResource(R.mipmap.radom_ic);
                tvModeTitle.setText(getString(R.string.text_radom_mode));
                tvModeTips.setText(getString(R.string.text_radom_tips));
                break;
            case 4:
                modeView.setBackgroundResource(R.drawable.bg_rect_constant_speed);
                ivModeIcon.setImageResource(R.mipmap.constantspeed_ic);
                tvModeTitle.setText(getString(R.string.text_constant_speed_mode));
                tvModeTips.setText(getString(R.string.text_constant_speed_tips));
                break;
            case 5:
                modeView.setBackgroundResource(R.drawable.bg_rect_feeding);
                ivModeIcon.setImageResource(R.mipmap.feeding_ic);
                tvModeTitle.setText(getString(R.string.text_feeding_mode));
                tvModeTips.setText(getString(R.string.text_feeding_tips));
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wave_pump_timing;
    }

    private void initData() {

        // Touch angle -1 means no touch position, matching the value set in the empty-state
        // resets.
        timerCircleView.setManually(false);
        timerCircleView.setFeedSwitch(false);
        timerCircleView.setmTouchAngle(-1);

        // For a group this loads the first member pump's schedule, not a merged one.
        timerCircleView.setCustomizeTimerList(wavePump.getTimerData());

    }

    /**
     * Formats minutes of the day as HH:MM on the two time buttons. For example, 545 gives "09:05"
     * and 1380 gives "23:00".
     */
    public  void setTime(int startTime,int endTime){

        int startTimeHour=startTime/60;
        int startTimeMin=startTime%60;

        // Manual zero padding for single digits; values of 10 and above are used as they are.
        String hour=startTimeHour<10?"0"+startTimeHour:startTimeHour+"";
        String min=startTimeMin<10?"0"+startTimeMin:startTimeMin+"";

        startTimeBtn.setText(hour+":"+min);

        int endTimeHour=endTime/60;
        int endTimeMin=endTime%60;

        String hour2=endTimeHour<10?"0"+endTimeHour:endTimeHour+"";
        String min2=endTimeMin<10?"0"+endTimeMin:endTimeMin+"";

        endTimeBtn.setText(hour2+":"+min2);

    }

    public void onClick(View view){

        switch (view.getId()){
            // Steps the selection backward. An uncovered gap touching the current timer is added
            // and selected first; otherwise the selection moves to the previous timer.
            case R.id.iv_left:

                if(timerCircleView.getOprCustomizeTimer()!=null){

                    List<WavePumpTimer> timerList = timerCircleView.getCustomizeTimerList();

                    Collections.sort(timerList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer t1, WavePumpTimer t2) {
                            if (t2.getStartTime() < t1.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });

                    // Same wrap-around gap list as in onAdd; these gap timers leave pulseTide at
                    // its default.
                    List<WavePumpTimer> pumpTimerList = new ArrayList<>();

                    for(int i=0;i<timerList.size();i++){

                        WavePumpTimer wavePumpTimer=timerList.get(i);

                        WavePumpTimer nextTimer;
                        if((i+1)==timerList.size()){
                            nextTimer=timerList.get(0);
                        }else {
                            nextTimer=timerList.get(i+1);
                        }

                        if(Math.abs(nextTimer.getStartTime()-wavePumpTimer.getEndTime())>0){
                            WavePumpTimer timer = new WavePumpTimer();
                            timer.setStartTime(wavePumpTimer.getEndTime());
                            timer.setEndTime(nextTimer.getStartTime());
                            timer.setFlow(100);
                            timer.setFreq(95);
                            timer.setMode(1);
                            pumpTimerList.add(timer);
                        }
                    }


                    // Matches the current timer by start and end values rather than by reference;
                    // -1 means it was not found.
                    int cur=-1;
                    for(int i=0;i<timerList.size();i++){
                        if(timerList.get(i).getStartTime()==timerCircleView.getOprCustomizeTimer().getStartTime()
                                &&timerList.get(i).getEndTime()==timerCircleView.getOprCustomizeTimer().getEndTime()){

                            cur=i;
                            LogUtil.d("curPoi->"+cur);
                            break;
                        }
                    }

                    for(int i=0;i<pumpTimerList.size();i++){

                        // A gap on either side qualifies, either one starting at the current end
                        // or one ending at the current start. The first match in gap order is
                        // added and selected.
                        if(pumpTimerList.get(i).getStartTime()==timerCircleView.getOprCustomizeTimer().getEndTime()
                                ||pumpTimerList.get(i).getEndTime()==timerCircleView.getOprCustomizeTimer().getStartTime()){
                            timerCircleView.getCustomizeTimerList().add(pumpTimerList.get(i));
                            timerCircleView.switchTimer(pumpTimerList.get(i));
                            return;
                        }

                    }

                    // Wraps from the first timer to the last. With 3 timers, cur 0 selects index
                    // 2.
                    if(cur!=-1){

                        int oprIndex=0;
                        if(cur==0){
                            oprIndex=timerList.size()-1;
                        }else {
                            oprIndex=cur-1;
                        }

                        if(oprIndex>=0&&timerList.size()>oprIndex){
                            timerCircleView.switchTimer(timerList.get(oprIndex));
                        }
                    }
                }

                break;
            // Steps the selection forward, creating a first timer when the list is empty.
            case R.id.iv_right:

                // An empty list gets a default 00:00–00:00 mode-1 timer with flow 100 and
                // frequency 95, which is selected and opened for mode selection.
                if(timerCircleView.getCustomizeTimerList().size()==0){

                    WavePumpTimer timer = new WavePumpTimer();
                    timer.setStartTime(0);
                    timer.setEndTime(0);
                    timer.setFlow(100);
                    timer.setFreq(95);
                    timer.setMode(1);

                    timerCircleView.getCustomizeTimerList().add(timer);

                    timerCircleView.switchTimer(timer);

                    timerCircleView.invalidate();

                    // Returning here skips the gap logic, which needs an existing selection.
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", timer), 1);
                    return;
                }

                if(timerCircleView.getOprCustomizeTimer()!=null){

                    List<WavePumpTimer> timerList = timerCircleView.getCustomizeTimerList();

                    Collections.sort(timerList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer t1, WavePumpTimer t2) {
                            if (t2.getStartTime() < t1.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });

                    List<WavePumpTimer> pumpTimerList = new ArrayList<>();

                    for(int i=0;i<timerList.size();i++){

                        WavePumpTimer wavePumpTimer=timerList.get(i);

                        WavePumpTimer nextTimer;
                        if((i+1)==timerList.size()){
                            nextTimer=timerList.get(0);
                        }else {
                            nextTimer=timerList.get(i+1);
                        }

                        if(Math.abs(nextTimer.getStartTime()-wavePumpTimer.getEndTime())>0){
                            WavePumpTimer timer = new WavePumpTimer();
                            timer.setStartTime(wavePumpTimer.getEndTime());
                            timer.setEndTime(nextTimer.getStartTime());
                            timer.setFlow(100);
                            timer.setFreq(95);
                            timer.setMode(1);
                            pumpTimerList.add(timer);
                        }
                    }


                    int cur=-1;
                    for(int i=0;i<timerList.size();i++){
                        if(timerList.get(i).getStartTime()==timerCircleView.getOprCustomizeTimer().getStartTime()
                                &&timerList.get(i).getEndTime()==timerCircleView.getOprCustomizeTimer().getEndTime()){
                            cur=i;
                            LogUtil.d("curPoi->"+cur);
                            break;
                        }
                    }

                    for(int i=0;i<pumpTimerList.size();i++){

                        // Unlike the left button, only a gap that starts at the current timer's
                        // end qualifies, so the selection moves forward in time.
                        if(pumpTimerList.get(i).getStartTime()==timerCircleView.getOprCustomizeTimer().getEndTime()){
                            timerCircleView.getCustomizeTimerList().add(pumpTimerList.get(i));
                            timerCircleView.switchTimer(pumpTimerList.get(i));
                            return;
                        }

                    }

                    // When the current timer is not found (cur == -1), this moves to the first timer
                    int oprIndex=0;
                    // Wraps from the last timer to the first. With 3 timers, cur 2 selects index 0
                    // and cur 0 selects index 1.
                    if((cur==timerList.size()-1)){
                        oprIndex=0;
                    }else {
                        oprIndex=cur+1;
                    }

                    if(oprIndex>=0&&timerList.size()>oprIndex){
                        timerCircleView.switchTimer(timerList.get(oprIndex));
                    }

                }
                break;
            // Opens mode selection with oprCustomizeTimer under request code 1; the extra is null
            // when nothing is selected.
            case R.id.rl_mode:
                if(oprCustomizeTimer!=null){
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", oprCustomizeTimer), 1);
                }else {
                    startActivityForResult(new Intent(WavePumbTimingActivity.this, ModeSelectionActivity.class).putExtra("data", oprCustomizeTimer), 1);
                }
                break;
            case R.id.btn_start_time:

                if(timerCircleView.getOprCustomizeTimer()!=null){
                    // The dialog opens at the selected timer's start split into hours and minutes.
                    AppDialog.showSetTime(WavePumbTimingActivity.this, timerCircleView.getOprCustomizeTimer().getStartTime() / 60, timerCircleView.getOprCustomizeTimer().getStartTime() % 60, new AppDialog.TimerSetListener() {
                        @Override
                        public void setTimer(int hourOfDay, int minute) {

                            LogUtil.d("hour:"+hourOfDay+",minutes:"+minute);

                            // Converted back to minutes of the day, so 7:15 becomes 435; the view
                            // applies it to its selected timer.
                            timerCircleView.setStartTime(hourOfDay * 60 + minute);
                        }
                    }).show();

                }

                break;
            case R.id.btn_end_time:
                if(timerCircleView.getOprCustomizeTimer()!=null){
                    AppDialog.showSetTime(WavePumbTimingActivity.this, timerCircleView.getOprCustomizeTimer().getEndTime() / 60, timerCircleView.getOprCustomizeTimer().getEndTime() % 60, new AppDialog.TimerSetListener() {
                        @Override
                        public void setTimer(int hourOfDay, int minute) {
                            timerCircleView.setEndTime(hourOfDay * 60 + minute);
                        }
                    }).show();
                }
                break;
            // Removes the selected timer and selects the one after it in time order.
            case R.id.btn_delete:

                if(timerCircleView.getOprCustomizeTimer()!=null){

                    List<WavePumpTimer> timerList = timerCircleView.getCustomizeTimerList();

                    Collections.sort(timerList, new Comparator<WavePumpTimer>() {
                        @Override
                        public int compare(WavePumpTimer t1, WavePumpTimer t2) {
                            if (t2.getStartTime() < t1.getStartTime()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });

                    WavePumpTimer tempTimer=null;

                    for (int i=0;i<timerList.size();i++){
                        if(timerList.get(i).getStartTime()==timerCircleView.getOprCustomizeTimer().getStartTime()
                                &&timerList.get(i).getEndTime()==timerCircleView.getOprCustomizeTimer().getEndTime()){

                            // The successor is the next timer. When the last one is deleted, it
                            // wraps to the first if at least two timers exist. With [A, B, C],
                            // deleting C selects A; deleting the only timer leaves no successor.
                            if(timerList.size()>i+1){
                                tempTimer=timerList.get(i+1);
                            }else {
                                if(timerList.size()>=2){
                                    tempTimer=timerList.get(0);
                                }
                            }

                            // Removes the object found in the sorted list, matched by start and
                            // end values.
                            timerCircleView.getCustomizeTimerList().remove(timerList.get(i));
                            timerCircleView.invalidate();
                            if(tempTimer!=null){
                                timerCircleView.switchTimer(tempTimer);
                            }

                            break;
                        }
                    }

                }

                // Runs even when nothing was selected, so an empty list always shows the reset
                // panel.
                if(timerCircleView.getCustomizeTimerList().size()==0){

                    oprCustomizeTimer=null;
                    timerCircleView.setTouchAngle(-1);
                    timerCircleView.setOprCustomizeTimer(null);
                    startTimeBtn.setText("00:00");
                    endTimeBtn.setText("00:00");

                    notSelctView.setVisibility(View.VISIBLE);
                    modeView.setBackgroundResource(R.drawable.bg_rect_default);
                    ivModeIcon.setVisibility(View.INVISIBLE);
                    tvModeTitle.setText("");
                    tvModeTips.setText("");

                }

                break;

            // Leaves without sending; the edits are not pushed.
            case R.id.btn_cancel:

                finish();

                break;
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or empty results carry no intent, and a result without a "data" timer is also
        // ignored.
        if(data==null){
            return;
        }

        WavePumpTimer timer = (WavePumpTimer) data.getSerializableExtra("data");

        if(timer==null)return;

        // Every mode-selection launch in this activity uses request code 1; resultCode is not
        // checked, so any returned timer is applied.
        if (requestCode == 1) {

            // With no timers yet, the returned timer is forced to 00:00–00:00 and becomes the only
            // entry.
            if (timerCircleView.getCustomizeTimerList().size() == 0) {

                timer.setStartTime(0);
                timer.setEndTime(0);

                timerCircleView.getCustomizeTimerList().add(timer);

                timerCircleView.switchTimer(timer);

                timerCircleView.invalidate();

                oprCustomizeTimer=timer;

                selectMode(timer.mode);

            } else {

                // Otherwise the view swaps in the edited timer and selects it, and the mode panel
                // follows.
                timerCircleView.replaceTimer(timer);
                timerCircleView.switchTimer(timer);

                oprCustomizeTimer=timer;

                selectMode(timer.mode);

            }
        }

    }
}
