/*
 * Wires the governor plan screen. The constructor finds each required view under a root, casts
 * those declared with a type and stores them in the activity's fields. It also hangs a debouncing
 * click listener on eleven of them, and every one forwards to a single onClick that has to tell
 * the views apart by id. Each clickable view is also kept in a field of this binding, so unbind
 * can detach its listener after the activity's fields are cleared. The target reference doubles as
 * the bound flag: unbind clears it first, so a second call throws instead of running twice.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb_governor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.GPTimerCircleView;

/**
 * Binds WaterPumbGovernorPlanActivity's views into its fields and sends clicks on its eleven
 * buttons to target.onClick.
 */
public class WaterPumbGovernorPlanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs and is null afterwards.
   */
  private WaterPumbGovernorPlanActivity target;
  /**
   * Each of these eleven fields pairs with one click listener set in the constructor and is read
   * again only in unbind.
   */
  private View ivLeftView;
  private View btnStartTimeView;
  private View btnEndTimeView;
  private View ivRightView;
  private View btnDeleteView;
  private View tvFeedView;
  private View tvAutoView;
  private View tvOutageView;
  private View btnSelectOutageView;
  private View btnSelectAutoView;
  private View btnSelectFeedView;

  public WaterPumbGovernorPlanActivity_ViewBinding(WaterPumbGovernorPlanActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumbGovernorPlanActivity_ViewBinding(final WaterPumbGovernorPlanActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-view fields below keep the references once
    // it moves on.
    View view;
    // Lookups run in order, so a missing id stops construction part-way, after the earlier fields
    // and listeners are already set.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.timer_circle_view, "field 'timerCircleView'", GPTimerCircleView.class);
    // Looked up without a class argument, so any View subclass with this id is accepted.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.ivCicleIcon = Utils.findRequiredViewAsType(source, R.id.iv_cicle_icon, "field 'ivCicleIcon'", ImageView.class);
    target.editView = Utils.findRequiredView(source, R.id.edit_view, "field 'editView'");
    target.autoControlView = Utils.findRequiredView(source, R.id.auto_control_view, "field 'autoControlView'");
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.gearsSeekbar = Utils.findRequiredViewAsType(source, R.id.gears_seekbar, "field 'gearsSeekbar'", SeekBar.class);
    target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tvModeTitle'", TextView.class);
    target.tvModeTips = Utils.findRequiredViewAsType(source, R.id.tv_mode_tips, "field 'tvModeTips'", TextView.class);
    // The description names both the field and the method; ButterKnife puts it in the exception
    // message when the id is absent from the layout.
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
    view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'startTimeBtn' and method 'onClick'");
    // castView checks that the found view is a Button and fails with this field name in the
    // message if it is not.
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
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = view;
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here through tv_outage get a listener but no activity field, so only this
    // binding holds them.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed, "method 'onClick'");
    tvFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto, "method 'onClick'");
    tvAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_outage, "method 'onClick'");
    tvOutageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three select buttons are stored in the activity and also forwarded to onClick, like the
    // time buttons above.
    view = Utils.findRequiredView(source, R.id.btn_select_outage, "field 'selectOutage' and method 'onClick'");
    target.selectOutage = Utils.castView(view, R.id.btn_select_outage, "field 'selectOutage'", Button.class);
    btnSelectOutageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_auto, "field 'selectAuto' and method 'onClick'");
    target.selectAuto = Utils.castView(view, R.id.btn_select_auto, "field 'selectAuto'", Button.class);
    btnSelectAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_feed, "field 'selectFeed' and method 'onClick'");
    target.selectFeed = Utils.castView(view, R.id.btn_select_feed, "field 'selectFeed'", Button.class);
    btnSelectFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterPumbGovernorPlanActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nineteen view fields set in the constructor are cleared, so the activity no longer holds
    // its views.
    target.top_toolbar = null;
    target.timerCircleView = null;
    target.view1 = null;
    target.view2 = null;
    target.tvMode = null;
    target.ivCicleIcon = null;
    target.editView = null;
    target.autoControlView = null;
    target.tvValue = null;
    target.gearsSeekbar = null;
    target.tvModeTitle = null;
    target.tvModeTips = null;
    target.ivLeft = null;
    target.startTimeBtn = null;
    target.endTimeBtn = null;
    target.ivRight = null;
    target.selectOutage = null;
    target.selectAuto = null;
    target.selectFeed = null;

    // Listeners come off through the binding's own references, because the activity fields were
    // cleared above and the delete and mode text views never had one.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnStartTimeView.setOnClickListener(null);
    btnStartTimeView = null;
    btnEndTimeView.setOnClickListener(null);
    btnEndTimeView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    tvFeedView.setOnClickListener(null);
    tvFeedView = null;
    tvAutoView.setOnClickListener(null);
    tvAutoView = null;
    tvOutageView.setOnClickListener(null);
    tvOutageView = null;
    btnSelectOutageView.setOnClickListener(null);
    btnSelectOutageView = null;
    btnSelectAutoView.setOnClickListener(null);
    btnSelectAutoView = null;
    btnSelectFeedView.setOnClickListener(null);
    btnSelectFeedView = null;
  }
}
