/*
 * RxJava observer for BaseResponse envelopes: a success passes its data to onSuccess. Codes 1029
 * and 1030 go to the overridable onBusinessError with the server message. Any other failure code
 * is only shown as a toast, and neither callback runs. Transport and parsing errors are mapped to
 * ApiException for onFailure and reported to the crash reporter.
 */
package app.network.http;

import com.tencent.bugly.crashreport.CrashReport;
import com.normeno.app.crm.channel.http.ApiException;
import com.normeno.app.crm.channel.http.BaseResponse;
import com.normeno.app.crm.channel.http.ResultException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import lib.utils.ToastUtils;

public abstract class ResponseObserver<T> implements Observer<BaseResponse<T>> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        if (tBaseResponse.isSuccess()) {
            onSuccess(tBaseResponse.getData());
        } else {
            if (tBaseResponse.getCode() == 1029 || tBaseResponse.getCode() == 1030) {
                ApiException apiException = new ApiException(tBaseResponse.getCode());
                apiException.errorUserMsg = tBaseResponse.getMsg();
                onBusinessError(apiException);
            } else {
                ToastUtils.show(tBaseResponse.getMsg());
            }

        }
    }


    /**
     * Does nothing by default; subclasses override it to react to codes 1029 and 1030.
     */
    public void onBusinessError(ApiException apiException) {

    }

    @Override
    public void onError(Throwable e) {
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
