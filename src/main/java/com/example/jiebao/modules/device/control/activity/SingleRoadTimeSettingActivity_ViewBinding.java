/*
 * Connects SingleRoadTimeSettingActivity to its layout. It fills the toolbar, the time-slot
 * RecyclerView and the add-slot view into the activity's fields. Taps on the add view go to the
 * activity's OnClick method through a debounced listener. unbind clears the fields, detaches the
 * listener, and throws if it is called again.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class SingleRoadTimeSettingActivity_ViewBinding implements Unbinder {
  private SingleRoadTimeSettingActivity target;

  private View view2131296810;

  public SingleRoadTimeSettingActivity_ViewBinding(SingleRoadTimeSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SingleRoadTimeSettingActivity_ViewBinding(final SingleRoadTimeSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_slot_list, "field 'recyclerView'", RecyclerView.class);
    // One view serves both as the addTimeView field and as the click source, so it is stored in
    // both places.
    view = Utils.findRequiredView(source, R.id.tv_add_time_slot, "field 'addTimeView' and method 'OnClick'");
    target.addTimeView = view;
    view2131296810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SingleRoadTimeSettingActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.recyclerView = null;
    target.addTimeView = null;

    view2131296810.setOnClickListener(null);
    view2131296810 = null;
  }
}
