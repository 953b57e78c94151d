/*
 * Builds a titled single-line input row. It reads its XML attributes, inflates one of two row
 * layouts into itself, and then sets up the title, the EditText, and an optional divider and arrow
 * from those values. Setup attaches two text watchers. One restores the hint color when the field
 * empties. The other records the caret and text before each change unless internalChange is set.
 * getText, setDescription, setContent, resetInput and clearText all read or write the single
 * editText found in the inflated layout.
 */
package com.normeno.app.crm.widget.combinationview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

/**
 * 输入框--可编辑
 */
public class ActInputEditView extends RelativeLayout {

    public TextView tv_baseinput_title;
    public View divider;
    public ImageView iv_baseinput_arrow;
    /**
     * Holds what inflate returns when this view is the root and attachToRoot is true, which is
     * this view itself rather than the inflated layout.
     */
    public View mView;
    /**
     * Sizes come from getDimension and are in pixels, which is why they are later applied with
     * COMPLEX_UNIT_PX; both text sizes default to the dp14 dimension.
     */
    public final float title_text_size;
    /**
     * Read from the attributes in pixels, with the dp55 dimension as the default.
     */
    public final float title_width;
    public final float content_text_size;
    public RelativeLayout personal_edit_container;
    public boolean gravityRight;
    /**
     * Both colors default to the text_color_333333 resource and are read before setupViews runs,
     * because setupViews uses them.
     */
    public int titleColor;
    public int hintColor;

    public EditText editText;

    public EditText getEditText() {
        return editText;
    }

    /**
     * Leading and trailing whitespace is removed, so a field holding only spaces yields an empty
     * string.
     */
    public String getText() {
        return editText.getText().toString().trim();
    }

    public ActInputEditView(Context context) {
        this(context, null);
    }

    public ActInputEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActInputEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every value needed later is copied into locals or fields before the array is recycled
        // below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActInputEditView);

        String title = typedArray.getString(R.styleable.ActInputEditView_input_title);
        String des = typedArray.getString(R.styleable.ActInputEditView_input_des);
        String hint = typedArray.getString(R.styleable.ActInputEditView_input_hint);
        // -1 means no max length was given, and setupViews then installs no length filter.
        int inputMaxLength = typedArray.getInt(R.styleable.ActInputEditView_input_max_length, -1);
        title_text_size = typedArray.getDimension(R.styleable.ActInputEditView_input_title_textsize, getResources().
                getDimension(R.dimen.dp14));
        title_width = typedArray.getDimension(R.styleable.ActInputEditView_input_title_width, getResources().
                getDimension(R.dimen.dp55));
        content_text_size = typedArray.getDimension(R.styleable.ActInputEditView_input_content_textsize,
                getResources().getDimension(R.dimen.dp14));

        boolean layoutP = typedArray.getBoolean(R.styleable.ActInputEditView_input_layout_p, false);

        boolean divider = typedArray.getBoolean(R.styleable.ActInputEditView_input_divider, false);
        boolean arrow = typedArray.getBoolean(R.styleable.ActInputEditView_input_arrow, false);
        boolean pass = typedArray.getBoolean(R.styleable.ActInputEditView_input_cipher, false);
        // Editing defaults to true; false selects the non-edit layout and makes the field
        // unfocusable.
        boolean edit = typedArray.getBoolean(R.styleable.ActInputEditView_input_edit, true);
        gravityRight = typedArray.getBoolean(R.styleable.ActInputEditView_input_edit_gravity_right, false);

        // -1 means no background attribute was given, so the field keeps the background from the
        // layout.
        int resourceId = typedArray.getResourceId(R.styleable.ActInputEditView_input_edit_background, -1);

        titleColor = typedArray.getColor(R.styleable.ActInputEditView_input_title_TextColor, getResources()
                .getColor(R.color.text_color_333333));
        hintColor = typedArray.getColor(R.styleable.ActInputEditView_input_content_TextHintColor, getResources()
                .getColor(R.color.text_color_333333));

        // Recycling returns the array to the system pool, so it must not be read after this line.
        typedArray.recycle();

