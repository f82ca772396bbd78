/*
 * Links the next button of this activity to the activity's OnClick method, then undoes the link on
 * unbind. The single-argument form looks inside the decor view, so the layout must already be
 * inflated; each instance supports one unbind, and a repeat throws IllegalStateException.
 */
package com.example.jiebao.modules.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class WirelessAPControlTwoStepActivity_ViewBinding implements Unbinder {
    private WirelessAPControlTwoStepActivity target;
    private View btnNext;

    public WirelessAPControlTwoStepActivity_ViewBinding(WirelessAPControlTwoStepActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public WirelessAPControlTwoStepActivity_ViewBinding(final WirelessAPControlTwoStepActivity target,
                                                        View source) {
        this.target = target;

        View view;
        // Lookup is mandatory: a layout without btn_next fails here with this description in the
        // exception message.
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'OnClick'");
        btnNext = view;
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

        // The listener is removed before the field is nulled, so the button no longer holds the
        // anonymous listener, which captures the activity.
        btnNext.setOnClickListener(null);
        btnNext = null;
    }
}
