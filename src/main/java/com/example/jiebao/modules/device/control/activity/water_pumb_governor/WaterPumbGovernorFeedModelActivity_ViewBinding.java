/*
 * Connects the feeding-mode screen's layout to its activity. It binds six view fields and routes
 * clicks on rl_pause_time to the activity's OnClick method, with a capital O. unbind clears those
 * fields and the one listener, and it can be called only once.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb_governor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.SwitchView;

public class WaterPumbGovernorFeedModelActivity_ViewBinding implements Unbinder {
    private WaterPumbGovernorFeedModelActivity target;

    /**
     * The only clickable view, kept so unbind can remove its listener.
     */
    private View view2131296670;

    /**
     * Searches from the window's decor view, so the content view must be set first.
     */
    public WaterPumbGovernorFeedModelActivity_ViewBinding(WaterPumbGovernorFeedModelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WaterPumbGovernorFeedModelActivity_ViewBinding(final WaterPumbGovernorFeedModelActivity target,
            View source) {
        this.target = target;

        target.tvPauseTime = Utils.findRequiredViewAsType(source, R.id.tv_pause_time, "field 'tvPauseTime'", TextView.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", SwitchView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        // top_toolbar is assigned to backTitleBar. initDevice sets its title, so binding must
        // finish before initDevice runs.
        target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
        target.tvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        View view;
        // rl_pause_time gets no field, only the click handler.
        view = Utils.findRequiredView(source, R.id.rl_pause_time, "method 'OnClick'");
        view2131296670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls OnClick with a capital O, which matches the activity's method name
                // exactly.
                target.OnClick(p0);
            }
        });
    }

    /**
     * Clears target first, so a repeated call throws instead of clearing the fields twice.
     */
    @Override
    public void unbind() {
        WaterPumbGovernorFeedModelActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPauseTime = null;
        target.switchView = null;
        target.ivBanner = null;
        target.backTitleBar = null;
        target.tvSwitch = null;
        target.tvTime = null;

        // The listener captures target, so it is removed to stop the view keeping the activity
        // reachable.
        view2131296670.setOnClickListener(null);
        view2131296670 = null;
    }
}
