/*
 * Base for fragments: it inflates the layout from initLayoutID, binds views into it and creates
 * the presenter, and it releases the bindings when the view is destroyed.
 */
package com.example.jiebao.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jiebao.base.activity.AbsBaseActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the main screen's tabs: inflates initLayoutID(), binds the views and creates the
 * presenter before onViewCreated.
 */
public abstract class AbsBaseFragment<P> extends Fragment {

    protected P presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(initLayoutID(), container, false);
        // The presenter is created after binding, so it can use the bound views.
        unbinder = ButterKnife.bind(this, view);
        presenter = createPresenter();
        return view;
    }

    protected abstract P createPresenter();

    protected abstract int initLayoutID();

    /**
     * Casts the host activity; a host that is not an AbsBaseActivity throws ClassCastException,
     * and a detached fragment yields null.
     */
    public AbsBaseActivity getAct() {
        return (AbsBaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
