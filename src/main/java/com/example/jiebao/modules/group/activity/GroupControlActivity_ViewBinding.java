/*
 * Connects GroupControlActivity to its layout using ButterKnife's Utils. It looks up the grid and
 * title bar views and assigns them to the activity's fields. It also routes debounced clicks on
 * the settings button to onClick. unbind clears these references and may run only once.
 */
package com.example.jiebao.modules.group.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class GroupControlActivity_ViewBinding implements Unbinder {
  private GroupControlActivity target;

  private View view2131296328;

  @UiThread
  public GroupControlActivity_ViewBinding(GroupControlActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupControlActivity_ViewBinding(final GroupControlActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail if an id is missing from the layout or its view has a different
    // type. The text passed in names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_group_control_list, "field 'recyclerView'", RecyclerView.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onClick'");
    // The button is kept so unbind can detach its listener later.
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupControlActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.top_toolbar = null;

    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
