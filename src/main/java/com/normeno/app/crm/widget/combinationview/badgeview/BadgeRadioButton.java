/*
 * Draws a count or dot badge over a radio button whose icon and label the parent class centers.
 * Each setter stores a badge property and calls refresh, which remeasures non-empty text and
 * invalidates the view. onDraw lets the parent draw the button first. It then places the badge at
 * the right edge of the centered top icon, or of the label when no top icon was captured, or
 * against the view's left or right edge for LEFT or RIGHT gravity. A null badgeText draws nothing,
 * an empty one draws a dot, and any other text draws a rounded pill with the text inside.
 */
package com.normeno.app.crm.widget.combinationview.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorInt;

/**
 * Function: 角标控件
 */

public class BadgeRadioButton extends DrawableCenterRadioButton {
    public Paint textPaint;
    public Paint badgePaint;
    public float textSize;
    public String badgeText;
    public int badgeColor;
    public int badgeTextColor;
    /**
     * Pixel offsets added to the badge's computed position; onDraw may also raise offsetY.
     */
    public int offsetX;
    public int offsetY;
    public RectF badgeRect;
    /**
     * Measured size of badgeText from updateTextMetrics. They keep their last values while
     * badgeText is empty, and that is what sizes the dot.
     */
    public float textWidth;
    public float textHeight;
    public int count;
    public int badgePadding;
    public boolean shadowEnabled;
    /**
     * The draw code handles only CENTER, LEFT and RIGHT; with any other value no dot is drawn and
     * the pill uses the CENTER placement.
     */
    public int gravity = Gravity.CENTER;


    public Drawable[] compoundDrawables2;
    /**
     * The top compound drawable captured in initView; when it is null, the badge is placed
     * relative to the label text instead.
     */
    public Drawable icon;
    /**
     * When true, counts over 99 show their full value instead of "99+".
     */
    public boolean showExactCount;

    public BadgeRadioButton(Context context) {
        super(context);
        initView();
    }


    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * initView runs twice per instance: the parent constructor dispatches to this override, then
     * this class's constructor calls it again. The second run builds fresh paints with the
     * defaults below. The gravity field's initializer runs between the two calls, after super
     * returns.
     */
    @Override
    public void initView() {
        super.initView();
        // Many Android versions render shadow layers on filled shapes only in software, so this
        // view is drawn with a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Defaults are in pixels: at density 2, the 10dp text size becomes 20px and the 4dp
        // padding becomes 8px.
        textSize = dpToPx(10);
        badgePadding = dpToPx(4);
        shadowEnabled = true;
        badgeColor = Color.RED;
        badgeTextColor = Color.WHITE;
        offsetX = 0;
        offsetY = 0;
        textWidth = 0;
        textHeight = 0;
        badgeRect = new RectF(0, 0, 0, 0);


        compoundDrawables2 = getCompoundDrawables();
        if (compoundDrawables2[1] != null) {
            icon = compoundDrawables2[1];
        }
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setFakeBoldText(true);
        // SRC_IN keeps text pixels only where the layer already has pixels, so the text appears
        // inside the badge shape drawn before it.
        textPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setDither(true);
        textPaint.setColor(badgeTextColor);
        textPaint.setTextSize(textSize);

        badgePaint = new Paint();
        badgePaint.setAntiAlias(true);
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setDither(true);
        badgePaint.setColor(badgeColor);
        applyShadow(shadowEnabled, badgePaint);
    }


