/*
 * Binds the three views of one titrant pump time row into its ItemViewHolder by resource id, and
 * clears them again on unbind. The constructor looks up each id inside the row view through
 * ButterKnife's Utils, which throws if a view is missing or has the wrong type. unbind works once
 * only: it nulls the stored target, so a second call throws.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can null the holder's fields; a null value here means unbind already ran.
   */
  private TitrantPumpTimeRecyclerViewAdapter.ItemViewHolder target;

  @UiThread
  public TitrantPumpTimeRecyclerViewAdapter$ItemViewHolder_ViewBinding(TitrantPumpTimeRecyclerViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tv_recharge_value = Utils.findRequiredViewAsType(source, R.id.tv_recharge_value, "field 'tv_recharge_value'", TextView.class);
    target.tv_supply_time_value = Utils.findRequiredViewAsType(source, R.id.tv_supply_time_value, "field 'tv_supply_time_value'", TextView.class);
    // The r_set_time_slot layout becomes the row's click target, which the adapter uses for its
    // item listener.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.r_set_time_slot, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitrantPumpTimeRecyclerViewAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_recharge_value = null;
    target.tv_supply_time_value = null;
    target.relativeLayout = null;
  }
}
