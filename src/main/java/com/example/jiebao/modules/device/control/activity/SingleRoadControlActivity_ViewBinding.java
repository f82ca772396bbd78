/*
 * Connects SingleRoadControlActivity to its layout. It looks up the toolbar, timer switch, manual
 * button and status text by id into the activity's fields. It routes taps on tv_time_setting to
 * the activity's onClick through a debounced listener. unbind reverses this and may be called only
 * once.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;

public class SingleRoadControlActivity_ViewBinding implements Unbinder {
  private SingleRoadControlActivity target;

  /**
   * Keeps the clicked view so that unbind can remove its listener after the target fields are
   * cleared.
   */
  private View view2131296921;

  public SingleRoadControlActivity_ViewBinding(SingleRoadControlActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SingleRoadControlActivity_ViewBinding(final SingleRoadControlActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so layout
    // and field types must agree.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
    target.switchCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.tv_pass_status, "field 'statusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_time_setting, "method 'onClick'");
    view2131296921 = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleRoadControlActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.switchView = null;
    target.switchCheckBox = null;
    target.statusTv = null;

    view2131296921.setOnClickListener(null);
    view2131296921 = null;
  }
}
