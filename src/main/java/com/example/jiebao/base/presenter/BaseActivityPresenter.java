/*
 * Presenter that holds its activity as the view and forwards context, strings, the loading dialog
 * and finish to it.
 */
package com.example.jiebao.base.presenter;

import android.content.Context;

import com.example.jiebao.base.activity.AbsBaseActivity;

/**
 * Presenter of one screen; the screen is its view.
 */
public class BaseActivityPresenter<V extends AbsBaseActivity> {

    private final V view;

    public BaseActivityPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * The activity itself serves as the Context.
     */
    public Context getContext() {
        return view;
    }

    public String getString(int resId) {
        return view.getString(resId);
    }

    public void showLoading() {
        view.showLoading();
    }

    public void dismissLoading() {
        view.dismissLoading();
    }

    public void finish() {
        view.finish();
    }
}
