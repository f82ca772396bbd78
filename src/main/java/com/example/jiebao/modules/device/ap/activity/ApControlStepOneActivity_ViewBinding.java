/*
 * Binds views for ApControlStepOneActivity with Butter Knife. The constructor looks up five views
 * by id in a source view and writes them into the activity's fields. It then attaches debounced
 * click listeners to the next button and the help link, and both call target.onClick. unbind
 * reverses this by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class ApControlStepOneActivity_ViewBinding implements Unbinder {
  private ApControlStepOneActivity target;

  private View btnNextView;
  private View tvSeeHelpView;

  public ApControlStepOneActivity_ViewBinding(ApControlStepOneActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ApControlStepOneActivity_ViewBinding(final ApControlStepOneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
    target.cbWifiLight = Utils.findRequiredViewAsType(source, R.id.cb_wifi_light, "field 'cbWifiLight'", CheckBox.class);
    target.tvConfigText1 = Utils.findRequiredViewAsType(source, R.id.tv_config_text1, "field 'tvConfigText1'", TextView.class);
    target.tvConfigText2 = Utils.findRequiredViewAsType(source, R.id.tv_config_text2, "field 'tvConfigText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    // Kept in a field so unbind can detach the listener. DebouncingOnClickListener suppresses
    // rapid repeat clicks.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_help, "method 'onClick'");
    tvSeeHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ApControlStepOneActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.backTitleBar = null;
    target.cbWifiLight = null;
    target.tvConfigText1 = null;
    target.tvConfigText2 = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvSeeHelpView.setOnClickListener(null);
    tvSeeHelpView = null;
  }
}
