/*
 * Fills a ViewHolder's logo image and name text from the item view passed in, and clears both on
 * unbind. There is no one-argument constructor, so the caller must supply the row view.
 */
package com.example.jiebao.modules.device.ap.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ApControlRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApControlRecyclerViewAdapter.ViewHolder target;

  public ApControlRecyclerViewAdapter$ViewHolder_ViewBinding(ApControlRecyclerViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mDeviceLogoImageview = Utils.findRequiredViewAsType(source, R.id.device_logo_imageview, "field 'mDeviceLogoImageview'", ImageView.class);
    target.mDeviceNameTextview = Utils.findRequiredViewAsType(source, R.id.device_name_textview, "field 'mDeviceNameTextview'", TextView.class);
  }

  @Override
  public void unbind() {
    ApControlRecyclerViewAdapter.ViewHolder target = this.target;
    // The holder reference is dropped before its fields are cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceLogoImageview = null;
    target.mDeviceNameTextview = null;
  }
}
