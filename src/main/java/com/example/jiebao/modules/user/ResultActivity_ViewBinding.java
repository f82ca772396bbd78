/*
 * Butter Knife view binding for ResultActivity. It finds the title, image, content text, button
 * and toolbar in the root view and assigns them to the activity's fields. It also attaches a
 * debouncing listener that calls click on the button. Only the button view is kept, so that unbind
 * can remove its listener after clearing the fields.
 */
package com.example.jiebao.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;

public class ResultActivity_ViewBinding implements Unbinder {
    private ResultActivity target;

    private View view2131296318;

    @UiThread
    public ResultActivity_ViewBinding(ResultActivity target) {
        // The decor view serves as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultActivity_ViewBinding(final ResultActivity target, View source) {
        this.target = target;

        View view;
        target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
        target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
        view2131296318 = view;
        // The click is debounced, so a rapid double tap on the button reaches click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click();
            }
        });
        target.topToolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'topToolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResultActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_title = null;
        target.ivImg = null;
        target.tvContent = null;
        target.btnEnter = null;
        target.topToolbar = null;

        view2131296318.setOnClickListener(null);
        view2131296318 = null;
    }
}
