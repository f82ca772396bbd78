/*
 * Binds the wave pump timing screen. The constructor finds each required view under the given root
 * and stores it in the activity's fields. It gives seven of those views a debouncing click
 * listener that calls one onClick. The binding keeps its own reference to each clickable view, so
 * unbind can strip the listeners after the activity's fields are nulled. Unbind runs once: the
 * target reference it clears first marks the binding as used.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;

/**
 * Binds WavePumbTimingActivity's views into its fields and sends clicks on seven views to
 * target.onClick, which tells them apart by view id.
 */
public class WavePumbTimingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private WavePumbTimingActivity target;

  /**
   * Seven listener holders follow, one per clickable view; only unbind reads them.
   */
  private View ivLeftView;

  private View ivRightView;

  private View rlModeView;

  private View btnStartTimeView;

  private View btnEndTimeView;

  private View btnDeleteView;

  private View btnCancelView;

  public WavePumbTimingActivity_ViewBinding(WavePumbTimingActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WavePumbTimingActivity_ViewBinding(final WavePumbTimingActivity target, View source) {
    this.target = target;

    // Reused for each clickable view; the matching holder field keeps the view after the next
    // lookup overwrites this one.
    View view;
    // The id time_cicle_view fills timerCircleView; lookups without a class argument, such as the
    // one for notSelctView, accept any View.
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", WavePumbTimerCircleView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.notSelctView = Utils.findRequiredView(source, R.id.tv_not_select, "field 'notSelctView'");
    target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tvModeTitle'", TextView.class);
    target.tvModeTips = Utils.findRequiredViewAsType(source, R.id.tv_mode_tips, "field 'tvModeTips'", TextView.class);
    target.ivModeIcon = Utils.findRequiredViewAsType(source, R.id.iv_mode_icon, "field 'ivModeIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = view;
    ivLeftView = view;
    // Debounced: a tap arriving before the pending click has been handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = view;
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The mode row goes to modeView as a plain View and to rlModeView for removing its listener
    // later.
    view = Utils.findRequiredView(source, R.id.rl_mode, "field 'modeView' and method 'onClick'");
    target.modeView = view;
    rlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'startTimeBtn' and method 'onClick'");
    target.startTimeBtn = Utils.castView(view, R.id.btn_start_time, "field 'startTimeBtn'", Button.class);
    btnStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'endTimeBtn' and method 'onClick'");
    target.endTimeBtn = Utils.castView(view, R.id.btn_end_time, "field 'endTimeBtn'", Button.class);
    btnEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The delete and cancel buttons have no activity field; only their holders keep them.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WavePumbTimingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The eleven activity fields are cleared first, then the seven listeners.
    target.timerCircleView = null;
    target.top_toolbar = null;
    target.notSelctView = null;
    target.tvModeTitle = null;
    target.tvModeTips = null;
    target.ivModeIcon = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.modeView = null;
    target.startTimeBtn = null;
    target.endTimeBtn = null;

    // Listeners come off through the holders, because the activity's fields are already null.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    rlModeView.setOnClickListener(null);
    rlModeView = null;
    btnStartTimeView.setOnClickListener(null);
    btnStartTimeView = null;
    btnEndTimeView.setOnClickListener(null);
    btnEndTimeView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
