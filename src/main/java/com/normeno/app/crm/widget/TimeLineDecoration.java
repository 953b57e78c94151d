/*
 * A RecyclerView decoration that draws a vertical timeline at lineStartX, with a marker per item,
 * plus an optional filled bar along the bottom of items. An ItemProvider decides, for each adapter
 * position, the item's timeline type, whether it gets the bottom bar, and extra item insets.
 * Without a provider, nothing is drawn and the insets are zero. onDraw paints the bars beneath the
 * children, and onDrawOver paints the line and markers above them. The chained setters take dp
 * values and store pixels; many values start at 0 until set.
 */
package com.normeno.app.crm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntDef;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only segmentPaint has no default colour, so bars use Paint's default colour until
 * setSegmentColor is called.
 */
public class TimeLineDecoration extends RecyclerView.ItemDecoration {

    @NonNull
    public Paint segmentPaint;
    @NonNull
    public Paint linePaint;
    @NonNull
    public Paint dotPaint;
    /**
     * These *DrawableOffset fields hold half the marker's size in px. The marker is drawn in a
     * square with side 2 × offset, centred on the line.
     */
    public int middleDrawableOffset;
    /**
     * dotRadius starts at 0, so the fallback dot can't be seen until setDotRadius is called.
     */
    public int dotRadius;
    public int firstDrawableOffset;
    public int endDrawableOffset;
    public int startDrawableOffset;

    /**
     * getItemType returns one of these values. A value outside 0–6 matches no case in onDrawOver,
     * so nothing is drawn for that item.
     */
    public static final int TYPE_START = 0;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_MIDDLE = 2;
    public static final int TYPE_MIDDLE_LAST = 3;
    public static final int TYPE_LAST = 4;
    public static final int TYPE_BOTTOM = 5;
    public static final int TYPE_END = 6;

    /**
     * These define the bottom bar: the left inset, the right inset measured from the parent's
     * right edge, and the bar's height.
     */
    public float leftOffset, rightOffset, bottomOffset;
    public int lineStartX;
    /**
     * This starts at 0, so the line has no width until setLineWidth is called.
     */
    public int lineWidth;
    /**
     * This is the distance in px from an item's top to the top of its marker.
     */
    public int topOffset;
    public final Context context;

    @Nullable
    public ItemProvider provider;
    @Nullable
    public Drawable startDrawable;
    @Nullable
    public Drawable firstDrawable;
    @Nullable
    public Drawable middleDrawable;
    @Nullable
    public Drawable endDrawable;

    public TimeLineDecoration(@NonNull Context context) {
        this.context = context;
        segmentPaint = new Paint();
        segmentPaint.setAntiAlias(true);
        segmentPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        // The line is black by default.
        linePaint.setColor(resolveColor(android.R.color.black));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        TypedValue colorPrimary = new TypedValue();
        // The attribute is looked up by name in the app's own package, and the dot uses the theme
        // colour it resolves to.
        context.getTheme().resolveAttribute(context.getResources().getIdentifier("colorPrimary", "attr", context.getPackageName()), colorPrimary, true);
        dotPaint.setColor(colorPrimary.data);
    }

    @ColorInt
    private int resolveColor(@ColorRes int res) {
        return ContextCompat.getColor(context, res);
    }

    private Drawable resolveDrawable(@DrawableRes int res) {
        return ContextCompat.getDrawable(context, res);
    }

    /**
     * Takes dp. For example, 2dp at a density of 3 is stored as 6px.
     */
    public TimeLineDecoration setLineWidth(@FloatRange(from = 0) float lineWidth) {
        this.lineWidth = toPixels(lineWidth);
        return this;
    }

    public TimeLineDecoration setLineColor(@ColorRes int lineColor) {
        linePaint.setColor(resolveColor(lineColor));
        return this;
    }

    public TimeLineDecoration setLineStartX(@IntRange(from = 0) int lineStartX) {
        this.lineStartX = toPixels(lineStartX);
        return this;
    }

    public TimeLineDecoration setSegmentColor(@ColorRes int segmentColor) {
        this.segmentPaint.setColor(resolveColor(segmentColor));
        return this;
    }

    public TimeLineDecoration setDotRadius(@FloatRange(from = 0) float dotRadius) {
        this.dotRadius = toPixels(dotRadius);
        return this;
    }

    public TimeLineDecoration setDotColor(@ColorRes int dotColor) {
        this.dotPaint.setColor(resolveColor(dotColor));
        return this;
    }


    public TimeLineDecoration setStartDrawableRes(@DrawableRes int drawableRes) {
        return setStartDrawable(resolveDrawable(drawableRes));
    }

    public TimeLineDecoration setFirstDrawableRes(@DrawableRes int drawableRes) {
        return setFirstDrawable(resolveDrawable(drawableRes));
    }

    public TimeLineDecoration setMiddleDrawableRes(@DrawableRes int drawableRes) {
        return setMiddleDrawable(resolveDrawable(drawableRes));
    }

