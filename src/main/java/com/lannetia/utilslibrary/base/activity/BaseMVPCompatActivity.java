/*
 * Adds a presenter to the base activity and implements the view callbacks with its helpers. The
 * presenter comes from initPresenter during initBaseState, before initData, and is attached to
 * this activity; it is detached after the base onDestroy cleanup. Toast, keyboard, wait dialog and
 * navigation calls map onto base methods.
 */
package com.lannetia.utilslibrary.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.normeno.app.crm.platform.R;

import lib.utils.ToastUtils;
import com.lib.utilslibrary.base.BasePresenter;
import lib.app.platform.mvp.BaseView;

public abstract class BaseMVPCompatActivity<P extends BasePresenter> extends BaseCompatActivity implements BaseView {
    public P presenter;

    /**
     *  返回按钮事件回调
     *
     */
    @Override
    public void back() {
        super.onBackPressedSupport();
    }

    @Override
    public void hideKeyboard() {
        hideSoftInput();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void hideWaitDialog() {
        // Dismissal runs on the main looper 200 ms after the call; dismissLoading then checks the
        // activity is not destroyed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 200);
    }

    @Override
    public void showWaitDialog(String waitTxt) {
        // A null or empty text falls back to the R.string.loading resource.
        showLoading(TextUtils.isEmpty(waitTxt) ? getResources().getString(R.string.loading):waitTxt);
    }

    /**
     *  其他操作工作
     */
    @Override
    public void initBaseState() {
        super.initBaseState();
        // The cast is unchecked, so a presenter of another type fails only where it is used as P;
        // a null presenter is allowed and simply not attached.
        presenter = (P) initPresenter();
        if(presenter!= null){
            presenter.attachView(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.detachView();
        }
    }



    @Override
    public void startNewActivity(@NonNull Class<?> activityClass) {
        startActivity(activityClass);
    }

    @Override
    public void startNewActivityForResult(@NonNull Class<?> activityClass, Bundle options, int resultCode) {
        // resultCode is passed on as the request code of the launch.
        startActivityForResult(activityClass, options, resultCode);

    }

    @Override
    public void startNewActivity(@NonNull Class<?> activityClass, Bundle options) {
        startActivity(activityClass, options);
    }
}
