package com.lannetia.common.widget.statusview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.statusview.StatusViewConfig;

/**
 * Holds the content (its first child, taken by initContentView) and shows in its place one of the
 * status views of StatusViewConfig: loading, empty, error, no network, no permission.
 */
public class StatusViewLayout extends FrameLayout {
    public static final int LOADING = 0, EMPTY = 1, ERROR = 2, NO_NETWORK = 3, NO_PERMISSION = 4;
    private View contentView;
    private View statusView;

    public StatusViewLayout(Context context) {
        super(context);
    }

    public void initContentView() {
        contentView = getChildAt(0);
    }

    protected int layoutOf(int status) {
        StatusViewConfig config = StatusViewConfig.instance;
        int[] layouts = {config.loadingLayoutRes, config.emptyLayoutRes, config.errorLayoutRes,
                config.noNetworkLayoutRes, config.noPermissionLayoutRes};
        return layouts[status];
    }

    protected int buttonId() {
        return StatusViewConfig.instance.buttonId;
    }

    /** Shows the status view; a retry listener goes to the configured button, else to the whole view. */
    public View showStatus(int status, View.OnClickListener retry) {
        if (statusView != null) {
            removeView(statusView);
        }
        statusView = LayoutInflater.from(getContext()).inflate(layoutOf(status), this, false);
        addView(statusView);
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        if (retry != null) {
            View button = buttonId() != -1 ? statusView.findViewById(buttonId()) : null;
            (button != null ? button : statusView).setOnClickListener(retry);
        }
        return statusView;
    }

    public View showLoading() {
        return showStatus(LOADING, null);
    }

    public View showEmpty() {
        return showStatus(EMPTY, null);
    }

    public View showError(View.OnClickListener retry) {
        return showStatus(ERROR, retry);
    }

    public View showNoNetwork(View.OnClickListener retry) {
        return showStatus(NO_NETWORK, retry);
    }

    public View showNoPermission() {
        return showStatus(NO_PERMISSION, null);
    }

    public void showContent() {
        if (statusView != null) {
            removeView(statusView);
            statusView = null;
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }
}