    public TimeLineDecoration setEndDrawableRes(@DrawableRes int drawableRes) {
        return setEndDrawable(resolveDrawable(drawableRes));
    }

    public TimeLineDecoration setStartDrawable(@NonNull Drawable startDrawable) {
        this.startDrawable = startDrawable;
        // The offset is half the intrinsic width, with integer division. For example, a 24px-wide
        // icon gives 12 and is drawn in a 24x24 box. A later setStartOffset call overrides it, and
        // calling this again resets it, so the order of calls matters. The same applies to the
        // other three drawable setters.
        this.startDrawableOffset = this.startDrawable.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setFirstDrawable(@NonNull Drawable firstDrawable) {
        this.firstDrawable = firstDrawable;
        this.firstDrawableOffset = this.firstDrawable.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setMiddleDrawable(@NonNull Drawable middleDrawable) {
        this.middleDrawable = middleDrawable;
        this.middleDrawableOffset = this.middleDrawable.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setEndDrawable(@NonNull Drawable endDrawable) {
        this.endDrawable = endDrawable;
        this.endDrawableOffset = this.endDrawable.getIntrinsicWidth() / 2;
        return this;
    }

    public TimeLineDecoration setItemProvider(@Nullable ItemProvider provider) {
        this.provider = provider;
        return this;
    }

    public TimeLineDecoration setLeftOffset(@FloatRange(from = 0.0) float leftOffset) {
        this.leftOffset = toPixels(leftOffset);
        return this;
    }

    public TimeLineDecoration setRightOffset(@FloatRange(from = 0.0) float rightOffset) {
        this.rightOffset = toPixels(rightOffset);
        return this;
    }

    public TimeLineDecoration setBottomOffset(@FloatRange(from = 0.0) float bottomOffset) {
        this.bottomOffset = toPixels(bottomOffset);
        return this;
    }

    public TimeLineDecoration setTopOffset(@IntRange(from = 0) int topOffset) {
        this.topOffset = toPixels(topOffset);
        return this;
    }

    /**
     * This overrides the half-size taken from the drawable. It applies in dp whatever the icon's
     * real size is.
     */
    public TimeLineDecoration setMiddleOffset(@FloatRange(from = 0.0) float middleOffset) {
        this.middleDrawableOffset = toPixels(middleOffset);
        return this;
    }

    public TimeLineDecoration setFirstOffset(@FloatRange(from = 0.0) float firstOffset) {
        this.firstDrawableOffset = toPixels(firstOffset);
        return this;
    }

    public TimeLineDecoration setEndOffset(@FloatRange(from = 0.0) float endOffset) {
        this.endDrawableOffset = toPixels(endOffset);
        return this;
    }

    public TimeLineDecoration setStartOffset(@FloatRange(from = 0.0) float startOffset) {
        this.startDrawableOffset = toPixels(startOffset);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (provider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view being
        // removed; the provider receives that value unchanged.
        Rect rect = provider.getItemRect(parent.getChildAdapterPosition(view));
        if (rect == null) {
            rect = new Rect();
        }
        // The provider's rect is used directly as left, top, right and bottom insets. A null rect
        // means no insets.
        outRect.set(rect);
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.provider == null) return;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childAt = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childAt);
            // hasDecoration only controls the bottom bar. The line and markers in onDrawOver are
            // drawn for every child.
            if (!this.provider.hasDecoration(position)) continue;

            // parent.getRight() is the right end of the bar, and rightOffset is subtracted from
            // it.
            drawBottomSegment(c, childAt, parent.getRight());
        }
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (this.provider == null) return;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View childAt = parent.getChildAt(i);
            int childAdapterPosition = parent.getChildAdapterPosition(childAt);

            // The same insets as getItemOffsets are added to the layout margins, so the line also
            // crosses the gap around each item.
            Rect itemRect = this.provider.getItemRect(childAdapterPosition);
            int bottomMarginDecoration = itemRect == null ? 0 : itemRect.bottom;
            int topMarginDecoration = itemRect == null ? 0 : itemRect.top;
            // RecyclerView's LayoutParams extends MarginLayoutParams, so this cast holds for
            // children placed by a RecyclerView.
            int marginBottom = ((ViewGroup.MarginLayoutParams) childAt.getLayoutParams()).bottomMargin + bottomMarginDecoration;
            int marginTop = ((ViewGroup.MarginLayoutParams) childAt.getLayoutParams()).topMargin + topMarginDecoration;
            switch (this.provider.getItemType(childAdapterPosition)) {
                case TYPE_START: {
                    drawLine(c, childAt.getTop() - marginTop, childAt.getBottom() + marginBottom);
                    drawDecoration(c, childAt, this.startDrawable, this.startDrawableOffset);
                    break;
                }
                case TYPE_FIRST: {
                    // The line starts at the marker's centre and goes down, so nothing is drawn
                    // above the first marker. For example, top 100, topOffset 16 and offset 12
                    // start the line at 128.
                    drawLine(c, childAt.getTop() + topOffset + firstDrawableOffset, childAt.getBottom() + marginBottom);
                    drawDecoration(c, childAt, this.firstDrawable, this.firstDrawableOffset);
                    break;
                }
                case TYPE_MIDDLE: {
                    // The line comes down from the gap above and stops near the marker. For
                    // example, top 200, marginBottom 8, topOffset 16 and no drawable with
                    // dotRadius 5 end it at 229.
                    drawLine(c, childAt.getTop() - marginTop, childAt.getTop() + marginBottom + topOffset + (this.middleDrawable == null ? this.dotRadius : this.middleDrawableOffset));
                    drawDecoration(c, childAt, this.middleDrawable, this.middleDrawableOffset);
                    break;
                }
                case TYPE_MIDDLE_LAST: {
                    // The line runs from this item to the parent's bottom.
                    drawLine(c, childAt.getTop() - marginTop, parent.getBottom());
                    drawDecoration(c, childAt, this.middleDrawable, this.middleDrawableOffset);
                    break;
                }
                case TYPE_LAST: {
                    // TYPE_LAST and TYPE_BOTTOM draw only the line, with no marker.
                    drawLine(c, childAt.getTop() - marginTop, childAt.getBottom() + marginBottom);
                    break;
                }
                case TYPE_BOTTOM: {
                    drawLine(c, childAt.getTop() - marginTop, parent.getBottom());
                    break;
                }
                case TYPE_END: {
                    drawLine(c, childAt.getTop() - marginTop, childAt.getBottom() + marginBottom);
                    drawDecoration(c, childAt, this.endDrawable, this.endDrawableOffset);
                    break;
                }
            }
        }
    }

