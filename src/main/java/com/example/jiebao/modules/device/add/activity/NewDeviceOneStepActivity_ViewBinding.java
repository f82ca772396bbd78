/*
 * Connects NewDeviceOneStepActivity to its layout. The constructor finds ten tab views by id under
 * the given root, gives each a DebouncingOnClickListener that forwards the click to
 * target.clickTab, and keeps each view in a field. unbind uses those fields to remove every
 * listener and clear the references. target doubles as the flag that shows whether the bindings
 * are live, so unbind can run only once per binding.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class NewDeviceOneStepActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and a second unbind call then throws
     * IllegalStateException.
     */
    private NewDeviceOneStepActivity target;

    /**
     * One field per bound tab, kept so unbind can reach each view again.
     */
    private View view2131296934;
    private View view2131296927;
    private View view2131296931;
    private View view2131296936;
    private View view2131296902;
    private View view2131296813;
    private View view2131296933;
    private View view2131296850;
    private View view2131296815;
    private View view2131296932;

    /**
     * Uses the window's decor view as the search root, so the activity's content view has to be
     * set before this constructor runs.
     */
    public NewDeviceOneStepActivity_ViewBinding(NewDeviceOneStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it.
     */
    public NewDeviceOneStepActivity_ViewBinding(final NewDeviceOneStepActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source; the string names the
        // binding in that error message.
        view = Utils.findRequiredView(source, R.id.tv_wave_making_pump, "method 'clickTab'");
        view2131296934 = view;
        // DebouncingOnClickListener drops a click that follows a handled one too quickly, so a
        // double tap does not run clickTab, and open step two, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        // The remaining tabs follow the same pattern; every listener calls the same method, so the
        // binding order has no effect.
        view = Utils.findRequiredView(source, R.id.tv_titrant_pump, "method 'clickTab'");
        view2131296927 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_water_pump, "method 'clickTab'");
        view2131296931 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wireless_switch, "method 'clickTab'");
        view2131296936 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_six_light, "method 'clickTab'");
        view2131296902 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_aqua_light, "method 'clickTab'");
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_water_pump_out, "method 'clickTab'");
        view2131296933 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feeder, "method 'clickTab'");
        view2131296850 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ati_light, "method 'clickTab'");
        view2131296815 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_water_pump_governor, "method 'clickTab'");
        view2131296932 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTab(p0);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        view2131296934.setOnClickListener(null);
        view2131296934 = null;
        view2131296927.setOnClickListener(null);
        view2131296927 = null;
        view2131296931.setOnClickListener(null);
        view2131296931 = null;
        view2131296936.setOnClickListener(null);
        view2131296936 = null;
        view2131296902.setOnClickListener(null);
        view2131296902 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
        view2131296933.setOnClickListener(null);
        view2131296933 = null;
        view2131296850.setOnClickListener(null);
        view2131296850 = null;
        view2131296815.setOnClickListener(null);
        view2131296815 = null;
        view2131296932.setOnClickListener(null);
        view2131296932 = null;
    }
}
