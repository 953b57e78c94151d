/*
 * Centres a left compound drawable together with its text. Before the normal drawing, the canvas
 * is shifted right by half the width left over once drawable, padding and text are laid side by
 * side.
 */
package com.pelmeria.locktableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可以设置图片在文字左边居中的TextView
 */

public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(final Context context) {
        super(context);
    }


    public DrawableCenterTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }


    public DrawableCenterTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onDraw(final Canvas canvas) {
        final Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            final Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                final float textWidth = getPaint().measureText(getText().toString());
                final int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth;
                drawableWidth = drawableLeft.getIntrinsicWidth();
                final float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Only the left drawable counts, and the text is measured as one line. Example:
                // view 300 wide, text 100, drawable 24, padding 8 give a body of 132, so the
                // canvas shifts (300-132)/2 = 84 px.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
