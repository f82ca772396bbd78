/*
 * Binds TitrantPumpPassSettingActivity's annotated fields to views under a root view and wires its
 * two click methods through debouncing listeners. unbind reverses this by nulling the fields and
 * removing the listeners.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;

public class TitrantPumpPassSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TitrantPumpPassSettingActivity target;

  /**
   * Kept so unbind can detach its click listener.
   */
  private View cbBottonView;

  private View tvTimeSettingView;

  @UiThread
  public TitrantPumpPassSettingActivity_ViewBinding(TitrantPumpPassSettingActivity target) {
    // Uses the window's decor view as the root, so every id must exist in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitrantPumpPassSettingActivity_ViewBinding(TitrantPumpPassSettingActivity target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view has a different type. The
    // quoted text names the field in that message.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    View view;
    // One lookup serves both the switchCheckBox field and the onSwitchCheckChange click handler.
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'switchCheckBox' and method 'onSwitchCheckChange'");
    target.switchCheckBox = Utils.castView(view, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    cbBottonView = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the view to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    target.tvCurStatus = Utils.findRequiredViewAsType(source, R.id.tv_cur_status, "field 'tvCurStatus'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_setting, "method 'onClick'");
    tvTimeSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitrantPumpPassSettingActivity target = this.target;
    // A second call fails here instead of touching already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.switchCheckBox = null;
    target.tvCurStatus = null;
    target.switchCompat = null;
    target.switchView = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    cbBottonView.setOnClickListener(null);
    cbBottonView = null;
    tvTimeSettingView.setOnClickListener(null);
    tvTimeSettingView = null;
  }
}
