/*
 * Connects AddGroupDeviceActivity's list field and add button to the views in its layout, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view. If a
 * view is missing, findRequiredView fails instead of leaving a null field. Clicks pass through a
 * debouncing listener to the activity's onClick.
 */
package com.example.jiebao.modules.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupDeviceActivity_ViewBinding implements Unbinder {
  private AddGroupDeviceActivity target;

  private View btnAdd;

  public AddGroupDeviceActivity_ViewBinding(AddGroupDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupDeviceActivity_ViewBinding(final AddGroupDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_device_list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onClick'");
    btnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupDeviceActivity target = this.target;
    // target is set to null on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}
