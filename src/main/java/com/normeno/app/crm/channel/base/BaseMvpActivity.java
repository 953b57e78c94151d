/*
 * Activity base that owns a presenter: createPresenter runs before the superclass onCreate, so the
 * presenter already exists during it, and its view is detached after the activity is destroyed.
 */
package com.normeno.app.crm.channel.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.view.BasePresenter;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {
    public P presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    public abstract P createPresenter();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
