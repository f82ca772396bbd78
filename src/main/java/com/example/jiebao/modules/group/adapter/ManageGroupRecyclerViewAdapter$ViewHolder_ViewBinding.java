/*
 * Fills a row holder in the group device management list with its icon, name and delete views from
 * the layout, and clears all three on unbind.
 */
package com.example.jiebao.modules.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ManageGroupRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageGroupRecyclerViewAdapter.ViewHolder target;

  public ManageGroupRecyclerViewAdapter$ViewHolder_ViewBinding(ManageGroupRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in its
    // message.
    target.iv_device_icon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'iv_device_icon'", ImageView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ManageGroupRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the target gone, any later unbind call fails at the check above.
    this.target = null;

    target.iv_device_icon = null;
    target.tv_device_name = null;
    target.iv_delete = null;
  }
}
