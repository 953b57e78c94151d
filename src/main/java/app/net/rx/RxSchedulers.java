package app.net.rx;

import app.base.view.LoadingView;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * 线程调度
     *
     * @param <T> observable泛型
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // In RxJava only the first subscribeOn takes effect, so Schedulers.io() decides where
        // subscription runs and the later subscribeOn(mainThread) does not move it; items arrive
        // on the main thread.
        return upstream -> {
            return upstream.subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());
        };
    }


    /**
     * 线程调度+loading状态
     *
     * @param loadingView loading view
     * @param <T>         observable泛型
     */
    public static <T> ObservableTransformer<T, T> ioToMainWithLoading(LoadingView loadingView) {
        return upstream -> {
            return upstream.subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> loadingView.showLoading())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(loadingView::hideLoading)
                    .compose(loadingView.bindToLifecycle());
        };
    }

    /**
     * 线程调度+生命周期绑定
     *
     * @param loadingView loading view
     * @param <T>         observable泛型
     */
    public static <T> ObservableTransformer<T, T> ioToMainWithLifecycle(LoadingView loadingView) {
        return upstream -> {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(loadingView.bindToLifecycle());
        };
    }



}
