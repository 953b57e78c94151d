package com.lib.utilslibrary.base;

/**
 * The view side of the app's MVP screens: what a presenter or a request callback asks of a screen.
 */
public interface IBaseView {

    BasePresenter<?, ?> initPresenter();

    void showToast(String msg);

    void showWaitDialog(String waitMsg);

    void hideWaitDialog();

    void showNetError();

    void hideKeyboard();

    void back();
}
