/*
 * Butter Knife view binding for RegisterActivity. The constructor finds each annotated view in the
 * given root, casts it and stores it in the activity's fields. It then attaches debouncing click
 * listeners that send taps on the send-captcha, register and switch-mode views to click. Those
 * three views are also kept here so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.example.jiebao.modules.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.BackTitleBar;
import com.example.jiebao.common.widgets.OnekeyEditTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * These references are kept only so unbind can detach the click listeners from the same three
     * views.
     */
    private View view2131296898;
    private View view2131296318;
    private View view2131296828;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The window's decor view is used as the root, so the activity's layout must already be
        // set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the root or the view has the wrong
        // type, and the quoted field name appears in the error message.
        target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", OnekeyEditTextView.class);
        target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", OnekeyEditTextView.class);
        target.passwords = Utils.findRequiredViewAsType(source, R.id.passwords, "field 'passwords'", OnekeyEditTextView.class);
        target.re_passwords = Utils.findRequiredViewAsType(source, R.id.re_passwords, "field 're_passwords'", OnekeyEditTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'tvSendCaptcha' and method 'click'");
        target.tvSendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
        view2131296898 = view;
        // DebouncingOnClickListener ignores further clicks on bound views until the current
        // click's frame has passed, so a quick double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.captchaView = Utils.findRequiredView(source, R.id.ly_captcha, "field 'captchaView'");
        view = Utils.findRequiredView(source, R.id.btn_enter, "field 'btnEnter' and method 'click'");
        target.btnEnter = Utils.castView(view, R.id.btn_enter, "field 'btnEnter'", Button.class);
        view2131296318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivUsernameIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_change_register_way, "field 'tvChangeRegisterWay' and method 'click'");
        target.tvChangeRegisterWay = Utils.castView(view, R.id.tv_change_register_way, "field 'tvChangeRegisterWay'", TextView.class);
        view2131296828 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backTitleBar = null;
        target.phone = null;
        target.captcha = null;
        target.passwords = null;
        target.re_passwords = null;
        target.tvSendCaptcha = null;
        target.captchaView = null;
        target.btnEnter = null;
        target.ivUsernameIcon = null;
        target.tvChangeRegisterWay = null;

        // Removing the listeners drops the views' references back to the activity through target.
        view2131296898.setOnClickListener(null);
        view2131296898 = null;
        view2131296318.setOnClickListener(null);
        view2131296318 = null;
        view2131296828.setOnClickListener(null);
        view2131296828 = null;
    }
}
