/*
 * Copies the two views of TitrantPumpIntervalTimeActivity from its layout into the activity's
 * fields and clears them again on unbind. The one-argument constructor searches the window's decor
 * view. unbind can run once; a second call throws because target is already null.
 */
package com.example.jiebao.modules.device.control.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.wheelview.WheelView;

public class TitrantPumpIntervalTimeActivity_ViewBinding implements Unbinder {
    private TitrantPumpIntervalTimeActivity target;

    public TitrantPumpIntervalTimeActivity_ViewBinding(TitrantPumpIntervalTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TitrantPumpIntervalTimeActivity_ViewBinding(TitrantPumpIntervalTimeActivity target,
                                               View source) {
        this.target = target;

        // findRequiredViewAsType fails, with the quoted field name in its message, if the id is
        // missing or the view has another type.
        target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
        target.wheel_view_interval_time = Utils.findRequiredViewAsType(source, R.id.wheel_view_interval_time, "field 'wheel_view_interval_time'", WheelView.class);
    }

    @Override
    public void unbind() {
        TitrantPumpIntervalTimeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_toolbar = null;
        target.wheel_view_interval_time = null;
    }
}
