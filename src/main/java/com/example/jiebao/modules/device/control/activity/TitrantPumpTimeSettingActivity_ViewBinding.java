/*
 * Binds TitrantPumpTimeSettingActivity's toolbar, list and interval text fields under a root view
 * and routes interval text clicks to OnClick through a debouncing listener. unbind clears those
 * fields and the listener.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class TitrantPumpTimeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a repeated unbind is detected.
   */
  private TitrantPumpTimeSettingActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View tvIntervalTimeView;

  @UiThread
  public TitrantPumpTimeSettingActivity_ViewBinding(TitrantPumpTimeSettingActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TitrantPumpTimeSettingActivity_ViewBinding(TitrantPumpTimeSettingActivity target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent or of another type.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_slot_list, "field 'recyclerView'", RecyclerView.class);
    View view;
    // One lookup supplies both the tvInterValTime field and the OnClick handler.
    view = Utils.findRequiredView(source, R.id.tv_interval_time, "field 'tvInterValTime' and method 'OnClick'");
    target.tvInterValTime = Utils.castView(view, R.id.tv_interval_time, "field 'tvInterValTime'", TextView.class);
    tvIntervalTimeView = view;
    // The debouncing listener filters rapid repeat taps before forwarding the view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitrantPumpTimeSettingActivity target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.recyclerView = null;
    target.tvInterValTime = null;

    // Detaching the listener stops later clicks from reaching the activity.
    tvIntervalTimeView.setOnClickListener(null);
    tvIntervalTimeView = null;
  }
}
