/*
 * Fills a group list row holder's group image and name text from its layout, and nulls both again
 * when unbound.
 */
package com.example.jiebao.modules.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class GroupListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupListRecyclerViewAdapter.ViewHolder target;

  public GroupListRecyclerViewAdapter$ViewHolder_ViewBinding(GroupListRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // This lookup is required: an absent id or a wrong view type ends in an exception that names
    // the field.
    target.iv_group = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'iv_group'", ImageView.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupListRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so unbind works only once.
    this.target = null;

    target.iv_group = null;
    target.tv_group_name = null;
  }
}
