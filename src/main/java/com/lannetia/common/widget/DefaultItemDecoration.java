/*
 * Draws solid dividers between the items of a RecyclerView with a linear layout. getItemOffsets
 * reserves dividerSize pixels before each item except adapter position 0. When drawLastDivider is
 * set, it reserves space before every item and also after the last one. onDraw paints rectangles
 * into that reserved space, reading the divider's cross-axis extent from lastView, the most recent
 * view passed to getItemOffsets.
 */
package com.lannetia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normeno.app.crm.platform.R;

/**
 * 默认分割线显示
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    public int dividerSize = 1;
    /**
     * This holds a color resource ID. It is resolved through ContextCompat on every onDraw, so
     * setDividerColor takes effect at the next draw.
     */
    public int dividerColor = R.color.line_color;
    public boolean drawLastDivider = false;
    public Context context;


    public View lastView;    //  模拟一个前视图，测量 前视图和 当前视图之间的 画布即可

    public DefaultItemDecoration(Context context, int dividerSize) {
        this.context = context;
        this.dividerSize = dividerSize;
    }

    public DefaultItemDecoration(Context context) {
        this.context = context;
    }

    public void setDividerColor(@ColorRes int dividerColor) {
        this.dividerColor = dividerColor;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The cast assumes a LinearLayoutManager (GridLayoutManager extends it). onDraw, by
        // contrast, falls back to vertical for other managers.
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        if (orientation == LinearLayoutManager.VERTICAL) {

            if (drawLastDivider) {
                outRect.top = dividerSize;
                if (position == itemCount - 1) outRect.bottom = dividerSize;   // 为最后一个的话 滞高
            } else {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.top = dividerSize;
                }
            }
        } else {
            if (drawLastDivider) {
                outRect.left = dividerSize;
                if (position == itemCount - 1) outRect.right = dividerSize;   // 为最后一个的话 滞宽
            } else {
                if (parent.getChildAdapterPosition(view) != 0) {
                    outRect.left = dividerSize;
                }
            }
        }

        // 记录上一view
        lastView = view;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(ContextCompat.getColor(context, dividerColor));

        boolean isVertical = true;
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                isVertical = true;
            } else {
                isVertical = false;
            }
        }

        int count = parent.getChildCount();
        // With one or fewer attached children nothing is drawn, including the last divider.
        if (count <= 1) return;

        Rect mRect = new Rect();

        for (int i = 0; i < count; i++) {
            // Adapter position 0 received no leading offset in getItemOffsets, so drawing here
            // would paint over the item above it.
            if ((parent.getChildAdapterPosition(parent.getChildAt(i)) == 0) && (!drawLastDivider)) {
                // 去最顶部分割线
                // 末尾分割线 另处理
                continue;
            }

            View child = parent.getChildAt(i);
            if (isVertical) {
                // If no view has been offset yet, the rect's left and right remain 0 and the
                // divider has zero width. mRect is reused, so values from earlier iterations carry
                // over.
                if (lastView != null) {
                    mRect.left = lastView.getPaddingLeft();
                    mRect.right = parent.getWidth() - lastView.getPaddingRight();
                }
                // The divider fills the offset directly above the child. For example, with
                // dividerSize 2 and the child's top at 100, it spans y = 98 to 100.
                mRect.top = child.getTop() - dividerSize;
                mRect.bottom = child.getTop();

                // 处理最后一个分割线
                if (drawLastDivider && (i == count - 1)) {
                    // The trailing divider is drawn below the last attached child, in the bottom
                    // offset reserved for the final item.
                    canvas.drawRect(mRect.left, child.getBottom(), mRect.right, child.getBottom() + dividerSize, mPaint);
                }

            } else {
                if (lastView != null) {
                    mRect.top = lastView.getTop();
                    mRect.bottom = parent.getHeight() - lastView.getPaddingBottom();
                }
                mRect.left = child.getLeft() - dividerSize;
                mRect.right = child.getLeft();

                // 处理最后一个分割线
                if (drawLastDivider && (i == count - 1)) {
                    canvas.drawRect(child.getRight(), mRect.top, child.getRight() + dividerSize, mRect.bottom, mPaint);
                }
            }

            canvas.drawRect(mRect, mPaint);

        }

    }


    /**
     * 绘制最后一个分割线
     */
    public void setDrawLastDivider(boolean draw) {
        drawLastDivider = draw;
    }
}
