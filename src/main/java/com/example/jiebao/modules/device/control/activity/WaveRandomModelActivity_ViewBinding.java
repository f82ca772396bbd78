/*
 * Binds WaveRandomModelActivity's toolbar, settings button and flow line view, and sends
 * settings-button clicks to the activity's OnClick. unbind nulls the three fields and removes the
 * click listener kept in settingClickView.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.FlowBitLineView;

public class WaveRandomModelActivity_ViewBinding implements Unbinder {
  private WaveRandomModelActivity target;

  private View settingClickView;

  public WaveRandomModelActivity_ViewBinding(WaveRandomModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaveRandomModelActivity_ViewBinding(final WaveRandomModelActivity target, View source) {
    this.target = target;

    View view;
    target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", BackTitleBar.class);
    // The button is fetched once as a View to attach the listener, then cast separately, so a
    // wrong type in the layout fails with a message naming buttonSetting.
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'buttonSetting' and method 'OnClick'");
    target.buttonSetting = Utils.castView(view, R.id.btn_setting, "field 'buttonSetting'", Button.class);
    settingClickView = view;
    // Debounced, so a quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.flowBitLineView = Utils.findRequiredViewAsType(source, R.id.flow_bit_view, "field 'flowBitLineView'", FlowBitLineView.class);
  }

  @Override
  public void unbind() {
    WaveRandomModelActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topToolbar = null;
    target.buttonSetting = null;
    target.flowBitLineView = null;

    settingClickView.setOnClickListener(null);
    settingClickView = null;
  }
}
