/*
 * Declares both halves of the login screen's split: the presenter responds to login, register and
 * forgot-password clicks, and the view exposes the phone and password fields, the login button
 * state and alerts.
 */
package com.example.jiebao.modules.user.contract;

public interface LoginActivityContract {

    interface Presenter {

        /**
         * 点击登录按钮
         */
        void onClickLogin();

        /**
         * 点击注册按钮
         */
        void onClickRegister();

        /**
         * 忘记密码
         */
        void onForgetPasswords();

    }

    interface View {

        void setPhone(String phone);

        String getPhone();

        String getPasswords();

        void setPasswords(String passwords);

        void setLoginBtnEnabled(boolean enable);

        void showAlertDialog(String content);

    }

}
