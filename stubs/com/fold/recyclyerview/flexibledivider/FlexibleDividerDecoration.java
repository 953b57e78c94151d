// Stand-in for yqritc's FlexibleDivider as vendored in com.fold.recyclyerview: a divider below each
// item in one colour, size and margin, unless the visibility provider hides it.
package com.fold.recyclyerview.flexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final Paint paint = new Paint();
    protected final int size;
    protected final int marginLeft;
    protected final int marginRight;
    protected final VisibilityProvider visibilityProvider;

    protected FlexibleDividerDecoration(int color, int size, int marginLeft, int marginRight,
                                        VisibilityProvider visibilityProvider) {
        paint.setColor(color);
        this.size = size;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.visibilityProvider = visibilityProvider;
    }

    private boolean hidden(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position == RecyclerView.NO_POSITION
                || (visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hidden(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every child gets a divider below it, the last item's included; FlexibleDivider skips the
        // last one unless showLastDivider is set.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hidden(child, parent)) {
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + marginLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - marginRight, top + size, paint);
            }
        }
    }
}
