/*
 * Connects the time-slot screen's fields to its layout: the constructor finds the title bar, the
 * hour and minute wheels and the recharge input inside a root view and assigns them to the
 * activity, and unbind clears them again. The one-argument constructor uses the window's decor
 * view as that root, so it needs the activity's content view to be set already.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class TitrantPumpAddTimeSlotActivity_ViewBinding implements Unbinder {
  private TitrantPumpAddTimeSlotActivity target;

  public TitrantPumpAddTimeSlotActivity_ViewBinding(TitrantPumpAddTimeSlotActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TitrantPumpAddTimeSlotActivity_ViewBinding(TitrantPumpAddTimeSlotActivity target,
      View source) {
    this.target = target;

    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.wheel_view_time_slot_hour = Utils.findRequiredViewAsType(source, R.id.wheel_view_time_slot_hour, "field 'wheel_view_time_slot_hour'", WheelView.class);
    target.wheel_view_time_slot_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_time_slot_minute, "field 'wheel_view_time_slot_minute'", WheelView.class);
    // The field named rechargeTv is filled from the et_recharge view and must be an EditText, or
    // the lookup fails.
    target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.et_recharge, "field 'rechargeTv'", EditText.class);
  }

  @Override
  public void unbind() {
    TitrantPumpAddTimeSlotActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.wheel_view_time_slot_hour = null;
    target.wheel_view_time_slot_minute = null;
    target.rechargeTv = null;
  }
}
