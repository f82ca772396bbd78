/*
 * Connects NewDeviceTwoStepActivity's view fields to its layout and routes clicks on btn_next and
 * tv_see_help to its single onClick. Every lookup is required and type-checked, so a missing or
 * wrong-typed view fails at bind time instead of later. The two clicked views are kept so unbind
 * can detach their listeners. unbind also clears the activity's fields and may run only once.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class NewDeviceTwoStepActivity_ViewBinding implements Unbinder {
  private NewDeviceTwoStepActivity target;

  private View btnNextView;

  private View tvSeeHelpView;

  public NewDeviceTwoStepActivity_ViewBinding(NewDeviceTwoStepActivity target) {
    // Uses the whole window's view tree as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceTwoStepActivity_ViewBinding(final NewDeviceTwoStepActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
    target.cbWifiLight = Utils.findRequiredViewAsType(source, R.id.cb_wifi_light, "field 'cbWifiLight'", CheckBox.class);
    target.tvConfigText1 = Utils.findRequiredViewAsType(source, R.id.tv_config_text1, "field 'tvConfigText1'", TextView.class);
    target.tvConfigText2 = Utils.findRequiredViewAsType(source, R.id.tv_config_text2, "field 'tvConfigText2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    // The debouncing listener ignores a repeat click that lands before the first is handled, so a
    // double tap does not open the next step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_help, "method 'onClick'");
    tvSeeHelpView = view;
    // Both buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceTwoStepActivity target = this.target;
    // The first call nulls target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.backTitleBar = null;
    target.cbWifiLight = null;
    target.tvConfigText1 = null;
    target.tvConfigText2 = null;

    // The listener is detached before the reference is dropped, so the view keeps no hold on the
    // activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvSeeHelpView.setOnClickListener(null);
    tvSeeHelpView = null;
  }
}
