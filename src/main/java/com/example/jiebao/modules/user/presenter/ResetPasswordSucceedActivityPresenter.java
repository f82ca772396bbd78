/*
 * Result-screen variant for a phone password reset: same icon and title as the email variant but
 * with the reset-password text and button label, and its button only finishes this screen.
 */
package com.example.jiebao.modules.user.presenter;

import com.example.jiebao.R;
import com.example.jiebao.modules.user.ResultActivity;

public class ResetPasswordSucceedActivityPresenter extends ResultActivityPresenter {
    public ResetPasswordSucceedActivityPresenter(ResultActivity view) {
        super(view);
    }

    @Override
    public void init() {
        getView().setInfo(R.mipmap.queren, getString(R.string.activity_reset_password_content),getString(R.string.activity_reset_password_btn));
        getView().showTitleBar(R.string.modify_success);
    }

    @Override
    public void onClickBtn() {
        getView().finish();
    }
}