    private int toPixels(@FloatRange(from = 0) float size) {
        return dpToPx(context, size);
    }

    /**
     * Rounds to the nearest pixel. For example, 1.5dp at a density of 3 is 4.5, plus 0.5 is 5px.
     */
    public static int dpToPx(Context context, @FloatRange(from = 0) float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void drawBottomSegment(Canvas c, View childAt, int right) {
        // The bar is bottomOffset px tall and ends at the child's bottom edge. It runs from
        // leftOffset to the parent's right edge minus rightOffset.
        c.drawRect(
                leftOffset,
                childAt.getBottom() - bottomOffset,
                right - rightOffset,
                childAt.getBottom(),
                segmentPaint
        );
    }

    private void drawLine(Canvas c, float top, float bottom) {
        c.drawRect(lineStartX, top, lineStartX + lineWidth, bottom, linePaint);
    }

    private void drawDrawable(Canvas c, View childAt, Drawable drawable, int offset) {
        // The box is centred on the middle of the line. For example, lineStartX 20, lineWidth 2,
        // offset 12, top 100 and topOffset 16 give the bounds (9, 116, 33, 140).
        drawable.setBounds(
                lineStartX + lineWidth / 2 - offset,
                childAt.getTop() + topOffset,
                lineStartX + lineWidth / 2 + offset,
                childAt.getTop() + topOffset + offset * 2
        );
        drawable.draw(c);
    }

    private void drawDot(Canvas c, View childAt) {
        // The centre is two radii below top + topOffset, so the dot's top edge is one radius below
        // it. For example, radius 5 puts the centre at top + topOffset + 10.
        c.drawCircle(lineStartX + lineWidth / 2,
                childAt.getTop() + topOffset + dotRadius * 2,
                dotRadius,
                dotPaint
        );
    }

    private void drawDecoration(Canvas c, View childAt, Drawable drawable, int offset) {
        // Items whose drawable was never set fall back to a dot, whose size comes from dotRadius.
        if (drawable != null) drawDrawable(c, childAt, drawable, offset);
        else drawDot(c, childAt);
    }

    /**
     * getItemType returns one of the TYPE_* values. getItemRect supplies item insets, which are
     * also used when working out the line's length.
     */
    public interface ItemProvider {

        int getItemType(int position);

        boolean hasDecoration(int position);

        @Nullable
        Rect getItemRect(int position);
    }

    /**
     * This annotation lets lint check int values against the seven types. With SOURCE retention,
     * it is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_START, TYPE_FIRST, TYPE_MIDDLE, TYPE_MIDDLE_LAST, TYPE_LAST, TYPE_BOTTOM, TYPE_END})
    public @interface TimeLineStyle {
    }

    /**
     * The default gives no bottom bars and no extra insets, so a subclass only has to supply
     * getItemType.
     */
    public static abstract class DefaultItemProvider implements ItemProvider {

        @Override
        public boolean hasDecoration(int position) {
            return false;
        }

        @Nullable
        @Override
        public Rect getItemRect(int position) {
            return null;
        }
    }
}
