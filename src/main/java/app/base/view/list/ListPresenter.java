/*
 * Loads a paged list for a PagedListView and keeps the accumulated rows in items. Subclasses build
 * one page's request in createRequest. loadPage checks connectivity, resets paging on refresh,
 * builds the request for the current page, advances page and subscribes. Results replace or extend
 * items and go to the view through renderList, while empty pages and errors reach renderList as a
 * null list with an ApiException.
 */
package app.base.view.list;

import android.view.Gravity;

import com.lannetia.common.util.NetworkUtils;
import com.normeno.app.crm.channel.http.ApiException;
import com.normeno.app.crm.channel.http.BaseResponse;

import app.base.model.PageData;
import app.base.view.BasePresenter;
import app.base.view.ModelMarker;
import app.network.http.ResponseObserver;
import app.net.rx.RxSchedulers;
import lib.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base presenter that loads a list page by page.
 *
 * @param <T> item type
 */
public abstract class ListPresenter<T> extends BasePresenter<PagedListView, ModelMarker> {
    public static int defaultPageSize = 20;
    /**
     * Index of the next page to request; starts at 0 and is incremented right after each request
     * is built.
     */
    public int page;
    public List<T> items = new ArrayList<>();
    public PageData<T> pageResult;
    public Observable<BaseResponse<PageData<T>>> request;
    public boolean refreshing;
    public boolean cacheEnabled = true;

    public ListPresenter(PagedListView view) {
        super(view);
    }

    public ListPresenter(ModelMarker model, PagedListView view) {
        super(model, view);
    }

    public int getPage() {
        return page;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void resetPaging() {
        page = 0;
        items = new ArrayList<>();
    }

    public void clearItems() {
        items = new ArrayList<>();
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public PageData<T> getPageResult() {
        return this.pageResult;
    }

    public List<T> getItems() {
        return this.items;
    }

    /**
     * Receives a zero-based page index (0 for the first call after a reset) and a row count;
     * returning null means nothing is sent.
     */
    public abstract Observable<BaseResponse<PageData<T>>> createRequest(int page, int rows);

    public void refresh(boolean isRefresh) {
        loadPage(defaultPageSize, isRefresh);
    }

    public void loadPage(int rows, final boolean isRefresh) {
        this.refreshing = isRefresh;
        // Without a connection, a centred toast tells the user the network request failed, and the
        // view gets a null list with an ApiException; page and items stay unchanged.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.show("网络请求失败，请检查您的网络设置");
            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
            ApiException exception = new ApiException(4);
            if (isViewAttached()) {
                getView().renderList(null, isRefresh, exception);
            }
            return;
        }

        if (isRefresh) {
            resetPaging();
        }
        // The request is built with the current page before the increment, so a refresh calls
        // createRequest(0, rows) and leaves page at 1, and the next load-more asks for page 1.
        this.request = createRequest(page, rows);
        page++;
        if (request == null) {
            if (isViewAttached()) {
                page = page - 1 < 0 ? 0 : page - 1;
            }
        } else {
            // cacheEnabled selects the ioToMainWithLoading transformer, otherwise
            // ioToMainWithLifecycle; both receive the current view.
            Observable<BaseResponse<PageData<T>>> composedReq = cacheEnabled ?
                    request.compose(RxSchedulers.ioToMainWithLoading(getView()))
                    : request.compose(RxSchedulers.ioToMainWithLifecycle(getView()));
            composedReq
                    .subscribe(new ResponseObserver<PageData<T>>() {
                        @Override
                        public void onSuccess(PageData<T> data) {
                            if (data != null) {
                                pageResult = data;
                                if (isViewAttached()) {
                                    // setNoMoreData gets the page's getLastPage value before the
                                    // rows are checked, so the view learns about the end even from
                                    // an empty page.
                                    getView().setNoMoreData(data.getLastPage());
                                }
                                List<T> dataList = data.getRows();
                                if (dataList != null && dataList.size() > 0) {
                                    // A refresh replaces items with a copy of the rows and a
                                    // load-more appends them, so with 20 rows per page two
                                    // successful loads leave 40 items.
                                    if (isRefresh) {
                                        items = new ArrayList<T>(dataList);
                                    } else {
                                        items.addAll(dataList);
                                    }
                                    if (isViewAttached()) {
                                        getView().renderList(items, isRefresh, null);
                                    }
                                } else {
                                    // 1008: no more data
                                    ApiException api = new ApiException(1008);
                                    // An empty or missing row list is reported as code 1008
                                    // instead of as an empty list, and items keeps its earlier
                                    // contents (already emptied by resetPaging on a refresh).
                                    if (isViewAttached()) {
                                        getView().renderList(null, isRefresh, api);
                                    }
                                }
                            } else {
                                // A null page is handled like a page with no rows.
                                ApiException api = new ApiException(1008);
                                if (isViewAttached()) {
                                    getView().renderList(null, isRefresh, api);
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiException e) {
                            if (isViewAttached()) {
                                // Failures other than 1008 roll page back so the same page is
                                // requested again: page 2 fails, page goes from 3 back to 2, never
                                // below 0; the rollback is skipped when the view is gone.
                                if (e != null && e.errorCode != 1008) {
                                    page = page - 1 < 0 ? 0 : page - 1;
                                }
                                getView().renderList(null, isRefresh, e);
                            }
                        }

                        @Override
                        public void onBusinessError(ApiException e) {
                            // Business errors reach the view without rolling page back, so the
                            // next load asks for the following page.
                            if (isViewAttached()) {
                                getView().renderList(null, isRefresh, e);
                            }
                        }
                    });
        }
    }
}
