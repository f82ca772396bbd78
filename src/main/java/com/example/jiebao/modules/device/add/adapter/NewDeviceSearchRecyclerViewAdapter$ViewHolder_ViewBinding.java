/*
 * Connects the name text, check mark and logo views of a device search row to a ViewHolder's
 * fields, and later clears them again. The constructor looks each view up by id in the given row
 * view; unbind() nulls the fields and may run only once.
 */
package com.example.jiebao.modules.device.add.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceSearchRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind(); a null here marks the bindings as already cleared.
   */
  private NewDeviceSearchRecyclerViewAdapter.ViewHolder target;

  public NewDeviceSearchRecyclerViewAdapter$ViewHolder_ViewBinding(NewDeviceSearchRecyclerViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is absent from source or the view is not of the given class; the quoted text
    // names the field in that error.
    target.mDeviceNameTextview = Utils.findRequiredViewAsType(source, R.id.device_name_textview, "field 'mDeviceNameTextview'", TextView.class);
    target.mCheckedImageview = Utils.findRequiredViewAsType(source, R.id.checked_imageview, "field 'mCheckedImageview'", ImageView.class);
    target.mDeviceLogoImageview = Utils.findRequiredViewAsType(source, R.id.iv_device_logo, "field 'mDeviceLogoImageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewDeviceSearchRecyclerViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mDeviceNameTextview = null;
    target.mCheckedImageview = null;
    target.mDeviceLogoImageview = null;
  }
}
