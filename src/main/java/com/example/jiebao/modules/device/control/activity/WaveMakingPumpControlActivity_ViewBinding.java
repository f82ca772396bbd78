/*
 * Looks up WaveMakingPumpControlActivity's timer circle, labels, icons and mode rows by id, and
 * attaches its click handlers. Clicks on the linkage, switch, manual and timing rows all go to
 * onSwitchCheckChange, which must tell them apart by the view it receives. The manual and timing
 * rows also forward long presses to OnLongClick. The four clickable views are kept in private
 * fields so unbind can remove their listeners after nulling the activity's view fields.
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
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;

public class WaveMakingPumpControlActivity_ViewBinding implements Unbinder {
  private WaveMakingPumpControlActivity target;

  /**
   * Kept only so unbind can detach listeners; set in the constructor and cleared in unbind.
   */
  private View linkageClickView;

  private View switchClickView;

  private View manuallyClickView;

  private View timingClickView;

  public WaveMakingPumpControlActivity_ViewBinding(WaveMakingPumpControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaveMakingPumpControlActivity_ViewBinding(final WaveMakingPumpControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", WavePumbTimerCircleView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.ivCicleIcon = Utils.findRequiredViewAsType(source, R.id.iv_cicle_icon, "field 'ivCicleIcon'", ImageView.class);
    // Required but not cast, so any view type with this id is accepted.
    target.onView = Utils.findRequiredView(source, R.id.rl_on, "field 'onView'");
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.tvOn = Utils.findRequiredViewAsType(source, R.id.tv_on, "field 'tvOn'", TextView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.tvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
    target.ivManually = Utils.findRequiredViewAsType(source, R.id.iv_manually, "field 'ivManually'", ImageView.class);
    target.ivLinkage = Utils.findRequiredViewAsType(source, R.id.iv_linkage, "field 'ivLinkage'", ImageView.class);
    target.ivTiming = Utils.findRequiredViewAsType(source, R.id.iv_timing, "field 'ivTiming'", ImageView.class);
    // r_linkage is both stored in linkageView and wired to a click handler; the switch row is only
    // wired, so the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.r_linkage, "field 'linkageView' and method 'onSwitchCheckChange'");
    target.linkageView = view;
    linkageClickView = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onSwitchCheckChange once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'onSwitchCheckChange'");
    switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_manually, "method 'onSwitchCheckChange' and method 'OnLongClick'");
    manuallyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    // The handler's boolean is returned unchanged; true consumes the press, so no normal click
    // follows the long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_timing, "method 'onSwitchCheckChange' and method 'OnLongClick'");
    timingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaveMakingPumpControlActivity target = this.target;
    // Target is cleared before anything else, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerCircleView = null;
    target.top_toolbar = null;
    target.ivCicleIcon = null;
    target.onView = null;
    target.tvMode = null;
    target.tvOn = null;
    target.tvFlow = null;
    target.tvOff = null;
    target.ivManually = null;
    target.ivLinkage = null;
    target.ivTiming = null;
    target.linkageView = null;

    // Removing the listeners drops the anonymous classes that capture target, so after unbind
    // these views no longer reach the activity.
    linkageClickView.setOnClickListener(null);
    linkageClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;
    manuallyClickView.setOnClickListener(null);
    manuallyClickView.setOnLongClickListener(null);
    manuallyClickView = null;
    timingClickView.setOnClickListener(null);
    timingClickView.setOnLongClickListener(null);
    timingClickView = null;
  }
}
