/*
 * Adapter for a FlowTagLayout: the count and items come from the data list, and getView inflates
 * layoutResId unless a view is passed in for reuse, then lets the subclass's convert fill it.
 */
package com.lannetia.common.widget.flowtag.adaper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Inflates layoutResId for each item of data and lets convert fill it.
 */
public abstract class BaseFlowAdapter<T, H extends BaseTagHolder> extends BaseAdapter {
    private final int layoutResId;
    /**
     * Stored by reference, so after changing the list, notifyDataSetChanged is what makes an
     * attached layout reload.
     */
    private final List<T> data;

    public BaseFlowAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public abstract void convert(H holder, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Wraps the view in a new BaseTagHolder on every call; no holder is cached on the view.
        convert((H) new BaseTagHolder(view), getItem(position));
        return view;
    }
}
