/*
 * Splits the registration screen between its View and its Presenter. The View supplies the phone
 * number, codes and passwords, and shows the verify image, button states and alerts. The Presenter
 * registers, sends the captcha and requests the verify image.
 */
package com.example.jiebao.modules.user.contract;

import android.graphics.Bitmap;

public interface RegisterActivityContract {

    interface Presenter {

        void onClickRegister();

        void onClickSendCaptcha();

        void requestVerifyImg();
    }

    interface View {

        void showVerifyImg();

        void setVerifyImg(Bitmap bitmap);

        void setCaptchaBtn(String text);

        String getCaptchaBtnText();

        String getVerifyImgText();

        String getPhone();

        String getCheckCode();

        String getPasswords();

        String getRePasswords();

        void setRegisterBtnEnabled(boolean enabled);

        void setSendCaptchaBtnEnabled(boolean enabled);

        void showAlertDialog(String content);
    }
}
