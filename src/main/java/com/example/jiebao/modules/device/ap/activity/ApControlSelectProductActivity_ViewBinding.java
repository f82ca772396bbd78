/*
 * Connects the eight product tabs of ApControlSelectProductActivity to its clickTab method with
 * ButterKnife, and removes those listeners again on unbind. The constructor finds each view by id
 * under the source view, keeps it in its own field, and installs a debouncing click listener that
 * forwards the clicked view. unbind clears the target and every listener, and may only be called
 * once per binding.
 */
package com.example.jiebao.modules.device.ap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ApControlSelectProductActivity_ViewBinding implements Unbinder {
  private ApControlSelectProductActivity target;

  private View view2131296933;

  private View view2131296932;

  private View view2131296850;

  private View view2131296936;

  private View view2131296934;

  private View view2131296927;

  private View view2131296931;

  private View view2131296813;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public ApControlSelectProductActivity_ViewBinding(ApControlSelectProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApControlSelectProductActivity_ViewBinding(final ApControlSelectProductActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing under the source view, and its message names
    // clickTab. A layout lacking any of the eight tabs therefore fails at bind time rather than on
    // click.
    view = Utils.findRequiredView(source, R.id.tv_water_pump_out, "method 'clickTab'");
    view2131296933 = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, so a quick double tap does not call clickTab twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_water_pump_governor, "method 'clickTab'");
    view2131296932 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feeder, "method 'clickTab'");
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wireless_switch, "method 'clickTab'");
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wave_making_pump, "method 'clickTab'");
    view2131296934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_titrant_pump, "method 'clickTab'");
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_water_pump, "method 'clickTab'");
    view2131296931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aqua_light, "method 'clickTab'");
    view2131296813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTab(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently, because target is set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed and its view reference dropped, so the tabs no longer call into the
    // activity after unbind.
    view2131296933.setOnClickListener(null);
    view2131296933 = null;
    view2131296932.setOnClickListener(null);
    view2131296932 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296934.setOnClickListener(null);
    view2131296934 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
    view2131296931.setOnClickListener(null);
    view2131296931 = null;
    view2131296813.setOnClickListener(null);
    view2131296813 = null;
  }
}
