/*
 * Result screen roles: the presenter fills it once at init and handles its button, and the view
 * sets an icon, a text and a title.
 */
package com.example.jiebao.modules.user.contract;

public interface ResultActivityContract {

    interface Presenter {

        void init();

        void onClickBtn();
    }

    interface View {

        void setInfo(int resId, String text, String btnText);

        void showTitleBar(int titleId);
    }
}
