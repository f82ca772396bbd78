/*
 * Fills the four view fields of a row holder in the device-picking list from the row's inflated
 * layout, and clears them again on unbind. The constructor must run first, and unbind may run only
 * once.
 */
package com.example.jiebao.modules.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupDeviceRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private AddGroupDeviceRecyclerViewAdapter.ItemViewHolder target;

  public AddGroupDeviceRecyclerViewAdapter$ItemViewHolder_ViewBinding(AddGroupDeviceRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or holds another view type. The quoted text
    // names the field in that message.
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    target.iv_device_icon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'iv_device_icon'", ImageView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'iv_select'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddGroupDeviceRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.linearlayout = null;
    target.iv_device_icon = null;
    target.tv_device_name = null;
    target.iv_select = null;
  }
}
