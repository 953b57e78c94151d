/*
 * An EditText that shows a clear icon at its right end while it holds text, and empties itself
 * when that area is tapped. Every text change goes through updateClearIcon. Focus changes also
 * show or hide the icon. The touch handler only acts while the icon is present. Each onTextChanged
 * call is also passed to an optional TextChangeListener.
 */
package com.normeno.app.crm.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.normeno.app.crm.platform.R;

/**
 * {@link android.widget.EditText} with spread tools（clear text）
 * 清除文字
 */
public class EditTextWithDel extends androidx.appcompat.widget.AppCompatEditText {
    public Drawable clearDrawable;
    public TextChangeListener watcher;
    public Context context;

    public EditTextWithDel(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void setWatcher(TextChangeListener watcher) {
        this.watcher = watcher;
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    private void init() {
        // Loaded once, when the view is created, and reused every time the icon is shown.
        clearDrawable = context.getResources().getDrawable(R.drawable.platform_clear_sousou);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The listener can be set or cleared at any time. It is checked on every change,
                // and changes are ignored while it is null.
                if (watcher != null)
                    watcher.onTextChanged(s, start, before, count);

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, whether or not the field has focus. This means both
                // typing and the setText("") in onTouchEvent switch the icon.
                refreshClearIcon(EditTextWithDel.this);
            }
        });
        // Losing focus hides the icon even when text remains. It comes back on the next text
        // change or when focus returns.
        setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && length() > 0) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-hand drawable (the order is left, top, right, bottom), so a tap
        // only clears while the icon is showing. Only the finger-up action is checked.
        if (getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Raw screen coordinates are used so they match getLocationOnScreen below. For
            // example, a field at x=100 that is 500 wide has right = 600, so a release with x
            // between 500 and 600 (both excluded) clears the field.
            int dx = (int) event.getRawX();
            int dy = (int) event.getRawY();
            int[] location = new int[2];
            getLocationOnScreen(location);
            int right = location[0] + getWidth();
            int bottom = location[1] + getHeight();
            // while the clear icon shows, a release within the rightmost 100px of the field clears the text
            if (dx > right - 100 && dx < right && dy > location[1] && dy < bottom) {
                setText("");
            }
        }
        // The event still goes to EditText, so normal cursor and focus handling carries on after a
        // clear.
        return super.onTouchEvent(event);
    }

    /**
     * Static helper that lets the anonymous TextWatcher call the instance method.
     */
    private static void refreshClearIcon(EditTextWithDel editText) {
        editText.updateClearIcon();
    }

    private void updateClearIcon() {
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        }
    }

    public interface TextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

    }
}
