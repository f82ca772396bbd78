/*
 * Binds the device list row's background, name text and state icon to the view holder's fields,
 * and fails when it is built if an id is missing or a view has the wrong type. unbind clears those
 * fields and may run only once.
 */
package com.example.jiebao.modules.device.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class DeviceListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeviceListRecyclerViewAdapter.ViewHolder target;

  public DeviceListRecyclerViewAdapter$ViewHolder_ViewBinding(DeviceListRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.deviceListBg = Utils.findRequiredView(source, R.id.device_list_bg, "field 'deviceListBg'");
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mIvDeviceState = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'mIvDeviceState'", ImageView.class);
  }

  @Override
  public void unbind() {
    DeviceListRecyclerViewAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListBg = null;
    target.mTvDeviceName = null;
    target.mIvDeviceState = null;
  }
}
