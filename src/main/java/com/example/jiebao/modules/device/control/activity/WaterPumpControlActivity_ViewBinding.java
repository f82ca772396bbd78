/*
 * Binds the water pump control screen's views to the activity's fields and wires their clicks, and
 * later undoes both. The two-argument constructor looks up each required view under the given root
 * and stores it in the target. The feed row and time-model row each send their clicks to the
 * target's OnClick and their long presses to its OnLongClick, and the bottom switch view sends
 * clicks to onSwitchCheckChange. The three clickable views are also kept here so that unbind can
 * detach their listeners. unbind then clears everything and may run only once.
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
import com.example.jiebao.common.widgets.WaterPumbProgressBar;

public class WaterPumpControlActivity_ViewBinding implements Unbinder {
  private WaterPumpControlActivity target;

  /**
   * Kept only so unbind can remove this row's listeners; the activity has no field for it.
   */
  private View rFeedView;

  private View rTimeModelView;

  private View cbBottonView;

  public WaterPumpControlActivity_ViewBinding(WaterPumpControlActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumpControlActivity_ViewBinding(final WaterPumpControlActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has a
    // different type, so a layout change surfaces here rather than as a later null field.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.tvCbButton = Utils.findRequiredViewAsType(source, R.id.tv_cb_button, "field 'tvCbButton'", TextView.class);
    target.colorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.color_progressbar, "field 'colorArcProgressBar'", WaterPumbProgressBar.class);
    target.ivFeedStatus = Utils.findRequiredViewAsType(source, R.id.iv_feed_status, "field 'ivFeedStatus'", ImageView.class);
    target.ivTimeStatus = Utils.findRequiredViewAsType(source, R.id.iv_time_status, "field 'ivTimeStatus'", ImageView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textViewProgress'", TextView.class);
    target.tvFeed = Utils.findRequiredViewAsType(source, R.id.tv_feed, "field 'tvFeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.r_feed, "method 'OnClick' and method 'OnLongClick'");
    rFeedView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Passes on the target's result: returning true consumes the long press, so no ordinary
        // click follows it.
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_time_model, "method 'OnClick' and method 'OnLongClick'");
    rTimeModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_botton, "method 'onSwitchCheckChange'");
    cbBottonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterPumpControlActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.tvCbButton = null;
    target.colorArcProgressBar = null;
    target.ivFeedStatus = null;
    target.ivTimeStatus = null;
    target.textViewProgress = null;
    target.tvFeed = null;

    // Removing the anonymous listeners drops their captured reference to the activity, so the
    // views no longer hold it after unbinding.
    rFeedView.setOnClickListener(null);
    rFeedView.setOnLongClickListener(null);
    rFeedView = null;
    rTimeModelView.setOnClickListener(null);
    rTimeModelView.setOnLongClickListener(null);
    rTimeModelView = null;
    cbBottonView.setOnClickListener(null);
    cbBottonView = null;
  }
}
