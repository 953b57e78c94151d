/*
 * List-screen base fragment that inflates three state views (network error, loading and empty)
 * before the parent chooses the content view. They are not added to the layout here, so subclasses
 * decide where they go. The first lazy init shows the loading state. Tapping the error view shows
 * loading again and then calls onRetryClick.
 */
package com.lannetia.utilslibrary.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lib.utilslibrary.base.BasePresenter;

import com.normeno.app.crm.platform.R;

public abstract class BaseRecycleFragment<P extends BasePresenter> extends
        BaseMVPCompatFragment<P> {
    public View emptyView;
    public View loadingView;
    public View networkErrorView;


    @Override
    public void onLazyInitView(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        showLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        networkErrorView = inflater.inflate(R.layout.platform_view_network_error,
                container, false);
        loadingView = inflater.inflate(R.layout.platform_view_loading, container,
                false);
        emptyView = inflater.inflate(R.layout.platform_view_empty, container, false);
        // Loading is shown before onRetryClick runs, so the retry logic begins from the loading
        // state.
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                onRetryClick(v);

            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract void showLoading();

    /**
     * 点击网络错误页重试
     */
    public abstract void onRetryClick(View view);
}
