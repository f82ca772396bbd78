/*
 * Fills the titrant pump row holder's name label, state label and state icon from its item view,
 * and unbind clears them again; the holder's fields are set only between these two calls.
 */
package com.example.jiebao.modules.device.control.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class TitrantPumpRecyclerViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TitrantPumpRecyclerViewAdapter.ItemViewHolder target;

  /**
   * The constructor is marked to run on the main thread, where view lookups belong.
   */
  @UiThread
  public TitrantPumpRecyclerViewAdapter$ItemViewHolder_ViewBinding(TitrantPumpRecyclerViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tv_pass_name = Utils.findRequiredViewAsType(source, R.id.tv_pass_name, "field 'tv_pass_name'", TextView.class);
    target.tv_pass_state = Utils.findRequiredViewAsType(source, R.id.tv_pass_state, "field 'tv_pass_state'", TextView.class);
    target.iv_pass_state = Utils.findRequiredViewAsType(source, R.id.iv_pass_state, "field 'iv_pass_state'", ImageView.class);
  }

  /**
   * A subclass that overrides unbind must call this version, so the three fields still get
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    TitrantPumpRecyclerViewAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pass_name = null;
    target.tv_pass_state = null;
    target.iv_pass_state = null;
  }
}
