// Stand-in for the vendored BRVAH 2.9 (com.fold.recyclyerview) BaseQuickAdapter: data items bound by
// convert(), an optional header, an empty view, and a load-more footer that asks its listener for the
// next page when it comes within preLoadNumber items of the end.
package com.fold.recyclyerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;
    private static final int EMPTY_VIEW = 0x555;

    private static final int STATUS_DEFAULT = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_END = 4;

    protected List<T> mData;
    private final int layoutResId;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;
    private boolean footerAndEmpty;
    private boolean enableLoadMore;
    private boolean loadMoreEndGone;
    private int loadMoreStatus = STATUS_DEFAULT;
    private int preLoadNumber = 1;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreRecyclerView = recyclerView;
        enableLoadMore = true;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        notifyDataSetChanged();
    }

    public void setPreLoadNumber(int preLoadNumber) {
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    public boolean isLoading() {
        return loadMoreStatus == STATUS_LOADING;
    }

    public void loadMoreComplete() {
        loadMoreStatus = STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loadMoreStatus = STATUS_FAIL;
        notifyDataSetChanged();
    }

    /** Ends load-more: no further page is asked for; gone hides the end footer. */
    public void loadMoreEnd(boolean gone) {
        loadMoreStatus = STATUS_END;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
    }

    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        headerAndEmpty = isHeadAndEmpty;
        footerAndEmpty = isFootAndEmpty;
    }

    /**
     * headerLayout is never assigned, so it stays null and no header row is ever shown. In BRVAH,
     * addHeaderView creates and fills it.
     */
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private boolean showsEmpty() {
        return emptyLayout != null && mData.isEmpty();
    }

    private int loadMoreCount() {
        if (loadMoreListener == null || !enableLoadMore || mData.isEmpty()) {
            return 0;
        }
        return loadMoreStatus == STATUS_END && loadMoreEndGone ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return (headerAndEmpty ? getHeaderLayoutCount() : 0) + 1 + (footerAndEmpty ? loadMoreCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        int header = showsEmpty() && !headerAndEmpty ? 0 : getHeaderLayoutCount();
        if (position < header) {
            return HEADER_VIEW;
        }
        if (showsEmpty()) {
            return position == header ? EMPTY_VIEW : LOADING_VIEW;
        }
        return position - header < mData.size() ? 0 : LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) {
            view = headerLayout;
        } else if (viewType == EMPTY_VIEW) {
            view = emptyLayout;
        } else if (viewType == LOADING_VIEW) {
            // The load-more footer is a bare TextView showing status text. BRVAH uses a
            // LoadMoreView layout instead, and tapping its failed state requests the page again;
            // this footer has no click handling.
            view = new TextView(parent.getContext());
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // This always builds a plain BaseViewHolder and casts it to K. BRVAH instead creates the
        // adapter's declared BaseViewHolder subclass by reflection.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
            autoLoadMore(position);
        } else if (type == LOADING_VIEW) {
            TextView footer = (TextView) holder.itemView;
            footer.setText(loadMoreStatus == STATUS_END ? "没有更多了" : loadMoreStatus == STATUS_FAIL ? "加载失败" : "加载中…");
            autoLoadMore(position);
        }
    }

    private void autoLoadMore(int position) {
        if (loadMoreCount() == 0 || position < getItemCount() - preLoadNumber
                || loadMoreStatus != STATUS_DEFAULT) {
            return;
        }
        loadMoreStatus = STATUS_LOADING;
        // after the layout pass that binds this row: the listener may change the data
        loadMoreRecyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
    }
}
