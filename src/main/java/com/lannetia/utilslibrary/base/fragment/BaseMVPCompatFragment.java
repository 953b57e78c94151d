/*
 * MVP base fragment that implements BaseView by forwarding each call to the Fragmentation
 * navigation methods, the host BaseCompatActivity, or the loading dialog inherited from
 * BaseCompatFragment. The presenter is created and attached during initData, which runs after
 * handleArguments and before initView, and it is detached in onDestroy.
 */
package com.lannetia.utilslibrary.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lib.utilslibrary.base.BasePresenter;
import app.common.base.mvp.BaseView;
import lib.utils.ToastUtils;

import com.lannetia.utilslibrary.base.activity.BaseCompatActivity;
import com.normeno.app.crm.platform.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 项目中的MVP Fragment 基类
 */
public abstract class BaseMVPCompatFragment<P extends BasePresenter> extends BaseCompatFragment
        implements BaseView {

    public P presenter;

    @Override
    public void initData() {
        super.initData();
        // Unchecked cast of whatever initPresenter returns. A null result is allowed, and
        // attachView is then skipped.
        presenter = (P) initPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void startFragment(@NonNull SupportFragment fragment) {
        start(fragment);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void back() {
        // The consumed flag returned by onBackPressedSupport is discarded.
        onBackPressedSupport();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void hideKeyboard() {
        hideSoftInput();
    }

    @Override
    public boolean isActive() {
        // Counts as active only while the fragment is visible to the user.
        return isSupportVisible();
    }

    @Override
    public void showWaitDialog(String message) {
        // An empty or null message falls back to the loading string resource, provided a context
        // is attached.
        if (TextUtils.isEmpty(message) && context != null) {
            message = context.getResources().getString(R.string.loading);
        }
        showLoadingDialog(message);
    }

    @Override
    public void hideWaitDialog() {
        // The Handler is bound to the calling thread's looper, so this must run on a looper
        // thread. The 200 ms delay postpones the dismiss, and dismissLoading ignores it if the
        // fragment has been detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 200);
    }


    /**
     * These three launchers require the host activity to be a BaseCompatActivity; any other host
     * throws ClassCastException.
     */
    @Override
    public void startNewActivity(@NonNull Class<?> classActivity) {
        ((BaseCompatActivity) activity).startActivity(classActivity);
    }

    @Override
    public void startNewActivity(@NonNull Class<?> classActivity, Bundle bundle) {
        ((BaseCompatActivity) activity).startActivity(classActivity, bundle);
    }

    @Override
    public void startNewActivityForResult(@NonNull Class<?> clx, Bundle bundle, int requestCode) {
        ((BaseCompatActivity) activity).startActivityForResult(clx, bundle, requestCode);
    }

    @Override
    public void startFragmentWithPop(@NonNull SupportFragment supportFragment) {
        startWithPop(supportFragment);
    }

    @Override
    public void startFragmentForResult(@NonNull SupportFragment supportFragment, int requestCode) {
        startForResult(supportFragment, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
        }
    }

    @Override
    public void startActivityAndFinish(Class<?> classActivity, boolean isFinish) {
        // Pops the stack back to the fragment of the given class, and also removes that fragment
        // when isFinish is true.
        popTo(classActivity, isFinish);
    }

    @Override
    public void startPageWithBundle(int page, Bundle bundle) {
        // The page value is passed as the fragment result code.
        setFragmentResult(page, bundle);
    }
}
