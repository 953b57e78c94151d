/*
 * Handles failed RxJava requests for a screen implementing IBaseView. It hides the wait dialog,
 * shows the network-error state and closes any pull-to-refresh or load-more as failed. It then
 * shows a toast chosen by exception type, and passes the error with a message to onFailed for
 * subclasses.
 */
package app.api.callback;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lannetia.utilslibrary.base.activity.BaseCompatActivity;
import com.lannetia.utilslibrary.base.fragment.BaseCompatFragment;
import com.normeno.app.crm.net.exception.ThrottlingException;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import com.lib.utilslibrary.base.IBaseView;
import app.runtime.RuntimeEnv;

public class ErrorConsumer implements Consumer<Throwable> {

    public IBaseView view;
    /**
     * Optional toast text for errors that match none of the known types; when null or empty, the
     * generic fallback text is shown instead.
     */
    public String defaultMessage;

    public ErrorConsumer(IBaseView view) {
        this.view = view;
    }

    public ErrorConsumer(IBaseView view, String defaultMessage) {
        this.view = view;
        this.defaultMessage = defaultMessage;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        // With no view attached nothing happens, not even the stack trace print.
        if (view == null) {
            return;
        }
        view.hideWaitDialog();
        view.showNetError();
        e.printStackTrace();
        finishRefresh(false);
        if (e instanceof SocketTimeoutException) {
            view.showToast("请求超时,请检查网络连接");
            onFailed(e, "请求超时,请检查网络连接");
        } else if (e instanceof JsonSyntaxException) {
            view.showToast("数据错误，请重试");
            onFailed(e, "数据错误，请重试");
        } else if (e instanceof HttpException && ((HttpException) e).code() >= 500 && RuntimeEnv.INSTANCE.isDebug()) {
            view.showToast("无法访问服务器");
            onFailed(e, "数据错误，请重试");
        } else if (e instanceof ThrottlingException) {
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                view.showToast(msg);
            }
            onFailed(e, msg);
        } else {
            if (TextUtils.isEmpty(defaultMessage)) {
                view.showToast("网络请求失败，请稍后重试");
                onFailed(e, "网络请求失败，请稍后重试");
            } else {
                view.showToast(defaultMessage);
                onFailed(e, "网络请求失败，请稍后重试");
            }

        }
    }

    /**
     * Closes the refresh layout of a BaseCompatFragment or BaseCompatActivity view: the Refreshing
     * state ends with finishRefresh and Loading with finishLoadMore. Any other state, a missing
     * layout, or a view of another type is left untouched.
     */
    private void finishRefresh(boolean success) {
        if (view instanceof BaseCompatFragment) {
            BaseCompatFragment fragment = (BaseCompatFragment) view;
            if (fragment.refreshLayout != null) {
                if (fragment.refreshLayout.getState() == RefreshState.Refreshing) {
                    fragment.refreshLayout.finishRefresh(success);
                } else if (fragment.refreshLayout.getState() == RefreshState.Loading) {
                    fragment.refreshLayout.finishLoadMore(success);
                }
            }
        } else if (view instanceof BaseCompatActivity) {
            BaseCompatActivity activity = (BaseCompatActivity) view;
            if (activity.refreshLayout != null) {
                if (activity.refreshLayout.getState() == RefreshState.Refreshing) {
                    activity.refreshLayout.finishRefresh(success);
                } else if (activity.refreshLayout.getState() == RefreshState.Loading) {
                    activity.refreshLayout.finishLoadMore(success);
                }
            }
        }
    }

    /**
     * Hook called after the toast with the error and a message; it does nothing by default.
     */
    public void onFailed(Throwable e, String errorMsg) {

    }
}
