/*
 * Binds the schedule edit screen's views to its activity: the flow time-line view, the name input
 * and three buttons. The delete, close and save views are each stored in a field and also send
 * their clicks to the same target method, onClick. Those three are kept here as well so unbind can
 * remove their listeners. unbind nulls every field and may run only once.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.FlowTimeLineView;

public class WaterPumpTimeModelOperateActivity_ViewBinding implements Unbinder {
  private WaterPumpTimeModelOperateActivity target;

  private View btnDeleteView;

  private View ivCloseView;

  private View btnSaveView;

  public WaterPumpTimeModelOperateActivity_ViewBinding(
      WaterPumpTimeModelOperateActivity target) {
    // The decor view is the lookup root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public WaterPumpTimeModelOperateActivity_ViewBinding(
      final WaterPumpTimeModelOperateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view is not a FlowTimeLineView.
    target.timeBrokenLineView = Utils.findRequiredViewAsType(source, R.id.custom_time_view, "field 'timeBrokenLineView'", FlowTimeLineView.class);
    // Each button is found once, cast for its field and given a listener, so a single lookup
    // covers both uses.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onClick'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    // All three buttons share one target handler, so that handler must tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClick'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name input has only a field and no listener, so there is nothing to detach for it in
    // unbind.
    target.et_time_name = Utils.findRequiredViewAsType(source, R.id.et_time_name, "field 'et_time_name'", EditText.class);
  }

  @Override
  public void unbind() {
    WaterPumpTimeModelOperateActivity target = this.target;
    // A second call throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeBrokenLineView = null;
    target.btnDelete = null;
    target.iv_close = null;
    target.btn_save = null;
    target.et_time_name = null;

    // Removing the listeners drops their captured references to the activity.
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
