package com.example.jiebao.modules.device.share.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  private DeviceShareActivity target;

  private View btnShareView;

  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
    this.target = target;

    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
    target.ll_share_input = Utils.findRequiredView(source, R.id.ll_share_input, "field 'll_share_input'");
    target.et_share_account = Utils.findRequiredViewAsType(source, R.id.et_share_account, "field 'et_share_account'", EditText.class);
    target.lv_share_list = Utils.findRequiredViewAsType(source, R.id.lv_share_list, "field 'lv_share_list'", ListView.class);
    View view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.ll_share_input = null;
    target.et_share_account = null;
    target.lv_share_list = null;

    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
