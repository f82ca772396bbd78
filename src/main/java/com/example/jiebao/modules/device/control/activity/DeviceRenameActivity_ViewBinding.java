/*
 * Binds DeviceRenameActivity's EditText and toolbar fields by view id from a root view, and clears
 * both fields again in unbind.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class DeviceRenameActivity_ViewBinding implements Unbinder {
  private DeviceRenameActivity target;

  public DeviceRenameActivity_ViewBinding(DeviceRenameActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRenameActivity_ViewBinding(DeviceRenameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type.
    target.et_rename_device = Utils.findRequiredViewAsType(source, R.id.et_rename_device, "field 'et_rename_device'", EditText.class);
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
  }

  @Override
  public void unbind() {
    DeviceRenameActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_rename_device = null;
    target.top_toolbar = null;
  }
}
