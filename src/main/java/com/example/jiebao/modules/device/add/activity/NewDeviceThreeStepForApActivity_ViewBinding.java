/*
 * Wires NewDeviceThreeStepForApActivity to its layout. Each required view is looked up by id in a
 * root view and stored in a field of the activity, and taps on btn_config are passed to the
 * activity's onClick. The binding keeps the activity and the button so that unbind can clear those
 * fields and detach the listener, and unbind can run only once.
 */
package com.example.jiebao.modules.device.add.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceThreeStepForApActivity_ViewBinding implements Unbinder {
  private NewDeviceThreeStepForApActivity target;

  private View btnConfigView;

  public NewDeviceThreeStepForApActivity_ViewBinding(NewDeviceThreeStepForApActivity target) {
    // With no root view given, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewDeviceThreeStepForApActivity_ViewBinding(final NewDeviceThreeStepForApActivity target, View source) {
    this.target = target;

    target.etSsid = Utils.findRequiredViewAsType(source, R.id.et_ssid, "field 'etSsid'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.configView = Utils.findRequiredView(source, R.id.ll_config, "field 'configView'");
    target.hotView = Utils.findRequiredView(source, R.id.ll_hot, "field 'hotView'");
    target.mHotRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview_hot, "field 'mHotRecyclerview'", RecyclerView.class);
    target.configuringView = Utils.findRequiredView(source, R.id.ll_configuring, "field 'configuringView'");
    target.tvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_time_down, "field 'tvTimeDown'", TextView.class);
    View view;
    // The description string goes into the exception Butter Knife throws when this id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_config, "method 'onClick'");
    btnConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceThreeStepForApActivity target = this.target;
    // Clearing target below means a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSsid = null;
    target.etPassword = null;
    target.configView = null;
    target.hotView = null;
    target.mHotRecyclerview = null;
    target.configuringView = null;
    target.tvTimeDown = null;

    btnConfigView.setOnClickListener(null);
    btnConfigView = null;
  }
}
