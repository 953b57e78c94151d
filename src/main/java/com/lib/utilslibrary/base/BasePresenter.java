package com.lib.utilslibrary.base;

/**
 * Presenter of an MVP screen: holds its view between attachView and detachView, and its model.
 */
public abstract class BasePresenter<M, V> {

    private V view;

    public abstract M getModel();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null once detached. */
    public V getView() {
        return view;
    }
}
