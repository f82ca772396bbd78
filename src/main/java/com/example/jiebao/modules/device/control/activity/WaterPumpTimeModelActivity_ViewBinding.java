/*
 * Binds the schedule list screen's views to the activity: the toolbar, the empty-state and data
 * containers, the list and the confirm button. The confirm button is both stored in a field and
 * made to send its clicks to the activity's OnClick, so it is also kept here for unbind. unbind
 * clears the fields and the listener, and a second call throws.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class WaterPumpTimeModelActivity_ViewBinding implements Unbinder {
  private WaterPumpTimeModelActivity target;

  private View btnConfirmUseView;

  public WaterPumpTimeModelActivity_ViewBinding(WaterPumpTimeModelActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumpTimeModelActivity_ViewBinding(final WaterPumpTimeModelActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.r_no_data = Utils.findRequiredViewAsType(source, R.id.r_no_data, "field 'r_no_data'", RelativeLayout.class);
    target.l_had_data = Utils.findRequiredViewAsType(source, R.id.l_had_data, "field 'l_had_data'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_model_list, "field 'recyclerView'", RecyclerView.class);
    // The view is found once and then cast, because it serves as both a field and a click source.
    // A missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.btn_confirm_use, "field 'btn_confirm_use' and method 'OnClick'");
    target.btn_confirm_use = Utils.castView(view, R.id.btn_confirm_use, "field 'btn_confirm_use'", Button.class);
    btnConfirmUseView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not confirm
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterPumpTimeModelActivity target = this.target;
    // Guards against unbinding twice, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.r_no_data = null;
    target.l_had_data = null;
    target.recyclerView = null;
    target.btn_confirm_use = null;

    // Detaching the listener drops the captured reference to the activity.
    btnConfirmUseView.setOnClickListener(null);
    btnConfirmUseView = null;
  }
}
