/*
 * Binds SmartApHelpActivity's title bar and three tip views, and routes btn_ensure clicks to its
 * onClick through a debouncing listener. Every lookup is required and type-checked, failing at
 * bind time on a missing or wrong-typed view. unbind nulls the fields, detaches the listener and
 * throws if called twice.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class SmartApHelpActivity_ViewBinding implements Unbinder {
  private SmartApHelpActivity target;

  private View btnEnsureView;

  public SmartApHelpActivity_ViewBinding(SmartApHelpActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public SmartApHelpActivity_ViewBinding(final SmartApHelpActivity target, View source) {
    this.target = target;

    target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
    target.tvHelpTips1 = Utils.findRequiredViewAsType(source, R.id.tv_help_tips1, "field 'tvHelpTips1'", TextView.class);
    target.tvHelpTips2 = Utils.findRequiredViewAsType(source, R.id.tv_help_tips2, "field 'tvHelpTips2'", TextView.class);
    target.tvHelpTips3 = Utils.findRequiredViewAsType(source, R.id.tv_help_tips3, "field 'tvHelpTips3'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ensure, "method 'onClick'");
    btnEnsureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartApHelpActivity target = this.target;
    // target is nulled right below, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTitleBar = null;
    target.tvHelpTips1 = null;
    target.tvHelpTips2 = null;
    target.tvHelpTips3 = null;

    // The listener is detached before the reference is dropped, so the button keeps no hold on the
    // activity.
    btnEnsureView.setOnClickListener(null);
    btnEnsureView = null;
  }
}
