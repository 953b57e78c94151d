/*
 * Draws a filled circle with an optional line of text centred inside it. onMeasure forces the view
 * to be square and stores the size in viewWidth and viewHeight, which onDraw then reads. The
 * setters change colours, text or size and call invalidate() so the view redraws. The circle
 * starts white, but textColor starts at 0, which is transparent, until setColor or setData sets
 * it.
 */
package com.normeno.app.crm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

public class CircleTextView extends View {
    public String text;

    public Paint paint;
    public int circleColor;
    public int textColor;
    /**
     * Set during construction, after View's constructor has set up resources. At a scaledDensity
     * of 2.0 this gives 24px.
     */
    public int textSize = spToPx(12);
    public int viewWidth;
    public int viewHeight;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circleColor = Color.WHITE;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public int spToPx(float sp) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes. For
        // example, 13sp at a scale of 1.5 is 19.5, plus 0.5 is 20, so 20px.
        return (int) (sp * scale + 0.5f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setColor(circleColor);
        paint.setTextSize(textSize);
        // 绘制圆形
        int min = Math.min(viewWidth, viewHeight);
        // The radius is half the shorter side, using integer division. Since onMeasure makes both
        // sides equal, the circle fills the view.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, min / 2, paint);
        // 绘制文字
        if (!TextUtils.isEmpty(text)) {
            paint.setColor(textColor);
            float textWidth = paint.measureText(text);
            float dx = (viewWidth - textWidth) / 2;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // ascent is negative and descent is positive, so this moves the baseline down until
            // the text's middle sits on the centre. For example, ascent -20 and descent 6 give 7,
            // so the baseline is drawn 7px below the centre.
            float baseY = -(fm.ascent + fm.descent) / 2;
            float dy = viewHeight / 2 + baseY;
            canvas.drawText(text, dx, dy, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only an EXACTLY spec (a fixed size or match_parent) is used. AT_MOST and UNSPECIFIED
        // fall back to 50px.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // 固定的值，就用它自己
            viewWidth = widthSpecSize;

        } else {
            // 如果宽度模式不是固定的，就自己设置一个值
            viewWidth = 50;
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            // 固定的值，就用它自己
            viewHeight = heightSpecSize;

        } else {
            // 如果高度模式不是固定的，就自己设置一个值
            viewHeight = 50;
        }

        // 如果宽度和高度不一致，都设为默认值
        if (viewWidth != viewHeight) {
            // For example, an exact width of 80 with a wrap_content height gives 80 against 50, so
            // both become 50. An exact size only applies when both sides are set to the same
            // value.
            viewWidth = viewHeight = 50;
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public void setColor(int circleColor, int textColor) {
        this.circleColor = circleColor;
        this.textColor = textColor;
        invalidate();
    }

    /**
     * textSpSize is in sp and is converted to px here, like setTextSize below.
     */
    public void setData(String text, int textSpSize,int textColor) {
        this.text = text;
        this.textSize = spToPx(textSpSize);
        this.textColor = textColor;
        invalidate();
    }
    public void setText(String text) {
        this.text = text;
        invalidate();
    }
    public void setTextSize(int spSize) {
        this.textSize = spToPx(spSize);
        invalidate();
    }
}
