/*
 * Fills a group control row holder's state icon and name text from its inflated layout, and clears
 * both on unbind, which may run only once.
 */
package com.example.jiebao.modules.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class GroupControlRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupControlRecyclerViewAdapter.ViewHolder target;

  public GroupControlRecyclerViewAdapter$ViewHolder_ViewBinding(GroupControlRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not of the named type.
    target.iv_device_state = Utils.findRequiredViewAsType(source, R.id.iv_device_state, "field 'iv_device_state'", ImageView.class);
    target.tv_device_name = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tv_device_name'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupControlRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds null here and throws.
    this.target = null;

    target.iv_device_state = null;
    target.tv_device_name = null;
  }
}
