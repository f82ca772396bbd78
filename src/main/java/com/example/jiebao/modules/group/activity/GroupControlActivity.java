/*
 * Shows one device group as a three-column grid and lets the user control it. Tapping a tile
 * toggles that device's switch. The settings button opens the product-specific control screen for
 * the whole group, seeded from its first online member. The menu leads to editing the group or to
 * a confirm dialog for deleting it. The group is reloaded from GroupManager on every resume, and
 * an EventBus list-update event refreshes the adapter. The presenter owns the list data and the
 * adapter.
 */
package com.example.jiebao.modules.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.example.jiebao.R;
import com.example.jiebao.base.activity.AbsBaseActivity;
import com.example.jiebao.common.event.UpdateListEvent;
import com.example.jiebao.common.manage.DeviceManager;
import com.example.jiebao.common.manage.GroupManager;
import com.example.jiebao.common.model.Device;
import com.example.jiebao.common.model.Group;
import com.example.jiebao.common.model.GroupDevice;
import com.example.jiebao.common.model.SixRoadLight;
import com.example.jiebao.common.model.TitrantPump;
import com.example.jiebao.common.model.WaterPump;
import com.example.jiebao.common.model.WavePump;
import com.example.jiebao.common.model.WirelessSwitch;
import com.example.jiebao.common.utils.IntentUtil;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.ToastUtil;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.BottomSheetFragment;
import com.example.jiebao.common.widgets.BottomSheetView;
import com.example.jiebao.modules.device.control.activity.SixRoadLightControlActivity;
import com.example.jiebao.modules.device.control.activity.WaterPumpControlActivity;
import com.example.jiebao.modules.device.control.activity.WaveMakingPumpControlActivity;
import com.example.jiebao.modules.group.adapter.GroupControlRecyclerViewAdapter;
import com.example.jiebao.modules.group.contract.GroupControlActivityContract;
import com.example.jiebao.modules.group.presenter.GroupControlActivityPresenter;
import com.gizwits.gizwifisdk.enumration.GizWifiDeviceNetStatus;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupControlActivity extends AbsBaseActivity<GroupControlActivityPresenter> implements
    GroupControlActivityContract.View, GroupControlRecyclerViewAdapter.ItemOnclickListener,
    GroupControlRecyclerViewAdapter.ItemOnLongclickListener, OnDismissListener,
    OnItemClickListener {
  RecyclerView recyclerView;
  BackTitleBar top_toolbar;
  private AlertView mAlertView;

  /**
   * Passes the group id under the "GROUPID" extra, which initData reads back on each resume.
   */
  public static void open(Context context, String groupid) {
    Intent intent = new Intent(context, GroupControlActivity.class);
    intent.putExtra("GROUPID", groupid);
    IntentUtil.startActivity(context, intent);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_group_control, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the group_menu item is handled here; any other item goes to the default handling.
    if (item.getItemId() == R.id.group_menu) {
      showBottomSheet();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The bottom sheet holds two actions: edit, which passes the current groupID, and delete, which
   * only shows the confirm dialog. mAlertView is built in initView, so this relies on onCreate
   * having already run.
   */
  public void showBottomSheet() {
    BottomSheetFragment.newMenuInstance(R.menu.menu_group_control_chooser)
        .setOnBottomSheetItemClickListener(new BottomSheetView.OnBottomSheetItemClickListenerAdapter() {
          @Override
          public void onBottomSheetItemClicked(int id) {
            if (id == R.id.edit_group) {
              EditGroupActivity.open(GroupControlActivity.this, groupID);
            } else if (id == R.id.delete_group) {
              mAlertView.show();
            }
          }

          @Override
          public int colorIntForItem(int id) {
            return ContextCompat.getColor(GroupControlActivity.this, R.color.black);
          }
        })
        .show(getSupportFragmentManager());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered before the view is set up and unregistered in onDestroy, so list-update events
    // reach this screen only while it exists.
    EventBus.getDefault().register(this);
    initView();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, not just once, so a group changed on the edit screen shows its new
    // name and devices when the user comes back.
    initData();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void initData() {
    groupID = getIntent().getStringExtra("GROUPID");
    group = GroupManager.getInstance().getGroup(groupID);
    // If GroupManager has no group for this id, the screen closes instead of showing it.
    if (group == null) {
      finish();
      return;
    }
    top_toolbar.setTitle(group.group_name);
    presenter.update();
  }

  /**
   * Both fields are filled in initData and are read by the bottom sheet actions and by the
   * settings button.
   */
  String groupID;
  Group group;

  public Group getGroup() {
    return group;
  }

  private void initView() {
    setSupportActionBar(top_toolbar);
    // The title goes on the custom title bar in initData, so the action bar's own title and up
    // arrow are hidden.
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    GridLayoutManager manager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(manager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setAdapter(presenter.getAdapter());
    // The dialog has one confirm button, at position 0 in onItemClick, plus a cancel button. It
    // cannot be dismissed by tapping outside, so the user must pick one; the back key is handled
    // in onBackPressed.
    mAlertView = new AlertView(getString(R.string.prompt_title), getString(R.string.text_ensure_delete_group), getString(R.string.cancel), new String[]{
        getString(R.string.ensure)
    }, null, GroupControlActivity.this, AlertView.Style.Alert, this)
        .setCancelable(false)
        .setOnDismissListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_group_control;
  }

  @Override
  protected boolean isDarkMode() {
    return false;
  }

  @Override
  protected GroupControlActivityPresenter createPresenter() {
    return new GroupControlActivityPresenter(this);
  }

  /**
   * Toggles one tile's device. The tile index picks a GroupDevice from the presenter's data, and
   * its did looks up the live Device. A command goes out only when the device is online or
   * controlled. The command sends the inverse of the cached mSwitch, so a device whose mSwitch is
   * true is sent false. An unmatched product key sends nothing.
   */
  @Override
  public void itemOnclickListener(View view, int index) {
    Device device = null;//设备
    GroupDevice groupDevice = presenter.getData().get(index);
    final Device d = DeviceManager.getInstance().getDeviceForDid(groupDevice.did);
    // A device that is missing from DeviceManager or not reachable falls through to the offline
    // toast.
    if (d != null && (d.gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || d.gizWifiDevice.getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled)) {
      // The product key decides which subclass the device is cast to. Lights, titrant pumps and
      // wireless switches use the "switch" attribute; the water pump and wave pumps use
      // "SwitchON".
      if (d.gizWifiDevice.getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
        device = (SixRoadLight) d;
        //设置灯
        SixRoadLight sixRoadLight = (SixRoadLight) device;
        sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
        device = (SixRoadLight) d;
        //设置灯
        SixRoadLight sixRoadLight = (SixRoadLight) device;
        sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
        device = (SixRoadLight) d;
        //设置灯
        SixRoadLight sixRoadLight = (SixRoadLight) device;
        sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
        device = (SixRoadLight) d;
        //设置灯
        SixRoadLight sixRoadLight = (SixRoadLight) device;
        sixRoadLight.sendCommand("switch", !sixRoadLight.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
        device = (WaterPump) d;
        //设置水泵
        WaterPump waterPump = (WaterPump) device;
        waterPump.sendCommand("SwitchON", !waterPump.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("5b3c136fd4b74f3fb2a366a254c76c9a")) {
        device = (TitrantPump) d;
        //设置滴定泵
        TitrantPump titrantPump = (TitrantPump) device;
        titrantPump.sendCommand("switch", !titrantPump.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("25c5b146791f465bbefdbfd312b9e8ea")) {
        device = (TitrantPump) d;
        //设置滴定泵
        TitrantPump titrantPump = (TitrantPump) device;
        titrantPump.sendCommand("switch", !titrantPump.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("778ea24746c14a8886eee24ec7922412")) {
        device = (TitrantPump) d;
        //设置滴定泵
        TitrantPump titrantPump = (TitrantPump) device;
        titrantPump.sendCommand("switch", !titrantPump.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("031f8753d7ad47a4bf46d89b17f40282")) {
        device = (TitrantPump) d;
        //设置滴定泵
        TitrantPump titrantPump = (TitrantPump) device;
        titrantPump.sendCommand("switch", !titrantPump.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("db6a58856402414283ec174642629eea")) {
        device = (WirelessSwitch) d;
        //设置WirelessSwitch
        WirelessSwitch wirelessSwitch = (WirelessSwitch) device;
        wirelessSwitch.sendCommand("switch", !wirelessSwitch.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("79325028f5754ffc811fcb2d4506c654")) {
        device = (WirelessSwitch) d;
        //设置WirelessSwitch
        WirelessSwitch wirelessSwitch = (WirelessSwitch) device;
        wirelessSwitch.sendCommand("switch", !wirelessSwitch.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("f0d844ab0d4947ac9527a286160bc705")) {
        device = (WavePump) d;
        //设置制浪泵
        WavePump wavePump = (WavePump) device;
        wavePump.sendCommand("SwitchON", !wavePump.mSwitch);
      } else if (d.gizWifiDevice.getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
        device = (WavePump) d;
        //设置制浪泵
        WavePump wavePump = (WavePump) device;
        wavePump.sendCommand("SwitchON", !wavePump.mSwitch);
      }
    } else {
      // Also shown when DeviceManager does not know the did at all.
      ToastUtil.getInstance().shortToast(getString(R.string.text_device_offline));
    }


  }

  @Override
  public void itemOnLongclickListener(View view, int index) {
    LogUtil.d("devtag_长按了" + index);
  }

  @Override
  public void onDismiss(Object o) {

  }

  @Override
  public void onBackPressed() {
    // Back closes the delete dialog first if it is open; only a second press leaves the screen.
    if (mAlertView != null && mAlertView.isShowing()) {
      mAlertView.dismiss();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onItemClick(Object o, int position) {
    // Position 0 is the only entry in the dialog's button array, the confirm button; every other
    // position does nothing.
    if (position == 0) {
      presenter.deleteGroup();
    }
  }

  /**
   * Handles the settings button. It branches on the group's product key, reads power and mode from
   * the first member that is found and reachable, and opens the matching control screen. Members
   * missing from DeviceManager or offline are skipped, and the loop stops at the first reachable
   * one even if its key is not in the list. power is 1 or 0 and becomes a boolean only when the
   * screen is opened.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_setting:
        int power = 0;
        int mode = 0;
        // An empty group shows a toast instead of opening a control screen. A group whose key
        // matches no branch leaves through the break and does nothing.
        if (group.getGroupDeviceList().size() > 0) {
          //六路灯
          if (group.getProduct_key().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
            // If no member is reachable, the light screen still opens with power false and mode 0.
            List<GroupDevice> list = presenter.getData();
            for (int i = 0; i < list.size(); i++) {
              Device device = DeviceManager.getInstance().getDeviceForDid(list.get(i).did);
              if (device != null) {
                if (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                  if (device.getGizWifiDevice().getProductKey().equals("efc08baa6b0a4de38d4bc9bce04ad350")) {
                    SixRoadLight sixRoadLight = (SixRoadLight) device;
                    power = sixRoadLight.mSwitch ? 1 : 0;
                    mode = sixRoadLight.mMode;
                    // This break only leaves the loop early; the one after the if chain also stops
                    // it when the first reachable device has a key not listed here.
                    break;
                  } else if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b")) {
                    SixRoadLight sixRoadLight = (SixRoadLight) device;
                    power = sixRoadLight.mSwitch ? 1 : 0;
                    mode = sixRoadLight.mMode;
                    break;
                  } else if (device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6")) {
                    SixRoadLight sixRoadLight = (SixRoadLight) device;
                    power = sixRoadLight.mSwitch ? 1 : 0;
                    mode = sixRoadLight.mMode;
                    break;
                  }
                  // 只看第一台在线设备
                  break;
                }
              }
            }
            SixRoadLightControlActivity.open(this, groupID, power == 0 ? false : true, mode);
            return;
          }
          else if (group.getProduct_key().equals("cf4aaef856b84f6ea9cea29030eff19b") || group.getProduct_key().equals("83139ec4bc7a406495a8a52aa6d3e75d") || group.getProduct_key().equals("9cb3ec792e054c748eafe675469894e6")) {
            List<GroupDevice> list = presenter.getData();
            boolean hasOnlineDevice = false;
            for (int i = 0; i < list.size(); i++) {
              Device device = DeviceManager.getInstance().getDeviceForDid(list.get(i).did);
              if (device != null) {
                if (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                  if (device.getGizWifiDevice().getProductKey().equals("cf4aaef856b84f6ea9cea29030eff19b") || device.getGizWifiDevice().getProductKey().equals("9cb3ec792e054c748eafe675469894e6") || device.getGizWifiDevice().getProductKey().equals("83139ec4bc7a406495a8a52aa6d3e75d")) {
                    SixRoadLight sixRoadLight = (SixRoadLight) device;
                    power = sixRoadLight.mSwitch ? 1 : 0;
                    mode = sixRoadLight.mMode;
                  }
                  // 有在线设备即可进入设置
                  hasOnlineDevice = true;
                  break;
                }
              }
            }
            if (hasOnlineDevice) {
              SixRoadLightControlActivity.open(this, groupID, power == 0 ? false : true, mode);
            } else {
              ToastUtil.getInstance().shortToast(getString(R.string.text_cant_setting_no_online));
            }
            return;
          }
          //WavemakingPump
          else if (group.getProduct_key().equals("f0d844ab0d4947ac9527a286160bc705") || group.getProduct_key().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
            // Same first-reachable-member rule as the first light branch. With no reachable
            // member, the wave pump screen opens with power false and mode 0.
            List<GroupDevice> list = presenter.getData();
            for (int i = 0; i < list.size(); i++) {
              Device device = DeviceManager.getInstance().getDeviceForDid(list.get(i).did);
              if (device != null) {
                if (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                  if (device.getGizWifiDevice().getProductKey().equals("f0d844ab0d4947ac9527a286160bc705") || device.getGizWifiDevice().getProductKey().equals("1d8c63eaccac4205b92c84d77d5a08fb")) {
                    WavePump wavePump = (WavePump) device;
                    power = wavePump.mSwitch ? 1 : 0;
                    mode = wavePump.mMode;
                    break;
                  }
                  // 只看第一台在线设备
                  break;
                }
              }
            }
            WaveMakingPumpControlActivity.open(this, groupID, power == 0 ? false : true, mode);
            return;
          }
          //WaterPump
          else if (group.getProduct_key().equals("02039876751049deb404d1d89221ec4b")) {
            // Stops at the first reachable member. The water pump screen receives only the group
            // id.
            List<GroupDevice> list = presenter.getData();
            for (int i = 0; i < list.size(); i++) {
              Device device = DeviceManager.getInstance().getDeviceForDid(list.get(i).did);
              if (device != null) {
                if (device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceOnline || device.getGizWifiDevice().getNetStatus() == GizWifiDeviceNetStatus.GizDeviceControlled) {
                  if (device.getGizWifiDevice().getProductKey().equals("02039876751049deb404d1d89221ec4b")) {
                    WaterPump waterPump = (WaterPump) device;
                    power = waterPump.mSwitch ? 1 : 0;
                  }
                  break;
                }
              }
            }
            WaterPumpControlActivity.open(this, groupID);
            return;
          }
        } else {
          ToastUtil.getInstance().shortToast(getString(R.string.text_group_not_device));
        }
        break;
    }
  }

  /**
   * Delivered on the main thread, because the presenter refreshes adapter data that the
   * RecyclerView draws.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateListEvent(UpdateListEvent event) {
    presenter.adapterDataNotify();
  }
}
