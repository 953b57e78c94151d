/*
 * A form row with a label on the left and an EditText on the right, inflated from a layout. The
 * constructor reads the XML attributes for the texts, hint, maximum length, input type and
 * editable state, then applies them. The editable flag is shared by three methods. When it is
 * false, the field is disabled and shows an arrow, this layout takes every touch, and long content
 * is cut short.
 */
package com.normeno.app.crm.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

public class SimpleItemView extends LinearLayout {
    public TextView leftText;
    public EditText rightEdit;
    public boolean editable;

    public SimpleItemView(Context context) {
        this(context, null);
    }


    private void bindViews() {
        leftText = findViewById(R.id.tv_left_text);
        rightEdit = findViewById(R.id.et_right);
    }

    public EditText getEditText() {
        return rightEdit;
    }

    public EditText getRightEditText() {
        return rightEdit;

    }

    public SimpleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public SimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated children become children of this LinearLayout.
        // This must happen before bindViews, because findViewById searches those children.
        LayoutInflater.from(context).inflate(R.layout.platform_layout_simple_item_view, this, true);
        bindViews();
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SimpleItemView);
        String leftTextContent = array.getString(R.styleable.SimpleItemView_left_text_content);
        String rightTextContent = array.getString(R.styleable.SimpleItemView_right_text_content);
        String rightEditHint = array.getString(R.styleable.SimpleItemView_right_edit_hint);
        // When the attribute is absent, the length limit is 10000 characters.
        int rightEditMaxLength = array.getInteger(R.styleable.SimpleItemView_right_edit_max_lengh, 10000);
        // The -1 default, like any value other than 1 or 2, leaves the input type set by the
        // layout. 1 allows digits only, and 2 allows digits with a decimal point.
        int rightEditInputType = array.getInteger(R.styleable.SimpleItemView_right_edit_inputType, -1);
        editable = array.getBoolean(R.styleable.SimpleItemView_right_edit_editable, true);
        // Every attribute is read before recycle(); the TypedArray must not be used after this.
        array.recycle();

        leftText.setText(leftTextContent);
        rightEdit.setText(rightTextContent);
        rightEdit.setHint(rightEditHint);
        InputFilter[] filters = {new InputFilter.LengthFilter(rightEditMaxLength)};
        rightEdit.setFilters(filters);
        if (rightEditInputType == 1) {
            rightEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (rightEditInputType == 2) {
            rightEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        setRightEditIsEditable(editable);
        // The arrow is shown only when the field is not editable.
        setRightEditRightDrawableIsVisible(!editable);


    }

    /**
     * All four flags are set together, so a disabled field can't be focused or tapped into. The
     * stored flag also controls onInterceptTouchEvent and setRightTextViewContent.
     */
    public void setRightEditIsEditable(boolean isEnable) {
        editable = isEnable;
        rightEdit.setEnabled(isEnable);
        rightEdit.setClickable(isEnable);
        rightEdit.setFocusable(isEnable);
        rightEdit.setFocusableInTouchMode(isEnable);
    }

    public void setRightEditRightDrawableIsVisible(boolean isVisible) {
        if (isVisible) {
            Drawable drawableRight = getResources().getDrawable(R.drawable.platform_icon_right_arrow);
            // This replaces any right-hand drawable the field already had.
            rightEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
        } else {
            rightEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    public void setLeftTextViewContent(String content) {
        leftText.setText(content);
    }

    public void setRightTextViewHint(String hint) {
        rightEdit.setHint(hint);
    }

    public void setRightTextViewContent(String content) {
        // Only read-only rows are shortened. For example, a 20-character value becomes its first
        // 16 characters plus "...", which is 19 characters. Editable rows always show the full
        // text.
        if (!editable && !TextUtils.isEmpty(content) && content.length() > 16) {
            content = content.substring(0, 16) + "...";
            rightEdit.setText(content);

        } else {
            rightEdit.setText(content);
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the row is read-only, returning true takes every touch event away from the
        // children. Taps then go to this layout's own touch handling instead of the disabled
        // EditText.
        if (editable) {
            return super.onInterceptTouchEvent(ev);

        } else {
            return true;

        }
    }

    public String getRightResultContent() {
        // Returns the text as shown, trimmed. A shortened read-only value therefore comes back
        // with the "..." included.
        return rightEdit.getText().toString().trim();
    }

}
