/*
 * Copies the views of TitrantPumpNutrientAdjustActivity into its fields and routes taps on both
 * arrow images to its OnClick, which tells the two apart by view id. Both click listeners are
 * DebouncingOnClickListener instances, which drop a repeated click that arrives in quick
 * succession. unbind clears every bound field and removes both arrow listeners. It can run once; a
 * second call throws because target is already null.
 */
package com.example.jiebao.modules.device.control.activity;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class TitrantPumpNutrientAdjustActivity_ViewBinding implements Unbinder {
    private TitrantPumpNutrientAdjustActivity target;

    /**
     * Kept so that unbind can remove the click listeners set here, since by that point the
     * target's matching fields have already been set to null.
     */
    private View ivLeftView;
    private View ivRightView;

    public TitrantPumpNutrientAdjustActivity_ViewBinding(TitrantPumpNutrientAdjustActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TitrantPumpNutrientAdjustActivity_ViewBinding(final TitrantPumpNutrientAdjustActivity target,
                                               View source) {
        this.target = target;

        target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", BackTitleBar.class);

        // Looks up the view and casts it as two separate steps because the same view is both
        // stored in a field and given a listener; the description names both uses for the failure
        // message.
        View viewLeft = Utils.findRequiredView(source, R.id.iv_left, "field 'imageViewLeft' and method 'OnClick'");
        target.imageViewLeft = Utils.castView(viewLeft, R.id.iv_left, "field 'imageViewLeft'", ImageView.class);
        ivLeftView = viewLeft;
        // Uses the same handler for both arrows, so OnClick must branch on the view id to tell
        // left from right.
        viewLeft.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        View viewRight = Utils.findRequiredView(source, R.id.iv_right, "field 'imageViewRight' and method 'OnClick'");
        target.imageViewRight = Utils.castView(viewRight, R.id.iv_right, "field 'imageViewRight'", ImageView.class);
        ivRightView = viewRight;

        viewRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        target.textViewPass = Utils.findRequiredViewAsType(source, R.id.tv_nutrient_adjust_pass, "field 'textViewPass'", TextView.class);
        target.etNutrientAdjust = Utils.findRequiredViewAsType(source, R.id.et_nutrient_adjust, "field 'etNutrientAdjust'", EditText.class);
        target.tvNutrientAdjustTime = Utils.findRequiredViewAsType(source, R.id.tv_nutrient_adjust_time, "field 'tvNutrientAdjustTime'", TextView.class);
        // switchCompat is bound here, but the activity wires its switch handling on switchView.
        target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switch_view, "field 'switchView'", ImageView.class);
    }

    @Override
    public void unbind() {
        TitrantPumpNutrientAdjustActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_toolbar = null;
        target.imageViewLeft = null;
        target.imageViewRight = null;
        target.textViewPass = null;
        target.etNutrientAdjust = null;
        target.tvNutrientAdjustTime = null;
        target.switchCompat = null;
        target.switchView = null;
        // Removing the listeners releases the anonymous listeners, which hold the final target
        // reference.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        ivRightView.setOnClickListener(null);
        ivRightView = null;
    }
}
