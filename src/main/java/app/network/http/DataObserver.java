/*
 * Base RxJava observer for plain values: each onNext goes to onSuccess. Any error is mapped to an
 * ApiException, code 1 for a ResultException and otherwise whatever handleException builds. That
 * exception is passed to onFailure, and the error is then reported to the crash reporter.
 */
package app.network.http;

import com.tencent.bugly.crashreport.CrashReport;
import com.normeno.app.crm.channel.http.ApiException;
import com.normeno.app.crm.channel.http.ResultException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DataObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ApiException apiException = e instanceof ResultException ? new ApiException(e, 1) : ApiException.handleException(e);
        onFailure(apiException);
        if (e != null) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onComplete() {

    }


    public abstract void onSuccess(T t);

    public abstract void onFailure(ApiException apiException);
}
