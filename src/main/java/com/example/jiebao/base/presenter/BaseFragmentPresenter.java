package com.example.jiebao.base.presenter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.example.jiebao.base.activity.AbsBaseActivity;

/**
 * Presenter of one fragment; the fragment is its view.
 */
public class BaseFragmentPresenter<V extends Fragment> {

    private final V view;

    public BaseFragmentPresenter(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return view.getActivity();
    }

    public String getString(int resId) {
        return view.getString(resId);
    }

    /** The loading dialog of the activity that shows the fragment. */
    public void showLoading() {
        ((AbsBaseActivity) view.getActivity()).showLoading();
    }

    public void dismissLoading() {
        ((AbsBaseActivity) view.getActivity()).dismissLoading();
    }
}
