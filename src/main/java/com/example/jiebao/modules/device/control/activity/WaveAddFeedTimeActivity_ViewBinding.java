/*
 * Connects WaveAddFeedTimeActivity's view fields to views in its layout by id, and detaches them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. unbind nulls every field set here. No listeners are
 * attached, because the activity adds its own in init.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class WaveAddFeedTimeActivity_ViewBinding implements Unbinder {
  private WaveAddFeedTimeActivity target;

  public WaveAddFeedTimeActivity_ViewBinding(WaveAddFeedTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaveAddFeedTimeActivity_ViewBinding(WaveAddFeedTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.wheel_view_pause_time_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_pause_time_minute, "field 'wheel_view_pause_time_minute'", WheelView.class);
    target.wheel_view_start_time_hour = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_hour, "field 'wheel_view_start_time_hour'", WheelView.class);
    target.wheel_view_start_time_minute = Utils.findRequiredViewAsType(source, R.id.wheel_view_start_time_minute, "field 'wheel_view_start_time_minute'", WheelView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.r_add_pause_time_minute = Utils.findRequiredViewAsType(source, R.id.r_add_pause_time_minute, "field 'r_add_pause_time_minute'", RelativeLayout.class);
    target.l_add_start_time_minute = Utils.findRequiredViewAsType(source, R.id.l_add_start_time_minute, "field 'l_add_start_time_minute'", LinearLayout.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    WaveAddFeedTimeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel_view_pause_time_minute = null;
    target.wheel_view_start_time_hour = null;
    target.wheel_view_start_time_minute = null;
    target.top_toolbar = null;
    target.r_add_pause_time_minute = null;
    target.l_add_start_time_minute = null;
    target.btnDelete = null;
    target.tv_tips = null;
  }
}
