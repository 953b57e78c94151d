/*
 * Tracks whether the fragment is visible to the user and times each visible period for statistics.
 * Hidden changes and user-visible hints are acted on only while the fragment is resumed. Both go
 * through onVisibilityChanged, which on becoming visible sets visibleToUser, calls the subclass
 * lazyLoad and starts timing, and on becoming invisible clears the flag and reports the elapsed
 * time.
 */
package com.normeno.app.crm.channel.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

import app.common.util.StatisticsUtil;

/**
 * 支持懒加载的Fragment
 */
public abstract class LazyFragment extends RxFragment {
    public static final String TAG = "LazyFragment";
    /**
     * Public flags shared with subclasses; BaseFragment sets and clears them around its lazy load.
     */
    public boolean viewCreated;
    public boolean visibleToUser;
    public Long pageStartTime = 0L;

    public LazyFragment() {
    }

    /**
     * The two source flags are not read here; only isVisible decides the branch.
     */
    public void onVisibilityChanged(boolean isVisible, boolean fromHiddenChange, boolean fromVisibleHint) {
        if (isVisible) {
            this.visibleToUser = true;
            lazyLoad();
            startPageTiming();
        } else {
            this.visibleToUser = false;
            reportPageDuration();
        }

    }

    /**
     * 上报时间到统计平台
     */
    public void reportPageDuration() {
        // Zero means timing never started. Example: start at 10000 ms and report at 12500 ms gives
        // 2.5 s. The start then returns to zero, so a report with no new start sends nothing.
        if (this.pageStartTime > 0L) {
            Double du = (System.currentTimeMillis() - this.pageStartTime) / 1000.0D;
            StatisticsUtil.recordPageDuration(this.getPageName(), du);
            this.pageStartTime = 0L;
        }

    }

    public String getPageName() {
        // Uses the runtime class, so each subclass reports under its own simple name; a class
        // named HomeFragment gives Page-Android-HomeFragment.
        return "Page-Android-" + this.getClass().getSimpleName();
    }

    public void startPageTiming() {
        this.pageStartTime = System.currentTimeMillis();
        StatisticsUtil.onPageStart(this.getPageName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.isResumed()) {
            this.onVisibilityChanged(!hidden, true, false);
        }

    }

    public abstract void lazyLoad();

    public void onVisible() {
        lazyLoad();
    }

    public void onInvisible() {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored, and BaseFragment.onResume reads it later.
        if (this.isResumed()) {
            this.onVisibilityChanged(this.getUserVisibleHint(), false, true);
        }
    }
}
