package com.lannetia.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds spacing around the items of a grid with spanCount columns. Each item's column is position %
 * spanCount, and the horizontal spacing is split so that every item gives up the same total width.
 * With includeEdge, the outer edges and the top of the first row also get spacing, and every row
 * gets verticalSpacing below it. Without it, only the gaps between items are spaced: rows after
 * the first get verticalSpacing above them.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int verticalSpacing;
    /**
     * 边框是否有间隙
     */
    public boolean includeEdge;

    /**
     * 构造方法
     *
     * @param spanCount                布局中每一行的个数
     * @param spacing                  间隙间隔
     * @param verticalSpacing          垂直方向间隙
     * @param includeEdge              边框是否有间隙
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) {
            // For example, with 3 columns and spacing 30, columns 0, 1 and 2 get left/right
            // offsets of 30/10, 20/20 and 10/30. Each inner gap is then 10 + 20 = 30, and each
            // outer edge is 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) { // top edge 第一行上方有间隙
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing; // 每一行下方有间隙
        } else {
            // With the same numbers, columns 0, 1 and 2 get left/right offsets of 0/20, 10/10 and
            // 20/0. Inner gaps are 30 and the edges are 0, and every item loses 20 px of width.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
