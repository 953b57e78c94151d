// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout; not served): a FrameLayout
// that takes its header and footer from the default creators and keeps the refresh state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    public RefreshHeader refreshHeader;
    public RefreshFooter refreshFooter;
    public boolean loadMoreWhenContentNotFull;
    /**
     * Nothing here sets Refreshing or Loading, so the state stays None and both finish calls
     * change nothing.
     */
    private RefreshState state = RefreshState.None;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header and footer are only kept in fields, never added as child views as the library
        // does.
        if (headerCreator != null) refreshHeader = headerCreator.createRefreshHeader(context, this);
        if (footerCreator != null) refreshFooter = footerCreator.createRefreshFooter(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) state = RefreshState.None;
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) state = RefreshState.None;
        return this;
    }
}
