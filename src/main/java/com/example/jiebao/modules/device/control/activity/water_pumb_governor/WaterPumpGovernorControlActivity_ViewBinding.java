/*
 * Connects the water pump governor control screen to its layout. It looks up eight views by id and
 * stores them in the activity's fields, then wires three clickable areas to the activity's
 * OnClick, OnLongClick and onSwitchCheckChange handlers. The one-argument constructor uses the
 * window's decor view as the lookup root and passes it to the two-argument constructor, which does
 * all the work. unbind reverses this by nulling the activity's fields and detaching the listeners,
 * and it may run only once per binding.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb_governor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.WaterPumbGovernorProgressBar;

public class WaterPumpGovernorControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the binding as already released.
   */
  private WaterPumpGovernorControlActivity target;

  /**
   * The three view fields are kept only so unbind can detach their listeners; the activity holds
   * no reference to these views itself.
   */
  private View rFeedView;

  private View rTimeModelView;

  private View cbBottonView;

  public WaterPumpGovernorControlActivity_ViewBinding(WaterPumpGovernorControlActivity target) {
    // Looks views up across the whole window, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumpGovernorControlActivity_ViewBinding(final WaterPumpGovernorControlActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted description if source lacks the id or the view is not of
    // the requested class. A layout change that drops or retypes any of these views therefore
    // breaks binding when the screen opens.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.tvCbButton = Utils.findRequiredViewAsType(source, R.id.tv_cb_button, "field 'tvCbButton'", ImageView.class);
    target.colorArcProgressBar = Utils.findRequiredViewAsType(source, R.id.color_progressbar, "field 'colorArcProgressBar'", WaterPumbGovernorProgressBar.class);
    target.ivFeedStatus = Utils.findRequiredViewAsType(source, R.id.iv_feed_status, "field 'ivFeedStatus'", ImageView.class);
    target.ivTimeStatus = Utils.findRequiredViewAsType(source, R.id.iv_time_status, "field 'ivTimeStatus'", ImageView.class);
    target.textViewProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'textViewProgress'", TextView.class);
    target.tvFeed = Utils.findRequiredViewAsType(source, R.id.tv_feed, "field 'tvFeed'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    View view;
    // r_feed and r_time_model share both handlers, and the activity's OnClick and OnLongClick tell
    // them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.r_feed, "method 'OnClick' and method 'OnLongClick'");
    rFeedView = view;
    // The debounced listener ignores a further tap until the main thread's next pass, so a quick
    // double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's boolean goes straight back to Android. Returning true marks the long press
        // as consumed, so no ordinary click follows it.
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
    WaterPumpGovernorControlActivity target = this.target;
    // A second call to unbind fails here instead of running against fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.tvCbButton = null;
    target.colorArcProgressBar = null;
    target.ivFeedStatus = null;
    target.ivTimeStatus = null;
    target.textViewProgress = null;
    target.tvFeed = null;
    target.tvPlan = null;

    // Removing the listeners drops the anonymous classes, each of which holds the activity, so
    // these views no longer keep it reachable.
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
