package com.normeno.app.crm.widget.combinationview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class UnClickEditText extends EditText {

    public boolean touchEnabled = false;

    public UnClickEditText(Context context) {
        this(context, null);
    }

    public UnClickEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnClickEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isTouchEnabled (){
        return touchEnabled;
    }


    /**
     * Touches are handled only while touchEnabled is true. It starts false, so the field ignores
     * taps until setTouchEnabled(true). Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

}
