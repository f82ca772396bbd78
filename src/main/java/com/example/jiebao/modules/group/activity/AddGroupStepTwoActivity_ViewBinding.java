/*
 * Binds AddGroupStepTwoActivity's device list, group-name field and add button to its layout, and
 * releases them in unbind. Both fields must be present as views of the stated types. The add
 * button forwards debounced clicks to onClick. unbind sets the activity's fields to null and
 * detaches the button listener.
 */
package com.example.jiebao.modules.group.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupStepTwoActivity_ViewBinding implements Unbinder {
  private AddGroupStepTwoActivity target;

  private View btnAdd;

  public AddGroupStepTwoActivity_ViewBinding(AddGroupStepTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupStepTwoActivity_ViewBinding(final AddGroupStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_group_device_list, "field 'recyclerView'", RecyclerView.class);
    target.et_group_name = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'et_group_name'", EditText.class);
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
    AddGroupStepTwoActivity target = this.target;
    // Guards against unbinding twice, because target is cleared straight after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the activity's references to the views.
    target.recyclerView = null;
    target.et_group_name = null;

    btnAdd.setOnClickListener(null);
    btnAdd = null;
  }
}
