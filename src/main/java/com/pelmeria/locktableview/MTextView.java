/*
 * Draws a TextView's laid-out lines itself, centred vertically inside a fixed height given at
 * construction. Each draw recomputes the first baseline and then steps down by the line height.
 */
package com.pelmeria.locktableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MTextView extends AppCompatTextView {

    public float textY;
    public int viewHeight;

    /**
     * viewHeight is the height used for centring, not the measured height.
     */
    public MTextView(Context context, AttributeSet attrs,int viewHeight) {
        super(context, attrs);
        this.viewHeight=viewHeight;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = this.getPaint();
        paint.setColor(this.getCurrentTextColor());
        paint.drawableState = this.getDrawableState();
        String mString = this.getText().toString();
        textY=0;
        Layout layout = this.getLayout();
        if(layout==null){
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // Line step is the font height scaled by the layout's spacing multiplier plus its added
        // spacing.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        //文字大小就是行高
        textY = this.getTextSize()+(viewHeight-this.getTextSize())/2;
        //如果多行文字
        if(layout.getLineCount()>1){
            textY = (viewHeight-layout.getLineCount()*this.getTextSize()+textHeight)/2;
        }
        // super.onDraw is never called, so only these lines are painted, each at x 0.
        for(int i = 0; i < layout.getLineCount(); i++) {
            String line = mString.substring(layout.getLineStart(i), layout.getLineEnd(i));
            if(i<layout.getLineCount()-1){
                canvas.drawText(line, 0, textY, paint);
            }else{
                canvas.drawText(line, 0, textY, paint);
            }
            textY+=textHeight;
        }
    }

}
