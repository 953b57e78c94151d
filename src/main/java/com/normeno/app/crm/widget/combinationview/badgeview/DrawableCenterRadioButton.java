/*
 * Centers a radio button's compound drawable and its text as one block. onLayout caches the four
 * compound drawables and aligns the content toward the drawable's side; for a top or bottom
 * drawable it also stores the text line height. onDraw then measures the drawable plus the text,
 * translates the canvas so that block sits in the middle, and stores the shift in offSize before
 * the normal drawing. Only one drawable is centered, chosen in left, right, top, bottom order.
 */
package com.normeno.app.crm.widget.combinationview.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class DrawableCenterRadioButton extends AppCompatRadioButton {
    public float textLineHeight;
    public Drawable[] compoundDrawables;
    /**
     * The last canvas shift made by onDraw: horizontal for a side drawable, vertical for a top or
     * bottom one. It stays 0 until a drawable is found, and otherwise keeps its last value.
     */
    public float offSize;

    public DrawableCenterRadioButton(Context context) {
        super(context);
        initView();
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Hook run at the end of every constructor; subclasses override it, and it runs before their
     * own field initializers.
     */
    public void initView() {
    }

    public float getOffSize() {
        return offSize;
    }

    @Override
    public void onDraw(Canvas canvas) {

        // compoundDrawables is filled in onLayout, so this relies on layout having run before the
        // first draw.
        int drawablePadding = getCompoundDrawablePadding();
        if (compoundDrawables[0] != null) {//左侧
            float textWidth = getPaint().measureText(this.getText().toString());
            float bodyWidth = textWidth + compoundDrawables[0].getIntrinsicWidth();
            if (!TextUtils.isEmpty(getText())) {
                bodyWidth += drawablePadding;
            }
            //居中绘制
            offSize = (getWidth() - bodyWidth) / 2;
            // For example, a width of 200, text 60, icon 24 and padding 8 give a block 92 wide and
            // a shift of 54, which moves the left-aligned content to the middle.
            canvas.translate(offSize, 0);
        } else if (compoundDrawables[2] != null) {//右侧
            float textWidth = getPaint().measureText(this.getText().toString());
            float bodyWidth = textWidth + compoundDrawables[2].getIntrinsicWidth();
            if (!TextUtils.isEmpty(getText())) {
                bodyWidth += drawablePadding;
            }
            //居中绘制
            offSize = (bodyWidth - getWidth()) / 2;
            // The content is right-aligned here, so the shift is negative and moves it left by
            // half the free width.
            canvas.translate(offSize, 0);
        } else if (compoundDrawables[1] != null) {//上方
            // onLayout sets textLineHeight only when a top or bottom drawable exists, which is the
            // only case that reads it.
            float textHeight = textLineHeight;
            float bodyHeight = compoundDrawables[1].getIntrinsicHeight();
            if (!TextUtils.isEmpty(getText())) {
                bodyHeight += textHeight + drawablePadding;
            }
            //居中绘制
            offSize = (getHeight() - bodyHeight) / 2;
            canvas.translate(0, offSize);

        } else if (compoundDrawables[3] != null) {//下方
            float textHeight = textLineHeight;
            float bodyHeight = compoundDrawables[3].getIntrinsicHeight();
            if (!TextUtils.isEmpty(getText())) {
                bodyHeight += textHeight + drawablePadding;
            }
            //居中绘制
            offSize = (bodyHeight - getHeight()) / 2;
            canvas.translate(0, offSize);
        }
        super.onDraw(canvas);
    }

    //根据图标位置设置对齐方式
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        compoundDrawables = getCompoundDrawables();
        if (compoundDrawables[0] != null || compoundDrawables[2] != null) {
            int gravity = Gravity.CENTER_VERTICAL;
            // A left drawable wins when both sides are set; the content is aligned to the
            // drawable's side so that onDraw's shift is measured from that edge.
            gravity |= compoundDrawables[0] == null ? Gravity.RIGHT : Gravity.LEFT;
            setGravity(gravity);
        } else if (compoundDrawables[1] != null || compoundDrawables[3] != null) {
            int gravity = Gravity.CENTER_HORIZONTAL;
            gravity |= compoundDrawables[1] != null ? Gravity.TOP : Gravity.BOTTOM;
            setGravity(gravity);
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            // The line height is descent minus the negative ascent, rounded up to a whole pixel.
            textLineHeight = (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
