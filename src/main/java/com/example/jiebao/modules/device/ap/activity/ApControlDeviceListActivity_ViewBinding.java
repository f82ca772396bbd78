/*
 * Looks up the device list, the hotspot list and their two containers by id in a root view, and
 * stores them in fields of ApControlDeviceListActivity. unbind sets those fields back to null and
 * drops the activity. No click listeners are attached here.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ApControlDeviceListActivity_ViewBinding implements Unbinder {
  private ApControlDeviceListActivity target;

  public ApControlDeviceListActivity_ViewBinding(ApControlDeviceListActivity target) {
    // The window's decor view is searched, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApControlDeviceListActivity_ViewBinding(ApControlDeviceListActivity target, View source) {
    this.target = target;

    target.mDeviceRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_device, "field 'mDeviceRecyclerview'", RecyclerView.class);
    target.mHotRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot, "field 'mHotRecyclerview'", RecyclerView.class);
    target.deviceView = Utils.findRequiredView(source, R.id.ll_device, "field 'deviceView'");
    target.hotView = Utils.findRequiredView(source, R.id.ll_hot, "field 'hotView'");
  }

  @Override
  public void unbind() {
    ApControlDeviceListActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceRecyclerview = null;
    target.mHotRecyclerview = null;
    target.deviceView = null;
    target.hotView = null;
  }
}
