/*
 * Connects a WirelessSwitchLoadOneControlActivity to its views. The constructor finds each
 * required view by id under a root view and assigns the activity's fields. It wires a debounced
 * click on the circle icon to onSwitchCheckChange and a long click on the channel button to
 * OnClick. The two view fields keep those views so unbind can detach their listeners; unbind works
 * once and throws on a second call.
 */
package com.example.jiebao.modules.device.control.activity.wireless_switch_load_one;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class WirelessSwitchLoadOneControlActivity_ViewBinding implements Unbinder {
  private WirelessSwitchLoadOneControlActivity target;

  private View view2131296344;

  private View view2131296308;

  /**
   * Searches from the window's decor view, so every id below must exist somewhere in the
   * activity's content.
   */
  public WirelessSwitchLoadOneControlActivity_ViewBinding(WirelessSwitchLoadOneControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WirelessSwitchLoadOneControlActivity_ViewBinding(final WirelessSwitchLoadOneControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'mCircleIcon' and method 'onSwitchCheckChange'");
    target.mCircleIcon = Utils.castView(view, R.id.cb_botton, "field 'mCircleIcon'", ImageView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchCheckChange(p0);
      }
    });
    target.textViewCh1 = Utils.findRequiredViewAsType(source, R.id.tv_ch1, "field 'textViewCh1'", TextView.class);
    target.textViewStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'textViewStatus'", TextView.class);
    // btnCh1 is a plain View, so it is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.btn_ch1, "field 'btnCh1' and method 'OnClick'");
    target.btnCh1 = view;
    view2131296308 = view;
    // The long click is not debounced, and the boolean from OnClick is returned so the framework
    // knows the press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WirelessSwitchLoadOneControlActivity target = this.target;
    // Nulling target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.mCircleIcon = null;
    target.textViewCh1 = null;
    target.textViewStatus = null;
    target.btnCh1 = null;

    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    // The long-click listener needs its own setter to be removed, because clearing the click
    // listener would leave it attached.
    view2131296308.setOnLongClickListener(null);
    view2131296308 = null;
  }
}
