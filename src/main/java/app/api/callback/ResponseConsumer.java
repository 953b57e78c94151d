/*
 * Consumes RequestBaseBean responses for a screen: hides the wait dialog, opens any server-sent
 * dialog action through CrmRouter, then splits into success, forced logout or business error. On
 * success the subclass's onSuccess runs before the refresh layout is closed as successful. On
 * other errors onNetError and onBusinessError run, then the layout is closed as failed and the
 * server message is toasted.
 */
package app.api.callback;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lannetia.utilslibrary.base.activity.BaseCompatActivity;
import com.lannetia.utilslibrary.base.bean.CommonDialog;
import com.lannetia.utilslibrary.base.bean.RequestBaseBean;
import com.lannetia.utilslibrary.base.fragment.BaseCompatFragment;

import io.reactivex.functions.Consumer;

import lib.utils.AccountManager;
import com.lib.utilslibrary.base.IBaseView;
import lib.utils.AppContext;
import app.route.service.CrmRouter;

public abstract class ResponseConsumer<T extends RequestBaseBean> implements Consumer<T> {

    public IBaseView view;

    /**
     * When true, accept leaves the wait dialog alone, for requests that never showed one.
     */
    public boolean silent = false;

    /**
     * Shows the wait dialog during construction, so view must be non-null here; silent stays false
     * so accept hides the dialog again.
     */
    public ResponseConsumer(IBaseView view, String message) {
        this.view = view;
        view.showWaitDialog(message);
    }


    public ResponseConsumer(IBaseView view, boolean silent) {
        this.view = view;
        this.silent = silent;
    }

    public ResponseConsumer(IBaseView view) {
        this(view, false);
    }

    @Override
    public void accept(T response) throws Exception {
        if (view == null) {
            return;
        }
        if (!silent) {
            view.hideWaitDialog();
        }
        // The dialog action is opened whether or not the response succeeded.
        if (response.getDialog() != null) {
            handleDialog(response.getDialog());
        }
        if (response.isSuccess()) {
            onSuccess(response);
            finishRefresh(true);
        } else {
            // The login-expired code toasts the message, clears the stored account and opens the
            // login screen from the hosting activity. This branch runs neither the error hooks nor
            // finishRefresh.
            if (response.getErrorCode() == 10112) {//登录失效
                view.showToast(response.getErrorMsg());
                if (view instanceof BaseCompatActivity) {
                    logoutToLogin((BaseCompatActivity) view);
                } else if (view instanceof BaseCompatFragment) {
                    logoutToLogin(((BaseCompatFragment) view).getActivity());
                }
            } else {
                onNetError(response.getErrorCode());
                onBusinessError(response);
                finishRefresh(false);
                if (!response.isSuccess()) {
                    view.showToast(response.getErrorMsg());
                }
            }
        }
    }

    public abstract void onSuccess(T response);

    public void onBusinessError(T response) {

    }


    /**
     * Default reaction to any non-login error code is to show the network-error state; override to
     * change it.
     */
    public void onNetError(int errorCode) {
        view.showNetError();
    }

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
     * Clears the account first, then launches the login screen through an ACTION_VIEW intent on a
     * custom-scheme URI.
     */
    private void logoutToLogin(Activity context) {
        //clear
        AccountManager.getInstance().clear();
        //to login
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("crmlogin://crm-mt.example/login/home")));
    }


    /**
     * Only a non-empty action is routed; the dialog's other fields are not used here.
     */
    private void handleDialog(CommonDialog dialog) {
        if (dialog == null) {
            return;
        }
        if (!TextUtils.isEmpty(dialog.action)) {
            CrmRouter.openUrl(AppContext.getContext(), dialog.action);
        }

    }
}
