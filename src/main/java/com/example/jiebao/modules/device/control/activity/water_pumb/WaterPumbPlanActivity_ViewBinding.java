/*
 * Connects the water pump plan screen's layout to its activity. It looks up nineteen views by
 * resource id and stores them in the activity's fields. It also routes clicks from eleven views to
 * the activity's single onClick method. The constructor keeps each clickable view in a private
 * field so that unbind can later remove its listener. unbind then clears everything and can be
 * called only once.
 */
package com.example.jiebao.modules.device.control.activity.water_pumb;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.TimerCircleView;

public class WaterPumbPlanActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Setting it to null there is what marks the binding as
     * cleared.
     */
    private WaterPumbPlanActivity target;

    /**
     * Each of these eleven fields holds one clickable view so unbind can detach its listener. Four
     * of them (tv_outage, tv_auto, tv_feed, btn_delete) are not stored on the activity, so these
     * fields are their only references here.
     */
    private View view2131296327;
    private View view2131296325;
    private View view2131296326;
    private View view2131296329;
    private View view2131296316;
    private View view2131296499;
    private View view2131296516;
    private View view2131296882;
    private View view2131296816;
    private View view2131296847;
    private View view2131296314;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    public WaterPumbPlanActivity_ViewBinding(WaterPumbPlanActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If any id is missing from source, ButterKnife's Utils throws, and the quoted description
     * names the field or method in the message. The activity's fields are therefore either all
     * bound or the constructor fails.
     */
    public WaterPumbPlanActivity_ViewBinding(final WaterPumbPlanActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the view and casts it to the given class in one step, for
        // views that need a field but no click handler.
        target.timerCircleView = Utils.findRequiredViewAsType(source, R.id.time_cicle_view, "field 'timerCircleView'", TimerCircleView.class);
        target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);
        target.ivCicleIcon = Utils.findRequiredViewAsType(source, R.id.iv_cicle_icon, "field 'ivCicleIcon'", ImageView.class);
        target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
        target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
        // One local variable is reused for every clickable view. Its value is copied into a
        // numbered field before it is overwritten.
        View view;
        // The description names both the field and the method because this view is stored on the
        // activity and also wired to onClick.
        view = Utils.findRequiredView(source, R.id.btn_select_outage, "field 'selectOutage' and method 'onClick'");
        // castView checks that the view found is a Button before assigning it to selectOutage.
        target.selectOutage = Utils.castView(view, R.id.btn_select_outage, "field 'selectOutage'", Button.class);
        view2131296327 = view;
        // DebouncingOnClickListener filters out a rapid second click, so a double tap does not run
        // onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same target.onClick, so the activity must tell
                // the source apart by p0's id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select_auto, "field 'selectAuto' and method 'onClick'");
        target.selectAuto = Utils.castView(view, R.id.btn_select_auto, "field 'selectAuto'", Button.class);
        view2131296325 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_select_feed, "field 'selectFeed' and method 'onClick'");
        target.selectFeed = Utils.castView(view, R.id.btn_select_feed, "field 'selectFeed'", Button.class);
        view2131296326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvModeTitle = Utils.findRequiredViewAsType(source, R.id.tv_mode_title, "field 'tvModeTitle'", TextView.class);
        target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_blue_value, "field 'tvValue'", TextView.class);
        target.tvModeTips = Utils.findRequiredViewAsType(source, R.id.tv_mode_tips, "field 'tvModeTips'", TextView.class);
        target.autoControlView = Utils.findRequiredView(source, R.id.view_auto_control, "field 'autoControlView'");
        view = Utils.findRequiredView(source, R.id.btn_start_time, "field 'startTimeBtn' and method 'onClick'");
        target.startTimeBtn = Utils.castView(view, R.id.btn_start_time, "field 'startTimeBtn'", Button.class);
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_end_time, "field 'endTimeBtn' and method 'onClick'");
        target.endTimeBtn = Utils.castView(view, R.id.btn_end_time, "field 'endTimeBtn'", Button.class);
        view2131296316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // gearsSeekbar is bound to color_blue_seekBar; the field name and the id differ.
        target.gearsSeekbar = Utils.findRequiredViewAsType(source, R.id.color_blue_seekBar, "field 'gearsSeekbar'", SeekBar.class);
        target.tvMode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tvMode'", TextView.class);
        target.editView = Utils.findRequiredView(source, R.id.view_edit, "field 'editView'");
        // ivLeft and ivRight are kept as plain Views, so no cast is checked for them.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
        target.ivLeft = view;
        view2131296499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = view;
        view2131296516 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This and the next three views only get a click handler. No activity field receives them.
        view = Utils.findRequiredView(source, R.id.tv_outage, "method 'onClick'");
        view2131296882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auto, "method 'onClick'");
        view2131296816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feed, "method 'onClick'");
        view2131296847 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // btn_delete shares the same onClick handler as the mode and time buttons.
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        view2131296314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Reads and clears target before anything else, so a second call hits the null check and
     * throws instead of touching released views.
     */
    @Override
    public void unbind() {
        WaterPumbPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field stops the activity from holding on to its views after unbind.
        target.timerCircleView = null;
        target.top_toolbar = null;
        target.ivCicleIcon = null;
        target.view1 = null;
        target.view2 = null;
        target.selectOutage = null;
        target.selectAuto = null;
        target.selectFeed = null;
        target.tvModeTitle = null;
        target.tvValue = null;
        target.tvModeTips = null;
        target.autoControlView = null;
        target.startTimeBtn = null;
        target.endTimeBtn = null;
        target.gearsSeekbar = null;
        target.tvMode = null;
        target.editView = null;
        target.ivLeft = null;
        target.ivRight = null;

        // Each anonymous listener captures target. Removing them stops the views from keeping the
        // activity reachable, and the fields are cleared too.
        view2131296327.setOnClickListener(null);
        view2131296327 = null;
        view2131296325.setOnClickListener(null);
        view2131296325 = null;
        view2131296326.setOnClickListener(null);
        view2131296326 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296316.setOnClickListener(null);
        view2131296316 = null;
        view2131296499.setOnClickListener(null);
        view2131296499 = null;
        view2131296516.setOnClickListener(null);
        view2131296516 = null;
        view2131296882.setOnClickListener(null);
        view2131296882 = null;
        view2131296816.setOnClickListener(null);
        view2131296816 = null;
        view2131296847.setOnClickListener(null);
        view2131296847 = null;
        view2131296314.setOnClickListener(null);
        view2131296314 = null;
    }
}
