/*
 * Looks up the seven views of one fault-list row under the row's root view, stores them in an
 * ItemViewHolder, and nulls them again on unbind.
 */
package com.example.jiebao.modules.setting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class FaultListRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FaultListRecyclerViewAdapter.ItemViewHolder target;

  /**
   * source is the row's root view, and every id is searched below it.
   */
  public FaultListRecyclerViewAdapter$ItemViewHolder_ViewBinding(FaultListRecyclerViewAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted field name appears in that error.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'textViewName'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViewDate'", TextView.class);
    target.textViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'textViewTime'", TextView.class);
    target.textViewTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'textViewTips'", TextView.class);
    target.textViewMac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'textViewMac'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll, "field 'linearLayout'", LinearLayout.class);
    target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.ivDeviceIcon, "field 'ivDeviceIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaultListRecyclerViewAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the holder no longer holds the row's views.
    target.textViewName = null;
    target.textViewDate = null;
    target.textViewTime = null;
    target.textViewTips = null;
    target.textViewMac = null;
    target.linearLayout = null;
    target.ivDeviceIcon = null;
  }
}
