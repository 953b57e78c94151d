// Stand-in for Android-PickerView's com.bigkoo.pickerview.view.BasePickerView (not served): a panel with
// cancel / title / submit and a row of wheels (NumberPickers), shown in a Dialog (isDialog) or laid over
// the activity's window.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {
    protected PickerOptions mPickerOptions;
    protected LinearLayout wheelsLayout;
    protected TextView btnSubmit;
    private final LinearLayout contentContainer;
    private final ViewGroup rootView;
    private Dialog mDialog;

    public BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context context = options.context;
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.bgColorTitle);
        TextView btnCancel = text(context, options.textContentCancel, options.textColorCancel, 16);
        TextView title = text(context, options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        btnSubmit = text(context, options.textContentConfirm, options.textColorConfirm, 16);
        titleBar.addView(btnCancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(btnSubmit);
        contentContainer.addView(titleBar);
        View divider = new View(context);
        divider.setBackgroundColor(options.dividerColor);
        contentContainer.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        contentContainer.addView(wheelsLayout);
        btnCancel.setOnClickListener(v -> dismiss());
        btnSubmit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        rootView = new FrameLayout(context);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (options.isDialog) {
            mDialog = new Dialog(context);
            mDialog.setContentView(rootView);
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    private static TextView text(Context context, String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(30, 20, 30, 20);
        return view;
    }

    /**
     * Each wheel is a platform NumberPicker, which does not use the WheelView styling that
     * Android-PickerView applies to its wheels: dividerType, lineSpacingMultiplier, isCenterLabel
     * and dividerColor. Those options are stored but not read here, except dividerColor, which
     * colours only the line under the title bar.
     */
    protected NumberPicker addWheel(int min, int max, int value, final String label) {
        NumberPicker wheel = new NumberPicker(mPickerOptions.context);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        if (label != null && !label.isEmpty()) {
            wheel.setFormatter(v -> v + label);
        }
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected void returnData() {
    }

    /**
     * The panel appears at once, where Android-PickerView slides it in from the bottom with an
     * animation.
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        } else if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) mPickerOptions.context).getWindow().getDecorView()).addView(rootView);
        }
    }

    /**
     * The panel is removed at once, where Android-PickerView first plays a slide-out animation.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
