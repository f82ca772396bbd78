/*
 * Binds NewDeviceResultActivity to its layout. The constructor assigns five of the activity's view
 * fields directly and wires btn_ok and btn_return to target.onClick through debouncing listeners.
 * unbind clears those fields and both listeners, and it throws if the bindings were already
 * cleared.
 */
package com.example.jiebao.modules.device.add.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;

public class NewDeviceResultActivity_ViewBinding implements Unbinder {
    private NewDeviceResultActivity target;

    private View view2131296322;
    private View view2131296323;

    /**
     * Searches the window's decor view, so the content view must already be set.
     */
    public NewDeviceResultActivity_ViewBinding(NewDeviceResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NewDeviceResultActivity_ViewBinding(final NewDeviceResultActivity target, View source) {
        this.target = target;

        View view;
        target.newDeviceFailView = Utils.findRequiredView(source, R.id.view_new_device_fail, "field 'newDeviceFailView'");
        target.newDeviceSuccessView = Utils.findRequiredView(source, R.id.view_new_device_success, "field 'newDeviceSuccessView'");
        // findRequiredViewAsType also checks the view's class and throws if it differs, for
        // example if top_toolbar were not a BackTitleBar.
        target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.error_code, "field 'tvErrorCode'", TextView.class);
        target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
        target.tvFailView = Utils.findRequiredViewAsType(source, R.id.tv_fail_tips, "field 'tvFailView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
        view2131296322 = view;
        // Both buttons call the same onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets this.target be cleared first while the activity's fields can still
        // be set to null.
        NewDeviceResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newDeviceFailView = null;
        target.newDeviceSuccessView = null;
        target.tvErrorCode = null;
        target.backTitleBar = null;
        target.tvFailView = null;

        view2131296322.setOnClickListener(null);
        view2131296322 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
    }
}
