/*
 * A TextView that shrinks its font until the trimmed text fits within the width available inside
 * its padding. onMeasure records that width, and onDraw compares it with the measured text width,
 * scaling the size down proportionally when the text is too wide. The new size never goes below a
 * minimum taken from customMinTextSize, or 10 px by default. The size only ever shrinks; it does
 * not grow back when the text gets shorter.
 */
package com.lannetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.normeno.app.crm.platform.R;

/**
 * 类描述 : 长度适应TextView View类
 */
public class CustomFitViewTextView extends AppCompatTextView {
    public static final String TAG = "CustomFitViewTextView";
    public float minTextSize = 10;
    /**
     * This is 0 until the first onMeasure, so any text drawn before the view is measured counts as
     * too wide.
     */
    public int measuredWidth;//控件的宽度

    public CustomFitViewTextView(Context context) {
        this(context, null);
    }

    public CustomFitViewTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFitViewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }


    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomFitViewTextView);
        minTextSize = ta.getDimension(R.styleable.CustomFitViewTextView_customMinTextSize, minTextSize);
        ta.recycle();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        TextPaint textPaint = getPaint();
        float textSize = this.getTextSize();

        // 当文字宽度大于控件宽度时，减小字号使得控件宽度能容纳下内容
        float measureText = textPaint.measureText(getText().toString().trim());
        // Width is proportional to text size. For example, 300 px of text at size 30 needs 10 px
        // per unit of size, so a 200 px view gets size 200 / 10 = 20. setTextSize triggers another
        // layout and draw, at which point the text fits and this branch is skipped.
        if (measureText > measuredWidth) {
            float scaleWidth = measureText / textSize;
            textSize = measuredWidth / scaleWidth;

            // 设置最小字号
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize < minTextSize ? minTextSize : textSize);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取控件宽度（去掉左右内边距，即文字可用的宽度）
        measuredWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }


}
