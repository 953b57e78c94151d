/*
 * Generic paged list screen: it wires a RecyclerView, a BaseQuickAdapter and an optional
 * SwipeRefreshLayout to a ListPresenter, asks the presenter for pages and gets the results back
 * through renderList. The first load comes from loadLazyData when the presenter holds nothing.
 * Pull-to-refresh and the reset methods request the first page with load-more switched off, and
 * the adapter calls onLoadMoreRequested for later pages. Errors and empty results go to showError,
 * which either replaces the list with an error view or only updates the load-more footer.
 */
package com.normeno.app.crm.channel.base.baselist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fold.recyclyerview.BaseQuickAdapter;
import com.fold.recyclyerview.flexibledivider.FlexibleDividerDecoration;
import com.fold.recyclyerview.flexibledivider.HorizontalDividerItemDecoration;
import com.tencent.bugly.crashreport.CrashReport;
import com.normeno.app.crm.channel.base.BaseMvpFragment;
import com.normeno.app.crm.channel.http.ApiException;
import com.normeno.app.crm.channel.view.widget.WrapLayoutManager;
import com.normeno.app.crm.platform.R;

import common.utils.platform.tools.LogUtils;
import app.base.view.list.ListPresenter;
import app.base.view.list.PagedListView;
import lib.utils.AppContext;
import com.lannetia.common.utils.DimensionUtils;
import lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc : 公用列表 Fragment
 */

