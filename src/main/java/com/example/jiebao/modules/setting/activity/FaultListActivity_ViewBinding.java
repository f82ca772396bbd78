/*
 * Finds FaultListActivity's list and empty-state views by id, assigns them to its fields, and
 * clears them on unbind.
 */
package com.example.jiebao.modules.setting.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class FaultListActivity_ViewBinding implements Unbinder {
  private FaultListActivity target;

  public FaultListActivity_ViewBinding(FaultListActivity target) {
    // With no source view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FaultListActivity_ViewBinding(FaultListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'emptyList'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FaultListActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyList = null;
  }
}