    public BadgeRadioButton setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        return refresh();
    }

    /**
     * Metrics are skipped for null or empty text, so a dot keeps the last measured size. Before
     * any text has been measured, textHeight is 0 and a dot's radius equals badgePadding.
     */
    private BadgeRadioButton refresh() {
        if (!TextUtils.isEmpty(badgeText)) {
            updateTextMetrics();
        }
        invalidate();
        return this;
    }

    /**
     * A negative count gives null, so no badge is drawn; 0 gives an empty string, which draws a
     * dot; 1 to 99 give the number. Above 99 the text is "99+", or the number itself with
     * showExactCount, so 150 gives "99+" by default.
     */
    public BadgeRadioButton setCount(int count) {
        this.count = count;
        if (this.count < 0) {
            badgeText = null;
        } else if (this.count > 99) {
            badgeText = showExactCount ? String.valueOf(this.count) : "99+";
        } else if (this.count > 0 && this.count <= 99) {
            badgeText = String.valueOf(this.count);
        } else if (this.count == 0) {
            badgeText = "";
        }
        return refresh();
    }

    public BadgeRadioButton setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        return refresh();
    }

    public BadgeRadioButton setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        return refresh();
    }

    public BadgeRadioButton setBadgePadding(int badgePadding) {
        this.badgePadding = badgePadding;
        return refresh();
    }

    /**
     * The parent's onDraw leaves its centering translation on the canvas, so every badge
     * coordinate below is in that shifted space.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null && badgeText != null) {
            applyShadow(shadowEnabled, badgePaint);
            float offSize = getOffSize();
            // With a top icon, offSize is how far the content was shifted down. Raising offsetY to
            // badgePadding - offSize puts the pill's top, -badgePadding + offsetY, at -offSize,
            // which is the view's top edge. For example, padding 8 and offSize 3 give offsetY 5
            // and a top of -3. The raised value stays in the field for later draws.
            if (badgePadding > offSize && (badgePadding - offSize) > offsetY) {
                offsetY = (int) (badgePadding - offSize);
            }
            drawBadgeOnIcon(canvas);
        } else if (icon == null && badgeText != null) {
            applyShadow(shadowEnabled, badgePaint);
            float offSize = getOffSize();
            if (badgePadding > offSize && (badgePadding - offSize) > offsetY) {
                offsetY = (int) (badgePadding - offSize);
            }
            drawBadgeOnText(canvas);
        }
    }


    private void drawBadgeOnIcon(Canvas canvas) {
        if (badgeText.length() == 0) {
            if (gravity == Gravity.CENTER) {
                // (getWidth() + iconWidth) / 2 is the right edge of a horizontally centered icon,
                // computed with integer division: a width of 201 and an icon of 48 give 124.
                canvas.drawCircle((getWidth() + icon.getIntrinsicWidth()) / 2 + offsetX, textHeight / 2 + offsetY, textHeight / 2 + badgePadding, badgePaint);
            } else if (gravity == Gravity.RIGHT) {
                canvas.drawCircle(getWidth() - textWidth / 2 - badgePadding, textHeight / 2 + offsetY, textHeight / 2 + badgePadding, badgePaint);
            } else if (gravity == Gravity.LEFT) {
                canvas.drawCircle(textWidth / 2 + badgePadding, textHeight / 2 + offsetY, textHeight / 2 + badgePadding, badgePaint);
            }
        } else {
            badgeRect.left = ((getWidth() + icon.getIntrinsicWidth()) / 2) - textWidth / 2 - badgePadding + offsetX;
            badgeRect.right = ((getWidth() + icon.getIntrinsicWidth()) / 2) + textWidth / 2 + badgePadding + offsetX;
            badgeRect.top = -badgePadding + offsetY;
            badgeRect.bottom = textHeight + badgePadding + offsetY;

            // RIGHT and LEFT replace only the horizontal bounds, pinning the pill to that edge;
            // top and bottom still follow offsetY.
            if (gravity == Gravity.RIGHT) {
                badgeRect.left = getWidth() - textWidth - badgePadding * 2;
                badgeRect.right = getWidth();
            } else if (gravity == Gravity.LEFT) {
                badgeRect.left = 0;
                badgeRect.right = textWidth + badgePadding * 2;
            }
            // The corner radius is half the pill's height, textHeight plus twice the padding, so
            // both short ends are fully rounded.
            canvas.drawRoundRect(badgeRect, textHeight / 2 + badgePadding, textHeight / 2 + badgePadding, badgePaint);
        }

        if (gravity == Gravity.RIGHT) {
            // The baseline sits at textHeight + offsetY, so the glyph tops start near offsetY and
            // the text is centered between the pill's top and bottom padding.
            canvas.drawText(badgeText, getWidth() - textWidth - badgePadding, textHeight + +offsetY, textPaint);
        } else if (gravity == Gravity.LEFT) {
            canvas.drawText(badgeText, badgePadding, textHeight + offsetY, textPaint);
        } else {
            canvas.drawText(badgeText, (getWidth() + icon.getIntrinsicWidth()) / 2 - textWidth / 2 + offsetX, textHeight + offsetY, textPaint);
        }
    }

    private void drawBadgeOnText(Canvas canvas) {
        // The label is measured with the button's own paint, so the CENTER case places the badge
        // at the right edge of the centered label, using float rather than integer arithmetic.
        float labelWidth = getPaint().measureText(getText().toString());

        if (badgeText.length() == 0) {
            if (gravity == Gravity.CENTER) {
                canvas.drawCircle((getWidth() + labelWidth) / 2 + offsetX, textHeight / 2 + offsetY, textHeight / 2 + badgePadding, badgePaint);
            } else if (gravity == Gravity.RIGHT) {
                canvas.drawCircle(getWidth() - textWidth / 2 - badgePadding, textHeight / 2 + offsetY, textHeight / 2 + badgePadding, badgePaint);
            } else if (gravity == Gravity.LEFT) {
                canvas.drawCircle(textWidth / 2 + badgePadding, textHeight / 2 + offsetY, textHeight / 2 + badgePadding, badgePaint);
            }
        } else {
            badgeRect.left = ((getWidth() + labelWidth) / 2) - textWidth / 2 - badgePadding + offsetX;
            badgeRect.right = ((getWidth() + labelWidth) / 2) + textWidth / 2 + badgePadding + offsetX;
            badgeRect.top = -badgePadding + offsetY;
            badgeRect.bottom = textHeight + badgePadding + offsetY;

            if (gravity == Gravity.RIGHT) {
                badgeRect.left = getWidth() - textWidth - badgePadding * 2;
                badgeRect.right = getWidth();
            } else if (gravity == Gravity.LEFT) {
                badgeRect.left = 0;
                badgeRect.right = textWidth + badgePadding * 2;
            }
            canvas.drawRoundRect(badgeRect, textHeight / 2 + badgePadding, textHeight / 2 + badgePadding, badgePaint);
        }

        if (gravity == Gravity.RIGHT) {
            canvas.drawText(badgeText, getWidth() - textWidth - badgePadding, textHeight + +offsetY, textPaint);
        } else if (gravity == Gravity.LEFT) {
            canvas.drawText(badgeText, badgePadding, textHeight + offsetY, textPaint);
        } else {
            canvas.drawText(badgeText, (getWidth() + labelWidth) / 2 - textWidth / 2 + offsetX, textHeight + offsetY, textPaint);
        }
    }

    /**
     * The blur radius is 2dp when the shadow is enabled and 0 otherwise, which removes the shadow
     * layer; the offsets move the translucent black shadow 1dp right and 1.5dp down.
     */
    private void applyShadow(boolean useShadow, Paint badgePaint) {
        final int offset = dpToPx(1.0F);
        final int offsetTop = dpToPx(1.5f);
        badgePaint.setShadowLayer(useShadow ? dpToPx(2.0F) : 0, offset, offsetTop, 0x33000000);
    }

    private void updateTextMetrics() {
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this is the ascent's size minus the descent:
        // ascent -18.5 and descent 4.9 give 13.6.
        textHeight = Math.abs(fontMetrics.descent + fontMetrics.ascent);
        textWidth = textPaint.measureText(badgeText);
    }

    public BadgeRadioButton setBadgeTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(this.textSize);
        return refresh();
    }

    public BadgeRadioButton setShadowEnabled(boolean enable) {
        this.shadowEnabled = enable;
        return refresh();
    }

    public BadgeRadioButton setBadgeTextColor(int textColor) {
        this.badgeTextColor = textColor;
        textPaint.setColor(this.badgeTextColor);
        return refresh();
    }

    public BadgeRadioButton setBadgeColor(@ColorInt int badgeColor) {
        this.badgeColor = badgeColor;
        badgePaint.setColor(this.badgeColor);
        return refresh();
    }


    /**
     * Changes only the flag; badgeText is recomputed with it on the next setCount.
     */
    public BadgeRadioButton setShowExactCount(boolean showExactCount) {
        this.showExactCount = showExactCount;
        return refresh();
    }

    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5dp at density 2.75 is 4.125,
        // which gives 4.
        return (int) (dp * density + 0.5f);
    }

    public BadgeRadioButton setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return refresh();
    }
}