public abstract class BaseListFragment<D, P extends ListPresenter, T extends BaseQuickAdapter> extends BaseMvpFragment<P>
        implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, PagedListView<D> {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;

    public SwipeRefreshLayout swipeRefreshLayout;
    public T listAdapter;
    /**
     * True between showLoading and hideLoading; while it is set, load-more and lazy-load requests
     * are ignored.
     */
    public boolean loadingData;
    /**
     * Set when the list has ended or an error view is shown, and cleared by every refresh path or
     * through setNoMoreData.
     */
    public boolean noMoreData;
    public View errorView;
    /**
     * Passed to setHeaderFooterEmpty when the error view is installed, so set them before an error
     * arrives.
     */
    public boolean headerEmpty;
    public boolean footerEmpty;

    public BaseListFragment() {
    }

    /**
     * Create an Adapter of current list
     *
     * @return adapter
     */
    public abstract T createAdapter();

    public void setFooterEmpty(boolean footerEmpty) {
        this.footerEmpty = footerEmpty;
    }

    public void setHeaderEmpty(boolean headerEmpty) {
        this.headerEmpty = headerEmpty;
    }

    /**
     * Feeds BaseFragment.onCreateView with the list layout, so overriding getListLayoutId changes
     * the inflated page.
     */
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return getListLayoutId();
    }


    public T getListAdapter() {
        return listAdapter;
    }

    /**
     * Reloads the first page with the presenter cache enabled and no spinner. noMoreData is
     * cleared and load-more is switched off until renderList turns it back on, so a load-more
     * request cannot run alongside the first-page request. Without an adapter it only resets the
     * spinner and reports to Bugly.
     */
    public void refreshData() {
        if (listAdapter == null) {
            if (swipeRefreshLayout != null && isRefreshEnabled()) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
            CrashReport.postCatchedException(new Throwable("onRefresh  mListAdapter==null"));
            return;
        }
        noMoreData = false;
        this.presenter.setCacheEnabled(true);
        listAdapter.setEnableLoadMore(false);
        this.presenter.loadPage(this.getPageSize(), true);
    }

    @Override
    public void hideLoading() {
        loadingData = false;
        super.hideLoading();
    }

    /**
     * Needs a view holding recycler_view. If createAdapter returns null, the host activity is
     * finished and the method returns early, leaving swipeRefreshLayout unset. The preload count
     * stays 3 unless setPreLoadNumber changes it.
     */
    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        listAdapter = createAdapter();
        if (listAdapter == null) {
            LogUtils.tag(TAG2).error("mListAdapter==null ");
            getActivity().finish();
            return;
        }
        listAdapter.setHeaderAndEmpty(true);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setEnableLoadMore(isLoadMoreEnabled());
        if (isLoadMoreEnabled()) {
            listAdapter.setOnLoadMoreListener(this, recyclerView);
        }
        listAdapter.setPreLoadNumber(3);
        swipeRefreshLayout = view.findViewById(R.id.list_swipeLayout);

        // The cache setting follows isAutoRefreshEnabled, which is true by default, so the first
        // request is made with caching on.
        if (this.isAutoRefreshEnabled()) {
            this.presenter.setCacheEnabled(true);
        } else {
            this.presenter.setCacheEnabled(false);
        }

        // The swipe layout is optional: a layout without list_swipeLayout leaves it null, and
        // every later use checks for that.
        if (swipeRefreshLayout != null) {
            if (isRefreshEnabled()) {
                swipeRefreshLayout.setOnRefreshListener(this);
                swipeRefreshLayout.setColorSchemeColors(AppContext.getResources().getColor(R.color.color_00B377));
            } else {
                swipeRefreshLayout.setEnabled(false);
            }
        }
        // Returning null from createDividerDecoration adds no divider.
        RecyclerView.ItemDecoration dividerDecoration = createDividerDecoration();
        if (dividerDecoration != null) {
            recyclerView.addItemDecoration(dividerDecoration);
        }
    }


    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils.tag(TAG2).info("onLoadMoreRequested....");
        // Ignored while a page is loading; once the list has ended, the adapter is told so instead
        // of a new request being made.
        if (loadingData) {
            return;
        }
        if (noMoreData) {
            listAdapter.loadMoreEnd(isEndViewShown());
            return;
        }
        // Pull-to-refresh is disabled during a load-more until renderList enables it again.
        // Caching is turned off only when the swipe layout exists.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(false);
            this.presenter.setCacheEnabled(false);
        }
        // false asks for the next page rather than the first.
        this.presenter.loadPage(getPageSize(), false);
    }

    @Override
    public void onRefresh() {
        LogUtils.tag(TAG2).debug("onRefresh....");
        if (listAdapter == null) {
            if (swipeRefreshLayout != null && isRefreshEnabled()) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
            CrashReport.postCatchedException(new Throwable("onRefresh  mListAdapter==null"));
            return;
        }
        noMoreData = false;
        // Unlike refreshData, a user refresh turns the presenter cache off.
        this.presenter.setCacheEnabled(false);
        listAdapter.setEnableLoadMore(false);
        // Shows the spinner when onRefresh is called directly, as from the error view's reload
        // text, since a swipe has already started it.
        if (swipeRefreshLayout != null && isRefreshEnabled() && !swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        this.presenter.loadPage(getPageSize(), true);
    }

    @Override
    public void loadLazyData() {
        super.loadLazyData();

        // The first page is requested only if nothing is loading and the presenter holds no data,
        // so coming back to a filled list does not reload it.
        if (loadingData) {
            return;
        }

        if (this.presenter.isEmpty()) {
            this.noMoreData = false;
            this.presenter.loadPage(getPageSize(), true);
        }

    }

    @Override
    public void showLoading() {
        loadingData = true;
        super.showLoading();
    }

    /**
     * 重新刷新 & 重新加载全部数据
     */
    public void resetAndLoad() {
        // Same as onRefresh without the spinner, and same as refreshData but with the cache off.
        if (listAdapter == null) {
            if (swipeRefreshLayout != null && isRefreshEnabled()) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
            CrashReport.postCatchedException(new Throwable("onRefresh  mListAdapter==null"));
            return;
        }
        noMoreData = false;
        this.presenter.setCacheEnabled(false);
        listAdapter.setEnableLoadMore(false);
        this.presenter.loadPage(getPageSize(), true);
    }

    @Override
    public void renderList(List<D> data, boolean isRefresh, ApiException exception) {
        // Every result, success or failure, stops the spinner and turns swipe and load-more back
        // on after the request paths switched them off.
        if (swipeRefreshLayout != null && isRefreshEnabled()) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
        listAdapter.setEnableLoadMore(isLoadMoreEnabled());
        // Exception is checked first, then non-empty data, then the empty case. Example: a refresh
        // returning an empty list while the presenter is empty becomes ApiException(1008), which
        // showError renders as the empty-data view without reload text.
        if (exception != null) {
            showError(exception);
        } else if (data != null && data.size() > 0) {
            // For a later page with items already shown, data is not handed to the adapter here
            // and only the load-more footer is completed. A refresh or an empty adapter replaces
            // all items with data.
            if (!isRefresh && !listAdapter.getData().isEmpty()) {
                LogUtils.tag(TAG2).debug("newIntent..notifyDataSetChanged..");
                listAdapter.loadMoreComplete();
            } else {
                LogUtils.tag(TAG2).debug("newIntent..setNewItems..");
                listAdapter.setNewData(data);
                listAdapter.loadMoreComplete();
            }
        } else {
            //no more or error
            if (presenter.isEmpty()) {
                showError(new ApiException(1008));
            } else {
                // An empty page after earlier pages marks the footer as failed rather than ended.
                listAdapter.loadMoreFail();
            }
        }
    }

    public int getErrorLayoutId() {
        return R.layout.platform_layout_error;
    }

    public RecyclerView.ItemDecoration createDividerDecoration() {
        // Divider in color_F6F6F6 with margins of platform_spacing_medium and 0, drawn at every
        // position because the provider never hides one.
        return new HorizontalDividerItemDecoration.Builder(getBaseActivity())
                .color(AppContext.getResources().getColor(R.color.color_F6F6F6))
                .sizeResId(R.dimen.platform_small_divider)
                .margin(AppContext.getResources().getDimensionPixelSize(R.dimen.platform_spacing_medium), 0)
                .visibilityProvider(new FlexibleDividerDecoration.VisibilityProvider() {
                    @Override
                    public boolean shouldHideDivider(int position, RecyclerView parent) {
                        return false;
                    }
                })
                .build();
    }

    public int getListLayoutId() {
        // A subclass that disables refresh gets the plain RecyclerView layout.
        return isRefreshEnabled() ? R.layout.platform_fragment_list : R.layout.platform_fragment_recyclerview;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new WrapLayoutManager(getBaseActivity());
    }

    public int getPageSize() {
        return ListPresenter.defaultPageSize;
    }


    public void showError(ApiException exception) {
        // Does nothing without an exception, or once the fragment is detached or has no activity.
        if (exception == null || getBaseActivity() == null || isDetached() || !isAttachedToActivity()) {
            return;
        }
        // With no data, the error replaces the whole list; otherwise only the load-more footer
        // reacts, and the items already shown are kept.
        if (this.presenter.isEmpty()) {
            // A custom view is used as it is; the reload click wiring below applies only to the
            // default layout.
            errorView = createCustomErrorView(exception);
            if (errorView == null) {
                errorView = View.inflate(getBaseActivity(), getErrorLayoutId(), null);
                TextView errorText = errorView.findViewById(R.id.error_text);
                ImageView errorImage = errorView.findViewById(R.id.error_img);
                TextView errorReloadText = errorView.findViewById(R.id.error_reload_text);
                // Code 4 shows the no-network image with reload, 1007 and 1008 show the empty-data
                // view without reload, and any other code shows the generic data error with
                // reload.
                if (exception.errorCode == 4) {
                    errorReloadText.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.drawable.platform_default_no_net);
                    errorText.setText(getResources().getString(R.string.platform_error_net_tip));
                } else if (exception.errorCode == 1007 || exception.errorCode == 1008) {
                    errorImage.setImageResource(R.drawable.platform_default_no_data);
                    errorReloadText.setVisibility(View.GONE);//空数据不显示刷新
                    errorText.setText(getResources().getString(R.string.platform_error_empty_data_tip));
                } else {
                    errorReloadText.setVisibility(View.VISIBLE);
                    errorImage.setImageResource(R.drawable.platform_default_no_data);
                    errorText.setText(getResources().getString(R.string.platform_error_data_tip));
                }
                // When a visible header sits above it, the error view spans the full width and is
                // padded 130 dp on top and 50 dp below.
                if (listAdapter.getHeaderLayoutCount() > 0 && listAdapter.getHeaderLayout().getVisibility() == View.VISIBLE) {
                    ViewGroup.MarginLayoutParams mParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                            ViewGroup.MarginLayoutParams.WRAP_CONTENT);

                    errorView.setPadding(0, DimensionUtils.dpToPx(130.0F), 0, DimensionUtils.dpToPx(50.0F));
                    errorView.setLayoutParams(mParams);
                }
                // Reload goes through onRefresh, so it clears noMoreData, turns the cache off and
                // shows the spinner.
                errorReloadText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });
            }
            // Setting an empty list lets the empty view show, and noMoreData then blocks load-more
            // until a refresh clears it.
            listAdapter.setEmptyView(errorView);
            listAdapter.setHeaderFooterEmpty(headerEmpty, footerEmpty);
            noMoreData = true;
            listAdapter.setNewData(new ArrayList<>());
            listAdapter.loadMoreEnd(isEndViewShown());
        } else {
            // Footer handling for a non-empty list: 1007 and 1008 end the list only when
            // errorUserMsg is non-empty. Without a message, and for code 4 or any other code, a
            // running load-more is marked failed.
            if (!StringUtils.isEmpty(exception.errorUserMsg)) {
                if (exception.errorCode == 1007 || exception.errorCode == 1008) {
                    noMoreData = true;
                    if (this.presenter.isEmpty()) {
                        listAdapter.setNewData(new ArrayList<>());
                    }
                    listAdapter.loadMoreEnd(isEndViewShown());
                } else if (exception.errorCode == 4) {
                    if (listAdapter.isLoading()) {
                        listAdapter.loadMoreFail();//特殊处理  断网重连不会主动加载
                    }
                } else {
                    if (listAdapter.isLoading()) {
                        listAdapter.loadMoreFail();
                    }
                }
            } else if (listAdapter.isLoading()) {
                listAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Needs listAdapter, so call it only after initView has created the adapter.
     */
    public void setPreLoadNumber(int preLoadNumber) {
        listAdapter.setPreLoadNumber(preLoadNumber);
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * default loadmore is enabled.
     *
     * @return LoadMoreEnabled
     */
    public boolean isLoadMoreEnabled() {
        // Read in initView and renderList; returning false keeps load-more off and registers no
        // listener.
        return true;
    }

    /**
     * default autoRefresh is enabled.
     *
     * @return isEnabled
     */
    public boolean isAutoRefreshEnabled() {
        // Only decides the presenter cache setting in initView.
        return true;
    }

    /**
     * default swipeRefresh is enabled.
     *
     * @return isEnabled
     */
    public boolean isRefreshEnabled() {
        // Also selects the layout in getListLayoutId, so it decides which layout is inflated as
        // well as whether swiping refreshes.
        return true;
    }

    /**
     * 自定义错误View
     */
    public View createCustomErrorView(ApiException exception) {
        // Returning a view here replaces the default error layout when the list is empty.
        return null;
    }

    /**
     * @return 是否显示 无更多数据
     */
    public boolean isEndViewShown() {
        // Passed to loadMoreEnd wherever the list is ended.
        return false;
    }

}
