/*
 * Result-screen variant for an email password reset: sets the confirmation icon, the email-reset
 * message, an OK button and the modify_success title, and its button only finishes the screen
 * instead of opening the main screen.
 */
package com.example.jiebao.modules.user.presenter;

import com.example.jiebao.R;
import com.example.jiebao.modules.user.ResultActivity;

public class ResetPasswordEmailSuccessActivityPresenter extends ResultActivityPresenter {
    public ResetPasswordEmailSuccessActivityPresenter(ResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.queren, getString(R.string.text_forget_psw_for_email),getString(R.string.text_ok));
        getView().showTitleBar(R.string.modify_success);
    }

    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
