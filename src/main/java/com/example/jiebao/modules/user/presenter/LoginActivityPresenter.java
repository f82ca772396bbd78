/*
 * Handles the login screen. onClickLogin validates the account and password and then calls the
 * Gizwits SDK's userLogin. The result comes back through EventBus on the main thread to
 * onLoginSuccess or onLoginFail, and whichever runs dismisses the loading indicator shown before
 * the call. On success the credentials go into UserManager and the main screen opens; the register
 * and forgot-password buttons open their screens. The constructor registers with the default
 * EventBus, so onDestory must be called to unregister.
 */
package com.example.jiebao.modules.user.presenter;

import android.text.TextUtils;

import com.example.jiebao.R;
import com.example.jiebao.base.presenter.BaseActivityPresenter;
import com.example.jiebao.common.event.LoginFailEvent;
import com.example.jiebao.common.event.LoginSuccessEvent;
import com.example.jiebao.common.manage.UserManager;
import com.example.jiebao.common.utils.LogUtil;
import com.example.jiebao.common.utils.Validations;
import com.example.jiebao.modules.main.activity.MainActivity;
import com.example.jiebao.modules.user.ForgetPasswordsActivity;
import com.example.jiebao.modules.user.LoginActivity;
import com.example.jiebao.modules.user.RegisterActivity;
import com.example.jiebao.modules.user.contract.LoginActivityContract;
import com.gizwits.gizwifisdk.api.GizWifiSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivityPresenter extends BaseActivityPresenter<LoginActivity> implements LoginActivityContract.Presenter {

    private boolean isPhoneEmpty = false;
    private boolean isPasswordEmpty = false;

    public LoginActivityPresenter(LoginActivity view) {
        super(view);
        EventBus.getDefault().register(this);
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks in order and stops at the first failure: both fields non-empty, account matching the
     * phone or email pattern for the chosen mode, password at least 6 characters long, then
     * Validations.matchesPassword. userLogin takes no account type, so one call serves both modes.
     */
    @Override
    public void onClickLogin() {
        if (TextUtils.isEmpty(getView().getPhone())
                || TextUtils.isEmpty(getView().getPasswords())) {
            getView().showAlertDialog( getView().getString(R.string.text_account_or_password_can_not_null));
            return;
        }

        if (getView().isPhoneLogin()) {
            if (!Validations.matchesPhoneNumber(getView().getPhone())) {
                getView().showAlertDialog( getView().getString(R.string.phone_is_not_valid));
                return;
            }

        } else {
            if (!Validations.checkEmail(getView().getPhone())) {
                getView().showAlertDialog( getView().getString(R.string.email_is_not_valid));
                return;
            }
        }

        if (getView().getPasswords().length()< 6) {
            getView().showAlertDialog(getView().getString(R.string.text_input_password_rule));
            return;
        }

        if (!Validations.matchesPassword(getView().getPasswords())) {
             getView().showAlertDialog(getView().getString( R.string.text_password_can_not_with_special_symbol));
             return;
        }
        showLoading();
        GizWifiSDK.sharedInstance().userLogin(getView().getPhone(), getView().getPasswords());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        dismissLoading();
        // Credentials are read from the view's fields when the event arrives and are stored before
        // the main screen opens.
        UserManager.getInstance().setAccount(getView().getPhone());
        UserManager.getInstance().setPassword(getView().getPasswords());
        MainActivity.open(getContext());
        getView().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFail(LoginFailEvent loginFailEvent) {
        dismissLoading();
        LogUtil.d("===========>" + loginFailEvent.getResult());
        // Falls back to the error enum's text; only the three codes below get localized messages,
        // two of which share the network message.
        String error  = loginFailEvent.getResult().toString();
        if (loginFailEvent.getResult().getResult() == 9020) {
            error = getString(R.string.password_error);
        }else if (loginFailEvent.getResult().getResult() == 8046){
            error = getString(R.string.check_network);
        }else if (loginFailEvent.getResult().getResult() == 8041){
            error = getString(R.string.check_network);
        }

        getView().showAlertDialog(error);

    }

    @Override
    public void onClickRegister() {
        // The activity itself is passed as the context for starting the next screen.
        RegisterActivity.open(getView());
    }

    @Override
    public void onForgetPasswords() {
        ForgetPasswordsActivity.open(getView());
    }
}
