/*
 * Binds FeederControlActivity's six fields by id and sends taps on six views to its onClick
 * through debouncing listeners. CLICK_IDS and clickViews are parallel arrays, so unbind detaches
 * each listener by the same index. cb_botton and tv_mode are bound both as fields and as click
 * targets.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;

/**
 * Binds the feeder screen; taps on the power, manual feed, mode, portion and set-time views go to
 * onClick.
 */
public class FeederControlActivity_ViewBinding implements Unbinder {
  private static final int[] CLICK_IDS = {R.id.cb_botton, R.id.btn_manual_feed, R.id.tv_mode,
      R.id.iv_deal_minus, R.id.iv_deal_plus, R.id.tv_set_time};

  private FeederControlActivity target;

  /**
   * Sized from CLICK_IDS, so slot i holds the view found for CLICK_IDS[i].
   */
  private View[] clickViews = new View[CLICK_IDS.length];

  public FeederControlActivity_ViewBinding(FeederControlActivity target) {
    // Uses the decor view as root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FeederControlActivity_ViewBinding(final FeederControlActivity target, View source) {
    this.target = target;

    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.switchCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
    target.timerSwitch = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'timerSwitch'", SwitchView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tvDeal'", TextView.class);
    target.feedTimes = Utils.findRequiredViewAsType(source, R.id.ll_feed_times, "field 'feedTimes'", LinearLayout.class);
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Throws if any of these ids is missing from the layout, naming the onClick method in the
      // message.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    FeederControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.switchCheckBox = null;
    target.tvMode = null;
    target.timerSwitch = null;
    target.tvDeal = null;
    target.feedTimes = null;

    // The constructor filled every slot, so none is null here on the first unbind.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
