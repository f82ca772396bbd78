/*
 * Fills LoginActivity's view fields from its layout and routes taps on seven views to its click
 * method. The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor looks up each required view by id, stores it in the target's field and keeps its own
 * reference so the listener can be detached later. unbind clears the target's fields and
 * listeners; it may run once, and a second call throws IllegalStateException.
 */
package com.example.jiebao.modules.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.jiebao.R;
import com.example.jiebao.common.widgets.OnekeyEditTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each view field of this kind holds one clickable view so that unbind can remove its listener.
   */
  private View view2131296894;

  private View view2131296854;

  private View view2131296319;

  private View view2131296827;

  private View view2131296905;

  private View view2131296887;

  private View view2131296903;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with a message naming the field if the id is absent or the view
    // has another type.
    target.eTextVPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'eTextVPhone'", OnekeyEditTextView.class);
    target.eTextVPasswords = Utils.findRequiredViewAsType(source, R.id.passwords, "field 'eTextVPasswords'", OnekeyEditTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'click'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    view2131296894 = view;
    // A debouncing listener drops rapid repeat taps, so a quick double tap reaches click only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_passwords, "field 'tvForgetPasswords' and method 'click'");
    target.tvForgetPasswords = Utils.castView(view, R.id.tv_forget_passwords, "field 'tvForgetPasswords'", TextView.class);
    view2131296854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'click'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_login_way, "field 'tvChangeLoginWay' and method 'click'");
    target.tvChangeLoginWay = Utils.castView(view, R.id.tv_change_login_way, "field 'tvChangeLoginWay'", TextView.class);
    view2131296827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // These two views are stored without a click listener; the checkbox's listener is set by the
    // activity itself.
    target.ivUsernameIcon = Utils.findRequiredViewAsType(source, R.id.iv_username_icon, "field 'ivUsernameIcon'", ImageView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_software_licenst, "field 'tvSoftwareLicenst' and method 'click'");
    target.tvSoftwareLicenst = Utils.castView(view, R.id.tv_software_licenst, "field 'tvSoftwareLicenst'", TextView.class);
    view2131296905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "field 'tvPrivacyProtocol' and method 'click'");
    target.tvPrivacyProtocol = Utils.castView(view, R.id.tv_privacy_protocol, "field 'tvPrivacyProtocol'", TextView.class);
    view2131296887 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The skip link is looked up only for its click; no field in the activity stores it.
    view = Utils.findRequiredView(source, R.id.tv_skip_login, "method 'click'");
    view2131296903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second call; the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eTextVPhone = null;
    target.eTextVPasswords = null;
    target.tvRegister = null;
    target.tvForgetPasswords = null;
    target.btnLogin = null;
    target.tvChangeLoginWay = null;
    target.ivUsernameIcon = null;
    target.cbAgreement = null;
    target.tvSoftwareLicenst = null;
    target.tvPrivacyProtocol = null;

    // Removes each stored listener and drops the view reference, so the views no longer hold the
    // activity.
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296854.setOnClickListener(null);
    view2131296854 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296827.setOnClickListener(null);
    view2131296827 = null;
    view2131296905.setOnClickListener(null);
    view2131296905 = null;
    view2131296887.setOnClickListener(null);
    view2131296887 = null;
    view2131296903.setOnClickListener(null);
    view2131296903 = null;
  }
}
