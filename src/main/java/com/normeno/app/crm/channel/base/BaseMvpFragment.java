/*
 * Fragment base that owns a presenter and shows loading through the DialogHelper loading dialog.
 * The presenter is created after the base view is built, so it exists for initView and loadData
 * but not yet for initData, which runs in onCreate.
 */
package com.normeno.app.crm.channel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.common.util.DialogHelper;
import app.base.view.BasePresenter;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    public P presenter;

    public BaseMvpFragment() {
    }


    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Created only once per instance, so the same presenter is kept when the view is rebuilt.
        if (presenter == null) {
            presenter = createPresenter();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is not cleared in onDestroy, so detachView runs here a second time and
        // must tolerate being called twice.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showLoading() {
        DialogHelper.showLoading();
    }

    @Override
    public void hideLoading() {
        DialogHelper.dismissLoading();
    }
}
