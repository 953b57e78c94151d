/*
 * Builds one child view per adapter item and lays the children out in rows, wrapping when the next
 * child would pass the width inside the padding. An observer registered by setAdapter reruns
 * reload on each adapter change, replacing every child. A tap can first move the checked state to
 * the tapped item, then reaches the listener with that item's position.
 */
package com.lannetia.common.widget.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.checkable.Checkable;

import com.lannetia.common.widget.flowtag.adaper.BaseFlowAdapter;

/**
 * Lays its adapter's tag views out left to right, wrapping into new lines. In checked mode 1 a tap
 * checks only the tapped item.
 */
public class FlowTagLayout<T extends Checkable> extends ViewGroup {
    private BaseFlowAdapter<?, ?> adapter;
    /**
     * Only the value 1 changes anything: in that mode a tap leaves the tapped item as the single
     * checked one.
     */
    private int tagCheckedMode;
    private int tagShowMode;
    private OnTagClickListener onTagClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };

    public interface OnTagClickListener {
        void onTagClick(FlowTagLayout<Checkable> parent, View view, int position);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFlowAdapter<?, ?> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseFlowAdapter<?, ?> adapter) {
        // Unregisters from the old adapter first, so its later changes stop rebuilding this
        // layout.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    public int getTagCheckedMode() {
        return tagCheckedMode;
    }

    public void setTagCheckedMode(int tagCheckedMode) {
        this.tagCheckedMode = tagCheckedMode;
    }

    public int getTagShowMode() {
        return tagShowMode;
    }

    public void setTagShowMode(int tagShowMode) {
        this.tagShowMode = tagShowMode;
    }

    public OnTagClickListener getOnTagClickListener() {
        return onTagClickListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    private void reload() {
        // Removes every old child, so view-level selected states are lost on reload, while checked
        // flags kept in the items remain.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Passing null as convertView makes BaseFlowAdapter inflate a fresh view each time.
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(v -> {
                // Every Checkable item, and every child's selected state, is set true only at the
                // tapped index; tapping 2 of 4 leaves only index 2 set.
                if (tagCheckedMode == 1) {
                    for (int j = 0; j < adapter.getCount(); j++) {
                        Object item = adapter.getItem(j);
                        if (item instanceof Checkable) ((Checkable) item).setChecked(j == position);
                        getChildAt(j).setSelected(j == position);
                    }
                }
                if (onTagClickListener != null) onTagClickListener.onTagClick((FlowTagLayout<Checkable>) this, v, position);
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only a child that is not first in its row; for example, with maxWidth 300 and
            // three 120-wide tags, the third sees 240+120=360>300 and starts row two, leaving
            // width at 240.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which the loop never closes, and the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same test as onMeasure, but x here starts at the left padding instead of 0.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Rows are top-aligned, so a shorter child sits at the top of a taller row.
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
