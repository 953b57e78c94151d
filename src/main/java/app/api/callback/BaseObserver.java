/*
 * Adapts an RxJava observer to responses wrapped in RequestBaseBean, so subclasses receive either
 * the unwrapped data through onSuccess or one message string through onFailure. Business failures
 * and transport errors both pass through onError, which maps known exception types to fixed
 * messages.
 */
package app.api.callback;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.lannetia.utilslibrary.base.bean.RequestBaseBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import app.runtime.RuntimeEnv;

public abstract class BaseObserver<T> implements Observer<RequestBaseBean<T>> {

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeStarted(d);
    }

    @Override
    public void onNext(RequestBaseBean<T> bean) {
        if (isSuccessCode(bean.getStatus())) {
            onSuccess(bean.getData());
        } else {
            // A non-success status becomes a Throwable carrying the server's error message and
            // goes through onError, so it reaches onFailure the same way a transport error does.
            onError(new Throwable(bean.getErrorMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e == null) {
            return;
        }
        if (e instanceof SocketTimeoutException) {
            onFailure("请求超时,请检查网络连接");
        } else if (e instanceof JsonSyntaxException) {
            onFailure("数据错误，请重试");
        } else if (e instanceof HttpException && ((HttpException) e).code() >= 500 && RuntimeEnv.INSTANCE.isDebug()) {
            onFailure("无法访问服务器");
        } else {
            if (e != null) {
                onFailure(e.getMessage());
            }
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Compares the status to "success" after lower-casing it, so "SUCCESS" also matches; a null or
     * empty status counts as failure.
     */
    public boolean isSuccessCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        return code.toLowerCase().equals("success");
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(String message);

    public void onSubscribeStarted(Disposable d) {

    }
}
