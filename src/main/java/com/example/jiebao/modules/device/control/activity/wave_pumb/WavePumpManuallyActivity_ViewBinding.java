/*
 * Connects a WavePumpManuallyActivity to its views. The two-argument constructor looks up each
 * required view by id under a root view and stores it in the activity's fields. It puts debounced
 * click listeners on the model, left and right image views, and all three forward to the
 * activity's single onClick. The three view fields keep those clickable views so unbind can later
 * detach their listeners. unbind clears the activity's view fields and the listeners, and a second
 * call throws.
 */
package com.example.jiebao.modules.device.control.activity.wave_pumb;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.WavePumbTimerCircleView;

public class WavePumpManuallyActivity_ViewBinding implements Unbinder {
  private WavePumpManuallyActivity target;

  /**
   * Keeps the model image view so unbind can remove its click listener; the next two fields do the
   * same for the left and right views.
   */
  private View view2131296506;

  private View view2131296499;

  private View view2131296516;

  /**
   * Uses the window's decor view as the search root, so every id looked up below must exist
   * somewhere in the activity's content.
   */
  public WavePumpManuallyActivity_ViewBinding(WavePumpManuallyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WavePumpManuallyActivity_ViewBinding(final WavePumpManuallyActivity target, View source) {
    this.target = target;

    View view;
    target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", WavePumbTimerCircleView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.onView = Utils.findRequiredView(source, R.id.rl_on, "field 'onView'");
    target.tvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TextView.class);
    target.tvOn = Utils.findRequiredViewAsType(source, R.id.tv_on, "field 'tvOn'", TextView.class);
    target.tvFlow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tvFlow'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
    // This view both fills ivModel and gets a listener, so it is found once and then cast to
    // ImageView.
    view = Utils.findRequiredView(source, R.id.iv_model, "field 'ivModel' and method 'onClick'");
    target.ivModel = Utils.castView(view, R.id.iv_model, "field 'ivModel'", ImageView.class);
    view2131296506 = view;
    // All three listeners call the same onClick, which must tell the sources apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'");
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WavePumpManuallyActivity target = this.target;
    // target is nulled before any field is cleared, so a second unbind fails here instead of
    // running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerCircleView = null;
    target.top_toolbar = null;
    target.tvMode = null;
    target.onView = null;
    target.tvOff = null;
    target.tvOn = null;
    target.tvFlow = null;
    target.tvModel = null;
    target.ivModel = null;

    // Removing the listeners drops the anonymous classes, which hold the final target reference to
    // the activity.
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
  }
}
