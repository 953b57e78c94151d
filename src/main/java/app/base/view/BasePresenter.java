/*
 * Presenter base that holds its view only through a weak reference and gathers RxJava
 * subscriptions in a composite created on first use. Constructors run the view, and the model when
 * given, through Preconditions.checkNotNull before attaching the view. detachView clears the
 * reference and disposes pending subscriptions, so callers check isViewAttached before using
 * getView.
 */
package app.base.view;

import android.util.Log;

import app.common.util.Preconditions;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class BasePresenter<V extends LoadingView, M extends ModelMarker>
        implements Presenter<V> {
    public Reference<V> viewRef;
    public M model;
    public CompositeDisposable subscriptions;

    public BasePresenter(V view) {
        Preconditions.checkNotNull(view, "%s cannot be null",
                new Object[]{LoadingView.class.getName()});
        attachView(view);
    }

    public BasePresenter(M model, V view) {
        Preconditions.checkNotNull(model, "%s cannot be null",
                new Object[]{ModelMarker.class.getName()});
        Preconditions.checkNotNull(view, "%s cannot be null",
                new Object[]{LoadingView.class.getName()});
        this.model = model;
        attachView(view);
    }

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        unsubscribe();
    }

    /**
     * Returns null once the view has been garbage-collected; it must not be called after
     * detachView, because viewRef is null then and get() throws NullPointerException.
     */
    public V getView() {
        return viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Because clear disposes members but keeps the composite usable, subscriptions added after
     * unsubscribe go into the same composite.
     */
    public void addSubscription(Disposable subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(subscription);
        Log.d("订阅", subscriptions.toString()+"个数"+subscriptions.size());
    }

    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }
}
