/*
 * Splits the password-reset screen between its View and its Presenter. The View hands over the
 * phone number, codes and passwords and shows the captcha button text, the verify image and
 * alerts. The Presenter handles submit, the captcha request and the image request.
 */
package com.example.jiebao.modules.user.contract;

import android.graphics.Bitmap;

public interface ForgetPasswordsActivityContract {

    interface Presenter {

        void onClickSubmit();

        void onClickSendCaptcha();

        void requestVerifyImg();
    }

    interface View {

        void setCaptchaBtn(String text);

        void setVerifyImg(Bitmap bitmap);

        void showVerifyImg();

        String getCaptchaBtnText();

        String getPhone();

        String getCheckCode();

        String getPasswords();

        String getRePasswords();

        String getCheckCodeImg();

        void showAlertDialog(String msg);

        void setNextBtnEnabled(boolean canClick);
    }
}
