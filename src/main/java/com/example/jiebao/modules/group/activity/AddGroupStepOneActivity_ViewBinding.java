/*
 * Wires each of AddGroupStepOneActivity's five device-type labels to its click method, and unwires
 * them on unbind. Each label gets its own debouncing listener. Each view is kept in a field only
 * so unbind can remove that listener. Lookups use findRequiredView, so a layout that lacks one of
 * these ids fails at bind time instead of leaving a label with no action.
 */
package com.example.jiebao.modules.group.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class AddGroupStepOneActivity_ViewBinding implements Unbinder {
  private AddGroupStepOneActivity target;

  /**
   * These references are kept so unbind can detach the listeners; the activity gets no fields for
   * these views.
   */
  private View tvSixLight;

  private View tvAquaLight;

  private View tvAtiLight;

  private View tvWaveMakingPump;

  private View tvWaterPump;

  public AddGroupStepOneActivity_ViewBinding(AddGroupStepOneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddGroupStepOneActivity_ViewBinding(final AddGroupStepOneActivity target, View source) {
    this.target = target;

    View view;
    // The labels are bound in a different order from the annotation. This changes nothing, because
    // each label calls the same method with its own view.
    view = Utils.findRequiredView(source, R.id.tv_six_light, "method 'click'");
    tvSixLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aqua_light, "method 'click'");
    tvAquaLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ati_light, "method 'click'");
    tvAtiLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wave_making_pump, "method 'click'");
    tvWaveMakingPump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_water_pump, "method 'click'");
    tvWaterPump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddGroupStepOneActivity target = this.target;
    // target is set to null on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener stops clicks from reaching the activity after unbinding.
    tvSixLight.setOnClickListener(null);
    tvSixLight = null;
    tvAquaLight.setOnClickListener(null);
    tvAquaLight = null;
    tvAtiLight.setOnClickListener(null);
    tvAtiLight = null;
    tvWaveMakingPump.setOnClickListener(null);
    tvWaveMakingPump = null;
    tvWaterPump.setOnClickListener(null);
    tvWaterPump = null;
  }
}
