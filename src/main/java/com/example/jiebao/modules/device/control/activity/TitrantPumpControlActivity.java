/*
 * Shows one titration pump's control screen. It reads a MAC address from the launching intent,
 * looks the pump up in DeviceManager, and builds the toolbar, a channel list fed by the
 * presenter's adapter, and a delete-confirmation dialog. User actions become device commands or
 * open other screens. Device updates and unbind results arrive over EventBus and redraw or close
 * the screen. Several branches test the device's product key, which selects the subscribe
 * argument, the bottom-sheet menu, the extra margins and whether the first background image
 * appears.
 */
package com.example.jiebao.modules.device.control.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UnBindDeviceEvent;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.AppDialog;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.common.widgets.CustomGridLayoutManager;
import com.example.jiebao.modules.device.control.adapter.TitrantPumpRecyclerViewAdapter;
import com.example.jiebao.modules.device.control.contract.TitrantPumpControlActivityContract;
import com.example.jiebao.modules.device.control.presenter.TitrantPumpControlActivityPresenter;
import com.example.jiebao.modules.device.share.activity.DeviceShareActivity;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.gizwits.gizwifisdk.enumration.GizWifiErrorCode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TitrantPumpControlActivity extends AbsBaseActivity<TitrantPumpControlActivityPresenter>
		implements TitrantPumpControlActivityContract.View, TitrantPumpRecyclerViewAdapter.OnItemClickedListener,OnItemClickListener,OnDismissListener {

	RecyclerView rv_pass_list;
	ImageView iv_pass_bk1;
	ImageView iv_pass_bk2;
	BackTitleBar top_toolbar;

	ImageView switchCheckBox;



	/**
	 * Created in init with scrolling turned off and given to the channel list.
	 */
	CustomGridLayoutManager layoutManager;

	/**
	 * Key for the DeviceManager lookup, also passed to the adjust, rename and channel-setting
	 * screens.
	 */
	String macAddress;

	/**
	 * True only when the launching intent set isFromAp; it makes initDevice subscribe to the
	 * device and onDestroy unsubscribe.
	 */
	private boolean isFromAp;

	private TitrantPump titrantPump;
	//定义AlertView
	private AlertView mAlertView;

	/**
	 * Filled by intDate each time the time dialog opens; month is stored 1-based.
	 */
	private int year;
	private int month;
	private int day;
	private String week;
	private int hour;
	private int minute;
	private int second;
	private String time;
	Calendar calendar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_titrant_pump_control;
	}

	@Override
	protected boolean isDarkMode() {
		return false;
	}

	/**
	 * Resolves the pump before init and refreshUI run; if DeviceManager has nothing for the
	 * address it returns early and titrantPump stays null.
	 */
	private void initDevice() {
		Intent intent = getIntent();
		macAddress = intent.getStringExtra("DeviceMacAddress");
		isFromAp = intent.getBooleanExtra("isFromAp", false);
		titrantPump = (TitrantPump) DeviceManager.getInstance().getDevice(macAddress);
		//加载设备前，校验设备
		if (titrantPump == null) {
			return;
		}
		titrantPump.showError(this);
		// The subscribe argument depends on which of two product keys matches, with a third value
		// for any other key; onDestroy and onItemClick choose by the same test.
		if (isFromAp) {
			if (titrantPump.gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_KEY_A", true);
			}else if (titrantPump.gizWifiDevice.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")){
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_B", true);
			}
			else {
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_DEFAULT", true);
			}

		}
	}

	/**
	 * Sets no isFromAp extra, so initDevice reads the default false and makes no subscription.
	 */
	public static void open(Context context, String  macAddress) {
		Intent intent = new Intent(context, TitrantPumpControlActivity.class);
		intent.putExtra("DeviceMacAddress", macAddress);
		context.startActivity(intent);
	}

	public static void open(Context context, String macAddress, boolean isFromAp) {
		Intent intent = new Intent(context, TitrantPumpControlActivity.class);
		intent.putExtra("DeviceMacAddress", macAddress);
		intent.putExtra("isFromAp", isFromAp);
		context.startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_group_control, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the group menu item is handled here; any other item goes to the superclass.
		if (item.getItemId() == R.id.group_menu) {
			showBottomSheet();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Captures the current moment into the date fields. Calendar.MONTH is zero-based, so March
	 * gives 2 and is stored as 3. The time string comes from a separate new Date in getTimeShort,
	 * so it can disagree with hour, minute and second if a second passes between the two reads.
	 */
	private void intDate() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		week = getWeek(calendar);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		time = getTimeShort();
	}

	/**
	 * Maps Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday, to the localized
	 * day name.
	 */
	public String getWeek(Calendar calendar) {
		String week = "";
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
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
		}
		return week;
	}

	/**
	 * Formats the current local time on a 24-hour clock, for example 14:05:09, with a new
	 * formatter on each call.
	 */
	public static String getTimeShort() {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		Date currentTime = new Date();
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * Refreshes the date fields, then shows the time and a line built as week,month.day,year. The
	 * confirm listener sends the fields captured here, so the device gets the time the dialog
	 * opened, not the time it was confirmed.
	 */
	private void showTimeDialog() {
		intDate();
		AppDialog.TimeDialog(TitrantPumpControlActivity.this, time, week + "," + month+"." + day + ","+year, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				titrantPump.setDate(year,month,day,hour,minute,second);
			}
		}).show();
	}



	/**
	 * Chooses between two menus by product key. The second menu serves two specific keys and adds
	 * a set-time entry. Both share adjust, rename, share and delete. Delete only shows the
	 * confirmation dialog built in init; the unbind itself happens in onItemClick.
	 */
	public void showBottomSheet() {
		if (!titrantPump.getGizWifiDevice().getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")&&!titrantPump.getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")){
			BottomSheetFragment.newMenuInstance(R.menu.menu_titrant_pump_control_chooser)
					.setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
						@Override
						public int colorIntForItem(int which) {
							// Every entry is drawn in black, whatever its position.
							return ContextCompat.getColor(TitrantPumpControlActivity.this, R.color.black);
						}

						@Override
						public void onBottomSheetItemClicked(int id) {
							switch (id) {
								case R.id.adjust:
									TitrantPumpNutrientAdjustActivity.open(TitrantPumpControlActivity.this, macAddress);
									break;
								case R.id.light_rename:
									DeviceRenameActivity.open(TitrantPumpControlActivity.this, macAddress);
									break;
								case R.id.device_share:
									// Sharing is keyed by the device id, while the other screens
									// take the MAC address.
									DeviceShareActivity.open(TitrantPumpControlActivity.this, titrantPump.getGizWifiDevice().getDid());
									break;
								case R.id.delete_device:
									mAlertView.show();
									break;
							}
						}
					}).show(getSupportFragmentManager());
		}else {
			BottomSheetFragment.newMenuInstance(R.menu.menu_titrant_pump_control_chooser2)
					.setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
						@Override
						public int colorIntForItem(int which) {
							return ContextCompat.getColor(TitrantPumpControlActivity.this, R.color.black);
						}

						@Override
						public void onBottomSheetItemClicked(int id) {
							switch (id) {
								case R.id.adjust:
									TitrantPumpNutrientAdjustActivity.open(TitrantPumpControlActivity.this, macAddress);
									break;

								case R.id.light_rename:
									DeviceRenameActivity.open(TitrantPumpControlActivity.this, macAddress);
									break;
								case R.id.device_share:
									DeviceShareActivity.open(TitrantPumpControlActivity.this, titrantPump.getGizWifiDevice().getDid());
									break;
								case R.id.delete_device:
									mAlertView.show();
									break;
								// Only this listener handles set_time; the first one has no case
								// for it.
								case R.id.set_time:
									showTimeDialog();
									break;
							}
						}
					}).show(getSupportFragmentManager());
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so both subscriber methods receive events only
		// while the activity exists.
		EventBus.getDefault().register(this);
		// Order matters: initDevice sets titrantPump and init attaches the adapter before
		// refreshUI reads both.
		initDevice();
		init();
		refreshUI();

		// For two product keys, the list and the switch image each get a 200-pixel top margin.
		// setMargins takes pixels, so the visible gap depends on screen density. refreshUI also
		// skips the first background image for these same keys.
		if (getControlDevice().getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")||getControlDevice().getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rv_pass_list.getLayoutParams());
			params.setMargins(0, 200,0,0);
			rv_pass_list.setLayoutParams(params);
			params = new RelativeLayout.LayoutParams(switchCheckBox.getLayoutParams());
			params.setMargins(0, 200,0,0);
			switchCheckBox.setLayoutParams(params);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);

		// Undoes the subscription made in initDevice, choosing the same argument by the same
		// product-key test.
		if (isFromAp) {
			if (titrantPump.gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_KEY_A", false);
			}else if(titrantPump.gizWifiDevice.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")){
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_B", false);
			}else {
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_DEFAULT", false);
			}
		}
	}



	private void init() {
		// The title bar becomes the action bar with no home button and no default title; refreshUI
		// puts the device name on the bar.
		setSupportActionBar(top_toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		layoutManager = new CustomGridLayoutManager(this);
		layoutManager.setScrollEnabled(false);

		rv_pass_list.setLayoutManager(layoutManager);
		rv_pass_list.setAdapter(presenter.getAdapter());
		// The activity becomes the adapter's listener, so long clicks on channel rows reach
		// onItemLongClicked. The delete dialog built next has one delete entry, which onItemClick
		// sees as position 0, and reports item clicks and dismissal back to this activity.
		presenter.getAdapter().setListener(this);
		//初始化AlertView
		mAlertView = new AlertView(getString(R.string.prompt_title),getString(R.string.text_ensure_delete_device),
				getString(R.string.cancel), new String[] {getString(R.string.text_delete)} ,null ,this, AlertView.Style.Alert,this)
				.setCancelable(false).setOnDismissListener(this);

	}

	@Override
	protected TitrantPumpControlActivityPresenter createPresenter() {
		return new TitrantPumpControlActivityPresenter(this);
	}




	/**
	 * Bound by the view binding to the add-channel view; only the iv_add_pass id triggers the
	 * presenter.
	 */
	public void OnClick(View v){
		if (v.getId() == R.id.iv_add_pass){
			presenter.addPaas();
		}
	}

	@Override
	public void showPassBackground2() {
		iv_pass_bk2.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemLongClicked(View v, int pos) {
		// Positions 0, 1 and 2 check mChSwTime1 to mChSwTime3, and any other position checks
		// mChSwTime4. The setting screen opens only when that value is non-null, so a long click
		// on row 1 with mChSwTime2 null does nothing.
		if (pos == 0){
			if (titrantPump.mChSwTime1==null){
				return;
			}
		}else if (pos == 1) {
			if (titrantPump.mChSwTime2==null){
				return;
			}
		}else if (pos == 2){
			if (titrantPump.mChSwTime3==null){
				return;
			}
		}else {
			if (titrantPump.mChSwTime4==null){
				return;
			}
		}
		TitrantPumpPassSettingActivity.open(this, macAddress,pos);
	}

	@Override
	public void onItemClick(Object o, int position) {
		if (position == 0){
			showLoading();
			if (titrantPump.gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")){
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_KEY_A", false);
			}else if (titrantPump.gizWifiDevice.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")){
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_B", false);
			}else{
				titrantPump.gizWifiDevice.setSubscribe("YOUR_PRODUCT_SECRET_DEFAULT", false);
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					GizWifiSDK.sharedInstance().unbindDevice(UserManager.getInstance().getUid()
							, UserManager.getInstance().getAccessToken()
							, titrantPump.gizWifiDevice.getDid());
				}
			},1000);

		}
	}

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

	@Override
	public void onDismiss(Object o) {

	}

	/**
	 * Sends the inverse of the pump's current switch flag. The image changes only when refreshUI
	 * next runs.
	 */
	public void onSwitchCheckChange(View view){
		switch (view.getId()) {
			case R.id.cb_botton:
				getControlDevice().sendCommand("switch",!getControlDevice().mSwitch);
				break;
		}
	}

	/**
	 * 主线程执行
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateListEvent(UpdateListEvent event) {
		// Each device update redraws the whole screen.
		refreshUI();
	}

	@Override
	public void refreshUI() {
		try {
			top_toolbar.setTitle(titrantPump.getName());
			if (titrantPump.mSwitch){
			    switchCheckBox.setImageResource(R.mipmap.open);
            }else {
			    switchCheckBox.setImageResource(R.mipmap.close);
            }
            presenter.updata();
            if (presenter.getAdapter().getItemCount()>0&&!getControlDevice().getGizWifiDevice().getProductKey().equals("778ea24746c14a8886eee24ec7922412")&&!getControlDevice().getGizWifiDevice().getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
                iv_pass_bk1.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
        }
	}

	@Override
	public void onBackPressed() {
		// Back closes an open delete dialog first instead of leaving the screen.
		if (mAlertView != null && mAlertView.isShowing()) {
			mAlertView.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Returns the pump resolved in initDevice, which is null if the lookup found nothing.
	 */
	public TitrantPump getControlDevice() {
		return titrantPump;
	}
}
