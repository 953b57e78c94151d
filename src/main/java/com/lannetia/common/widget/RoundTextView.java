/*
 * Paints its background as a GradientDrawable in the stored colour with corners rounded by
 * cornerRadius dp, and either setter rebuilds it.
 */
package com.lannetia.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/** TextView whose background colour is painted with rounded corners (radius in dp). */
public class RoundTextView extends AppCompatTextView {
    private int cornerRadius;
    private int backgroundColor;

    public RoundTextView(Context context) {
        super(context);
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Rebuilds the drawable with the stored colour, which is 0 (transparent) until one is set.
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // Converts the radius from dp to pixels: a radius of 8 at density 2 gives 16 px.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius,
                getResources().getDisplayMetrics()));
        setBackground(background);
    }
}
