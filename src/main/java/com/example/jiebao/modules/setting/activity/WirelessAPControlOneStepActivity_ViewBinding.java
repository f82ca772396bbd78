/*
 * Routes clicks on the next button in the activity's layout to the activity's OnClick method
 * through a debounced listener, and detaches that listener later. The button is found once in the
 * constructor and kept in a field so that unbind can reach it; unbind clears the target first, so
 * a second call throws.
 */
package com.example.jiebao.modules.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class WirelessAPControlOneStepActivity_ViewBinding implements Unbinder {
    private WirelessAPControlOneStepActivity target;
    private View btnNext;

    public WirelessAPControlOneStepActivity_ViewBinding(WirelessAPControlOneStepActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public WirelessAPControlOneStepActivity_ViewBinding(final WirelessAPControlOneStepActivity target,
                                                        View source) {
        this.target = target;

        View view;
        // If btn_next is absent from the searched tree, this throws an exception naming the
        // binding instead of returning null.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'OnClick'");
        btnNext = view;
        // The debouncing listener drops taps that arrive before its reset runs, so a double tap
        // calls OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnNext.setOnClickListener(null);
        btnNext = null;
    }
}
