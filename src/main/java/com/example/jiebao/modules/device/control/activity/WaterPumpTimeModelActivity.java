/*
 * Shows a water pump's timer schedules, lets the user pick one to enable, and in edit mode opens a
 * screen to add or change a schedule. open passes the device's MAC address in the intent, and
 * onCreate resolves the device, builds the toolbar and list adapter, and asks the presenter for
 * the schedule list. setData and setDataWithAddView copy the presenter's list into the adapter,
 * and the second one also appends an add row. The editStatue flag, toggled from the menu, decides
 * which of these runs and what a tap on a row does. The presenter reads back the device, the
 * selection and the enabled name through the public getters, and an UpdateTimerListEvent reloads
 * the list.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateTimerListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.model.DeviceSchedule;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.modules.device.control.adapter.WaterPumpTimeModelRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.WaterPumpTimeModelActivityContract;
import com.example.jiebao.modules.device.control.presenter.WaterPumpTimeModelActivityPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaterPumpTimeModelActivity extends AbsBaseActivity<WaterPumpTimeModelActivityPresenter> implements WaterPumpTimeModelActivityContract.View {

    BackTitleBar top_toolbar;
    RelativeLayout r_no_data; //无定时器模式的数据
    LinearLayout l_had_data; //有定时器模式的数据
    RecyclerView recyclerView; //定时器模式列表
    Button btn_confirm_use;

    /**
     * Name of the first enabled schedule found by setData or setDataWithAddView; it keeps its old
     * value when no schedule is enabled.
     */
    private String curEnableName = ""; //当前已开启的定时器名称

    WaterPumpTimeModelRecyclerViewAdapter adapter;

    String macAddress;

    private WaterPump waterPump;

    private boolean editStatue = false; //编辑状态 false时为不编辑状态


    /**
     * Starts as 24 zeros; initView replaces it with the resource array, so its length then follows
     * that resource.
     */
    private int[] timeArray = new int[24]; //24小时流量设置

    /**
     * Returns the live array, so callers that change it change this activity's copy.
     */
    public int[] getTimeArray(){
        return timeArray;
    }

    /**
     * The extra key must match the one read in initDevice.
     */
    public static void open(Context context, String macAddress) {
        Intent intent = new Intent(context, WaterPumpTimeModelActivity.class);
        intent.putExtra("DeviceMacAddress", macAddress);
        context.startActivity(intent);
    }

    private void initDevice() {
        macAddress = getIntent().getStringExtra("DeviceMacAddress");
        // The cast throws ClassCastException if the device stored under this address is not a
        // WaterPump.
        waterPump = (WaterPump) DeviceManager.getInstance().getDevice(macAddress);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_time, menu);//将menu布局添加到toolbar上
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
           // Leaving edit mode shows the edit icon and the confirm button and rebuilds the list
           // without the add row; entering edit mode shows the save icon, hides the confirm button
           // and appends the add row.
           if(item.getItemId() == R.id.edit_time){
               //编辑按钮被点击
               if(editStatue){
                   //现在为编辑状态
                   editStatue = false;

                   item.setIcon(R.mipmap.bianji);

                   btn_confirm_use.setVisibility(View.VISIBLE);

                   setData();
               }else{
                   editStatue = true;

                   item.setIcon(R.mipmap.baocun);

                   btn_confirm_use.setVisibility(View.GONE);

                   setDataWithAddView();

               }
               // The adapter learns the new mode only after its data has been rebuilt.
               adapter.setEditStatue(editStatue);
               return true;
           }
            return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事务
        EventBus.getDefault().register(this);
        //获取设备信息
        initDevice();
        //界面初始化
        initView();
        //presenter获取定时器列表
        presenter.getScheduleList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //逆注册事务
        EventBus.getDefault().unregister(this);
    }

    private void initView() {

        timeArray = getResources().getIntArray(R.array.time_array);

        setSupportActionBar(top_toolbar);

        // The back arrow and default title are turned off, and the title is set on the bar widget
        // itself instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        top_toolbar.setTitle(R.string.time_program);

        //设置列表样式
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts on the presenter's own list, while setData and setDataWithAddView
        // later hand it copies.
        adapter = new WaterPumpTimeModelRecyclerViewAdapter(this, presenter.getDeviceScheduleList());

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        // itemOnclickListener is a field set up when the activity is constructed, so it is not
        // null here.
        adapter.setItemOnclickListener(itemOnclickListener);

    }

    //自定义item点击监听
    WaterPumpTimeModelRecyclerViewAdapter.ItemOnclickListener itemOnclickListener = new WaterPumpTimeModelRecyclerViewAdapter.ItemOnclickListener() {
        @Override
        public void itemOnclickListener(View v, int pos) {
            // The adapter list is the presenter's list in the same order, with the add row only at
            // the end in edit mode, so pos indexes both lists alike. For example, with [A, B,
            // add], pos 1 opens B and pos 2 is the add row.
            if(editStatue){

                //如果是编辑状态，直接进入定时模式操作界面
                //如果点击的是最后一个，进入定时模式添加
                if(adapter.getData().get(pos).getNoFilterName().equals("new_program")){

                    // Caps schedules at 8: with 8 already stored a toast appears; otherwise the
                    // operate screen opens with a null schedule and the current count.
                    if(presenter.getDeviceScheduleList().size()>=8){
                        ToastUtil.getInstance().shortToast(getString(R.string.text_max_schedule));
                    }else{
                        WaterPumpTimeModelOperateActivity.open(WaterPumpTimeModelActivity.this,macAddress,null,presenter.getDeviceScheduleList().size());
                    }

                }else{
                    //打开操作界面
                    WaterPumpTimeModelOperateActivity.open(WaterPumpTimeModelActivity.this,macAddress,presenter.getDeviceScheduleList().get(pos),presenter.getDeviceScheduleList().size());
                }
            }else{
                //非编辑状态切换按钮状态
                adapter.setSelect(presenter.getDeviceScheduleList().get(pos).name);

            }
        }

    };

    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_use:

                // An empty selection name means no schedule is chosen, so the presenter is not
                // called.
                if(!adapter.getSelect().equals("")){
                    presenter.changeEnable(); //确认使用
                }else{
                    ToastUtil.getInstance().shortToast(getString((R.string.text_select_ensure_to_use_timer)));
                }

                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_water_pump_time_model;
    }

    @Override
    protected WaterPumpTimeModelActivityPresenter createPresenter() {
        return new WaterPumpTimeModelActivityPresenter(this);
    }


    @Override
    protected boolean isDarkMode() {
        return false;
    }

    public WaterPump getControlDevice() {
        return waterPump;
    }

    public String getCurEnableName(){
        return curEnableName;
    }

    public String getSelectName(){
        return adapter.getSelect();
    }

    public void setData(){
        // Copies the presenter's list so the adapter gets a separate list object.
        List<DeviceSchedule> list = new ArrayList<>();
        for(int i = 0;i<presenter.getDeviceScheduleList().size();i++){
            list.add(presenter.getDeviceScheduleList().get(i));
        }

        adapter.setData(list);
        // The confirm button shows only when schedules exist and the screen is not in edit mode;
        // an empty list hides it.
        if(presenter.getDeviceScheduleList().size()>0){
            if(!editStatue){
                btn_confirm_use.setVisibility(View.VISIBLE);
            }
        }else{
            btn_confirm_use.setVisibility(View.GONE);
        }

        // Selects the first enabled schedule and stops there. For example, with A off, B on and C
        // on, both curEnableName and the selection become B.
        for(int i = 0;i<presenter.getDeviceScheduleList().size();i++){
            if(presenter.getDeviceScheduleList().get(i).isEnable()){
                curEnableName = presenter.getDeviceScheduleList().get(i).name;
                adapter.setSelect(presenter.getDeviceScheduleList().get(i).name);
                break;
            }
        }
    }

    public void setDataWithAddView(){
        List<DeviceSchedule> list = new ArrayList<>();
        for(int i = 0;i<presenter.getDeviceScheduleList().size();i++){
            list.add(presenter.getDeviceScheduleList().get(i));
        }
        //添加一个添加项
        DeviceSchedule newSchedulePro = new DeviceSchedule();
        newSchedulePro.name = "new_program";
        // The placeholder named "new_program" is how the row tap handler recognises the add row.
        // It is not counted in the size checks below, which read the presenter's list.
        list.add(newSchedulePro);

        adapter.setData(list);

        if(presenter.getDeviceScheduleList().size()>0){
            if(!editStatue){
                btn_confirm_use.setVisibility(View.VISIBLE);
            }
        }else{
            btn_confirm_use.setVisibility(View.GONE);
        }

        for(int i = 0;i<presenter.getDeviceScheduleList().size();i++){
            if(presenter.getDeviceScheduleList().get(i).isEnable()){
                curEnableName = presenter.getDeviceScheduleList().get(i).name;
                adapter.setSelect(presenter.getDeviceScheduleList().get(i).name);
                break;
            }
        }
    }



    /**
     * Runs on the main thread and reloads the schedule list whenever a timer-list update is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateTimer(UpdateTimerListEvent event) {


        presenter.getScheduleList();
    }

    public boolean isEditStatue(){
        return editStatue;
    }

}
