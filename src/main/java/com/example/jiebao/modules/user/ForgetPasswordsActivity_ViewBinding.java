/*
 * Binds the views of ForgetPasswordsActivity by id into its fields and routes clicks on the
 * captcha, next and way-switch views to its click method. The constructor looks up every view and
 * keeps the three clickable ones so that unbind can later detach their listeners. unbind clears
 * all bound fields and may run only once.
 */
package com.example.jiebao.modules.user;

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

public class ForgetPasswordsActivity_ViewBinding implements Unbinder {
  private ForgetPasswordsActivity target;

  /**
   * Kept only so that unbind can remove the click listeners from these views.
   */
  private View tvSendCaptchaView;
  private View btnEnterView;
  private View tvChangeForgetPswWayView;

  public ForgetPasswordsActivity_ViewBinding(ForgetPasswordsActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, so the
    // activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordsActivity_ViewBinding(final ForgetPasswordsActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has the wrong type, instead
    // of leaving the field null.
    target.backTitleBar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'backTitleBar'", BackTitleBar.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", OnekeyEditTextView.class);
    target.captcha = Utils.findRequiredViewAsType(source, R.id.captcha, "field 'captcha'", OnekeyEditTextView.class);
    target.passwords = Utils.findRequiredViewAsType(source, R.id.passwords, "field 'passwords'", OnekeyEditTextView.class);
    target.re_passwords = Utils.findRequiredViewAsType(source, R.id.re_passwords, "field 're_passwords'", OnekeyEditTextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_send_captcha, "field 'tvSendCaptcha' and method 'click'");
    target.tvSendCaptcha = Utils.castView(view, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    tvSendCaptchaView = view;
    // The debouncing listener filters rapid repeated clicks and then calls target.click with the
    // clicked view, whose id click switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.captchaView = Utils.findRequiredView(source, R.id.ly_captcha, "field 'captchaView'");
    target.passwordView = Utils.findRequiredView(source, R.id.ly_password, "field 'passwordView'");
    target.repeatPasswordView = Utils.findRequiredView(source, R.id.ly_repeat_password, "field 'repeatPasswordView'");
    target.forgetPswForEmailTips = Utils.findRequiredViewAsType(source, R.id.tv_forget_password_for_email, "field 'forgetPswForEmailTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnEnter' and method 'click'");
    target.btnEnter = Utils.castView(view, R.id.btn_next, "field 'btnEnter'", Button.class);
    btnEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivUsernameIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_forget_psw_way, "field 'tvChangeForgetPswWay' and method 'click'");
    target.tvChangeForgetPswWay = Utils.castView(view, R.id.tv_change_forget_psw_way, "field 'tvChangeForgetPswWay'", TextView.class);
    tvChangeForgetPswWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordsActivity target = this.target;
    // A second call throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTitleBar = null;
    target.phone = null;
    target.captcha = null;
    target.passwords = null;
    target.re_passwords = null;
    target.tvSendCaptcha = null;
    target.captchaView = null;
    target.passwordView = null;
    target.repeatPasswordView = null;
    target.forgetPswForEmailTips = null;
    target.btnEnter = null;
    target.ivUsernameIcon = null;
    target.tvChangeForgetPswWay = null;

    // Removing the listeners means the views no longer reach the activity through target.click
    // after unbinding.
    tvSendCaptchaView.setOnClickListener(null);
    tvSendCaptchaView = null;
    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
    tvChangeForgetPswWayView.setOnClickListener(null);
    tvChangeForgetPswWayView = null;
  }
}