        setupViews(context, title, des, hint, inputMaxLength, divider, arrow, pass, layoutP, edit, resourceId);
    }

    private void setupViews(Context context, String title, String des, String hint, int inputMaxLength, boolean divider,
                            boolean arrow, boolean pass, boolean layoutP, boolean edit, int resourceId) {
        // Both layouts are inflated into this view and must provide the same ids, because the
        // lookups below run for either one.
        if (!edit) {
            mView = LayoutInflater.from(context).inflate(R.layout.platform_view_actinput_not_edit_item, this);

        } else {
            mView = LayoutInflater.from(context).inflate(R.layout.platform_view_actinput_edit_item, this);
        }

        tv_baseinput_title = findViewById(R.id.tv_personal_title);
        editText = findViewById(R.id.tv_personal_edit_des);
        this.divider = findViewById(R.id.divider);
        iv_baseinput_arrow = findViewById(R.id.iv_personal_arrow);
        personal_edit_container = findViewById(R.id.personal_edit_container);

        if (layoutP && !TextUtils.isEmpty(title)) {
            tv_baseinput_title.setText(title);
        } else if (!TextUtils.isEmpty(title)) {
            tv_baseinput_title.setText(title);
        }

        tv_baseinput_title.setTextColor(titleColor);
        // getDimension already returned pixels, so the size is set in px; the plain
        // setTextSize(float) would treat the value as sp and scale it again.
        tv_baseinput_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title_text_size);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, content_text_size);

        if (inputMaxLength != -1) {
            // setFilters replaces any filters from the layout. With inputMaxLength 10, pasting 15
            // characters keeps only the first 10.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputMaxLength)});
        }

        if (pass) {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (!edit) {
            // Without focus the field cannot take the caret or bring up the keyboard, so the row
            // is display-only.
            editText.setFocusable(edit);
            editText.setFocusableInTouchMode(edit);
        }

        if (resourceId != -1) {
            editText.setBackgroundResource(resourceId);
        }

        if (!TextUtils.isEmpty(title)) {
            tv_baseinput_title.setText(title);
        }

        if (!TextUtils.isEmpty(des)) {
            editText.setText(des);
        }

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
            editText.setHintTextColor(hintColor);
            editText.setHintTextColor(getResources().getColor(R.color.text_color_666666));
        }

        // The divider and arrow are only ever switched to visible here; when the flags are false
        // they keep the visibility the layout gives them.
        if (divider) {
            this.divider.setVisibility(VISIBLE);
        }

        if (arrow) {
            iv_baseinput_arrow.setVisibility(VISIBLE);
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever the field becomes empty, the hint color is set again to the
                // text_color_666666 resource.
                if (s.toString().length() <= 0) {
                    editText.setHintTextColor(getResources().getColor(R.color.text_color_666666));
                }
            }
        });
        // setGravity replaces the whole gravity value, so any vertical gravity from the layout is
        // not kept.
        if (gravityRight) {
            editText.setGravity(Gravity.RIGHT);
        }
        // This watcher is added after the hint watcher, so its callbacks run after that one's on
        // each change.
        addInputWatcher();
    }

    public void setArrowVisible(boolean visible) {
        if (visible) {
            iv_baseinput_arrow.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the arrow's space in the row, so the content does not shift when the
            // arrow is hidden.
            iv_baseinput_arrow.setVisibility(INVISIBLE);
        }
    }

    /**
     * Adds a watcher rather than replacing one; each watcher passed in stays attached and runs
     * after the two added during setup.
     */
    public void setDesTextWatcher(TextWatcher textWatcher) {
        editText.addTextChangedListener(textWatcher);

    }

    /**
     * selectionPosition and lastText hold the caret end and the text as they were before the
     * latest change made while internalChange was false.
     */
    public int selectionPosition;
    public String lastText;
    public boolean internalChange;

    /**
     * A caller sets internalChange to true before a programmatic edit to keep that edit out of the
     * snapshot. beforeTextChanged then skips the capture and onTextChanged clears the flag, so
     * only that one change is skipped.
     */
    private void addInputWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!internalChange) {
                    selectionPosition = editText.getSelectionEnd();
                    lastText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (internalChange) {
                    internalChange = false;
                    return;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only non-empty content is applied, so the caret index is never negative. The caret follows
     * the field's text, which a max length may have cut short. For 20 characters or fewer it goes
     * before the last character; for example, "abcd" puts it at 3. Longer text puts it at 19.
     */
    public void setDescription(String content) {
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            if (editText.length() <= 20) {
                editText.setSelection(editText.length() - 1);
            } else {
                editText.setSelection(19);
            }
        }
    }

    public void setSelection() {
        // The caret goes to the length of the trimmed text. For "ab  " it lands right after "ab";
        // for " ab" the trimmed length is 2, which puts the caret between "a" and "b".
        editText.setSelection(editText.getText().toString().trim().length());
    }

    /**
     * Applies content the same way setDescription does, with the same caret placement.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            if (editText.length() <= 20) {
                editText.setSelection(editText.length() - 1);
            } else {
                editText.setSelection(19);
            }
        }
    }

    public void resetInput() {
        // Clears the hint as well as the text, unlike clearText, which leaves the hint showing in
        // the empty field.
        editText.setHint("");
        editText.setText("");
    }

    public void clearText() {
        editText.setText("");
    }
}
