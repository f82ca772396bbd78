/*
 * Wires the control screen's fields and click handlers to its layout. The constructor assigns the
 * list, two background images, the toolbar and the switch image. Clicks on the switch view go to
 * onSwitchCheckChange and clicks on the add view go to OnClick, both through debouncing listeners.
 * unbind nulls the fields and removes both listeners.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class TitrantPumpControlActivity_ViewBinding implements Unbinder {
  private TitrantPumpControlActivity target;

  /**
   * Held so unbind can detach the switch view's listener after the activity field has been
   * cleared.
   */
  private View switchCheckBoxView;

  /**
   * The add view has no field on the activity, so this reference is the only way unbind can reach
   * it.
   */
  private View addPassView;

  public TitrantPumpControlActivity_ViewBinding(TitrantPumpControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TitrantPumpControlActivity_ViewBinding(final TitrantPumpControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv_pass_list = Utils.findRequiredViewAsType(source, R.id.rv_pass_list, "field 'rv_pass_list'", RecyclerView.class);
    target.iv_pass_bk1 = Utils.findRequiredViewAsType(source, R.id.iv_pass_bk1, "field 'iv_pass_bk1'", ImageView.class);
    target.iv_pass_bk2 = Utils.findRequiredViewAsType(source, R.id.iv_pass_bk2, "field 'iv_pass_bk2'", ImageView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    // The switch view is looked up once and serves both as the field and as the click source;
    // castView fails if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.cb_botton, "field 'switchCheckBox' and method 'onSwitchCheckChange'");
    target.switchCheckBox = Utils.castView(view, R.id.cb_botton, "field 'switchCheckBox'", ImageView.class);
    switchCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSwitchCheckChange(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_pass, "method 'OnClick'");
    addPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TitrantPumpControlActivity target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pass_list = null;
    target.iv_pass_bk1 = null;
    target.iv_pass_bk2 = null;
    target.top_toolbar = null;
    target.switchCheckBox = null;

    switchCheckBoxView.setOnClickListener(null);
    switchCheckBoxView = null;
    addPassView.setOnClickListener(null);
    addPassView = null;
  }
}
