/*
 * Links the stop view in the activity's layout to the activity's OnClick handler, and removes that
 * link when unbind is called. The one-argument constructor searches the window's decor view, so it
 * has to run after the content view has been set.
 */
package com.example.jiebao.modules.setting.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
    private MoreSettingActivity target;
    private View tvStop;

    public MoreSettingActivity_ViewBinding(MoreSettingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if tv_stop is missing, rather than failing later on a null
        // view.
        view = Utils.findRequiredView(source, R.id.tv_stop, "method 'OnClick'");
        tvStop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Because target is cleared first, a second unbind throws here instead of touching the
        // view field, which is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvStop.setOnClickListener(null);
        tvStop = null;
    }
}
