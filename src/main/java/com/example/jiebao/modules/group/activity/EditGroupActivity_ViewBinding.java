/*
 * Binds EditGroupActivity's rename field and title bar to its layout, and routes debounced clicks
 * on the manage-devices label to onClick. The title bar must be a BackTitleBar, because
 * findRequiredViewAsType checks the view's type. unbind sets both fields to null and detaches the
 * click listener.
 */
package com.example.jiebao.modules.group.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class EditGroupActivity_ViewBinding implements Unbinder {
  private EditGroupActivity target;

  private View tvManageGroupDevice;

  public EditGroupActivity_ViewBinding(EditGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGroupActivity_ViewBinding(final EditGroupActivity target, View source) {
    this.target = target;

    View view;
    target.et_rename_group = Utils.findRequiredViewAsType(source, R.id.et_rename_group, "field 'et_rename_group'", EditText.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_manage_group_device, "method 'onClick'");
    tvManageGroupDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditGroupActivity target = this.target;
    // target is cleared on the first call, so later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_rename_group = null;
    target.top_toolbar = null;

    // Detaching the listener stops clicks from reaching an activity whose view fields are now
    // null.
    tvManageGroupDevice.setOnClickListener(null);
    tvManageGroupDevice = null;
  }
}
