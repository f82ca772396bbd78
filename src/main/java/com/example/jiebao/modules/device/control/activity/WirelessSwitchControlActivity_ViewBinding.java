/*
 * Looks up the switch screen's views under a given root, stores them in the activity's fields and
 * attaches the listeners; unbind later detaches those listeners and clears the same fields. The
 * binding keeps its own reference to the main switch view so that view's click listener can still
 * be removed after the activity field is gone. The target reference serves as the bound flag, so
 * unbind may run only once per binding.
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

/**
 * Binds the four-load switch screen: cb_botton clicks go to onSwitchCheckChange and long presses
 * on btn_ch1..4 to OnClick.
 */
public class WirelessSwitchControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private WirelessSwitchControlActivity target;

  private View viewSwitch;

  public WirelessSwitchControlActivity_ViewBinding(WirelessSwitchControlActivity target) {
    // Starts from the window's decor view so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public WirelessSwitchControlActivity_ViewBinding(final WirelessSwitchControlActivity target, View source) {
    this.target = target;

    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    viewSwitch = Utils.findRequiredView(source, R.id.cb_botton, "field 'mCircleIcon' and method 'onSwitchCheckChange'");
    target.mCircleIcon = Utils.castView(viewSwitch, R.id.cb_botton, "field 'mCircleIcon'", ImageView.class);
    // ButterKnife's debouncing listener drops a further click that arrives before the pending one
    // has been handled, so a quick double tap toggles only once.
    viewSwitch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    // List order follows the ids, so index 0 holds tv_status1 and index 3 holds tv_status4;
    // channelButtons below keeps the same order.
    target.statusViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.tv_status1, "field 'statusViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'statusViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'statusViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_status4, "field 'statusViews'", TextView.class));
    target.channelButtons = Utils.listOf(
        Utils.findRequiredView(source, R.id.btn_ch1, "field 'channelButtons' and method 'OnClick'"),
        Utils.findRequiredView(source, R.id.btn_ch2, "field 'channelButtons' and method 'OnClick'"),
        Utils.findRequiredView(source, R.id.btn_ch3, "field 'channelButtons' and method 'OnClick'"),
        Utils.findRequiredView(source, R.id.btn_ch4, "field 'channelButtons' and method 'OnClick'"));
    for (View view : target.channelButtons) {
      view.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View p0) {
          // The target's boolean becomes the long-click result; returning true consumes the press,
          // so no ordinary click fires when the finger lifts.
          return target.OnClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    WirelessSwitchControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed while the channelButtons list is still set; once it is nulled below,
    // this loop would have nothing to walk.
    for (View view : target.channelButtons) {
      view.setOnLongClickListener(null);
    }
    target.top_toolbar = null;
    target.mCircleIcon = null;
    target.statusViews = null;
    target.channelButtons = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
  }
}
