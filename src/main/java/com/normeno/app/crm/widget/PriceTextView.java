/*
 * A TextView that adds a yen sign to prices and can report whether it is clipped.
 */
package com.normeno.app.crm.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PriceTextView extends androidx.appcompat.widget.AppCompatTextView {
    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPartlyHidden() {
        Rect visibleRect = new Rect();
        boolean isVisible = this.getGlobalVisibleRect(visibleRect);
        // getGlobalVisibleRect returns false when no part is visible. Otherwise the visible size
        // is compared with the measured size. For example, measured 200x40 but visible 120x40
        // gives true.
        return !isVisible || visibleRect.width() < getMeasuredWidth()
                || visibleRect.height() < getMeasuredHeight();
    }

    public void setText(String text) {
        super.setText(text);
    }


    public void setTextContent(String content) {
        // The sign is added only when missing, so "12.5" becomes "¥12.5" and "¥12.5" stays as it
        // is.
        if (!content.startsWith("¥"))
            content = "¥" + content;
        super.setText(content);
    }
}
