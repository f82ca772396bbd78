package com.example.jiebao.modules.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class ManageGroupDeviceActivity_ViewBinding implements Unbinder {
  private ManageGroupDeviceActivity target;

  private View btnAdd;

  public ManageGroupDeviceActivity_ViewBinding(ManageGroupDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ManageGroupDeviceActivity_ViewBinding(final ManageGroupDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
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
    ManageGroupDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.recyclerView = null;

    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}
