/*
 * Base for the app's dialogs. Subclasses supply only the body, and the base builds everything else
 * in code from its fields on each onCreateView. Fluent setters return the subclass type through
 * self(), so chained calls keep access to subclass methods. The view is a vertical LinearLayout
 * holding an optional title and its line, the body, a divider, and a row of equal-width buttons;
 * each button first dismisses the dialog and then runs the ButtonListener at its index, if there
 * is one.
 */
package ui.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;

import ui.dialog.listener.ButtonListener;
import ui.dialog.listener.DialogListener;

/**
 * Title, a body from the subclass, and a row of buttons; each button closes the dialog and then
 * runs the listener at its index.
 */
public abstract class BaseDialogBuilder<T extends BaseDialogBuilder<T>> extends BaseDialog<T> {
    protected boolean showTitle = true;
    protected String title = "";
    protected float titleTextSize = 17;
    protected int titleTextColor = Color.BLACK;
    protected float titleLineHeight = 1;
    protected int titleLineColor = Color.parseColor("#DADADA");
    protected int bgColor = Color.WHITE;
    protected float cornerRadius = 3;
    /**
     * Sets how many buttons to draw, but the row never exceeds the number of texts, so 3 with the
     * default two texts still gives 2 buttons.
     */
    protected int buttonCount = 2;
    protected String[] buttonTexts = {"取消", "确定"};
    protected float[] buttonTextSizes = {15, 15};
    protected int[] buttonTextColors = {Color.parseColor("#8E8E93"), Color.parseColor("#00B377")};
    protected int buttonDividerColor = Color.parseColor("#DADADA");
    /**
     * Empty by default, so the buttons only close the dialog until listeners are set.
     */
    private DialogListener[] listeners = new DialogListener[0];

    public BaseDialogBuilder(Context context) {
        super(context);
        widthScale(0.88f);
    }

    protected abstract View createBody();

    @SuppressWarnings("unchecked")
    protected T self() {
        // The cast is unchecked but holds when each subclass passes itself as T, as the subclasses
        // in this package do.
        return (T) this;
    }

    protected int dp(float value) {
        // Truncates toward zero: 0.5 dp gives 1 px at density 3 (1.5 px) but 0 px at density 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public T showTitle(boolean showTitle) { this.showTitle = showTitle; return self(); }
    public T title(String title) { this.title = title; return self(); }
    public T titleTextSize(float size) { this.titleTextSize = size; return self(); }
    public T titleTextColor(int color) { this.titleTextColor = color; return self(); }
    public T titleLineHeight(float height) { this.titleLineHeight = height; return self(); }
    public T titleLineColor(int color) { this.titleLineColor = color; return self(); }
    public T bgColor(int color) { this.bgColor = color; return self(); }
    public T cornerRadius(float radius) { this.cornerRadius = radius; return self(); }
    public T buttonTexts(String[] texts) { this.buttonTexts = texts; return self(); }
    public T buttonTextSizes(float[] sizes) { this.buttonTextSizes = sizes; return self(); }
    public T buttonTextColors(int[] colors) { this.buttonTextColors = colors; return self(); }
    public T buttonDividerColor(int color) { this.buttonDividerColor = color; return self(); }

    public void setButtonListeners(DialogListener[] listeners) {
        // Entry i serves button i. The array must not be null, because each click reads its
        // length; entries that are not ButtonListener are ignored.
        this.listeners = listeners;
    }

    @Override
    public View onCreateView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadius));
        layout.setBackground(bg);
        // The title is added as child 0 only when it is shown; DialogBuilder relies on that
        // position.
        if (showTitle) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(titleTextSize);
            titleView.setTextColor(titleTextColor);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(15), dp(15), dp(15), dp(10));
            layout.addView(titleView);
            layout.addView(line(titleLineColor), ViewGroup.LayoutParams.MATCH_PARENT, dp(titleLineHeight));
        }
        layout.addView(createBody());
        layout.addView(line(buttonDividerColor), ViewGroup.LayoutParams.MATCH_PARENT, dp(0.5f));
        LinearLayout buttons = new LinearLayout(getContext());
        // Texts beyond buttonCount are skipped, so with buttonCount 1 only the first text appears.
        for (int i = 0; i < buttonCount && i < buttonTexts.length; i++) {
            if (i > 0) {
                buttons.addView(line(buttonDividerColor), dp(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
            }
            TextView button = new TextView(getContext());
            button.setText(buttonTexts[i]);
            button.setGravity(Gravity.CENTER);
            // If the sizes or colours array is shorter, the later buttons keep the TextView
            // defaults.
            if (i < buttonTextSizes.length) button.setTextSize(buttonTextSizes[i]);
            if (i < buttonTextColors.length) button.setTextColor(buttonTextColors[i]);
            final int index = i;
            button.setOnClickListener(v -> {
                // The dialog is dismissed before the listener runs, so the listener sees a dialog
                // that is already closing.
                dismiss();
                if (index < listeners.length && listeners[index] instanceof ButtonListener) {
                    ((ButtonListener) listeners[index]).onClick();
                }
            });
            // Width 0 with weight 1 splits the row evenly, and each button is 45 dp tall.
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        layout.addView(buttons);
        return layout;
    }

    private View line(int color) {
        View line = new View(getContext());
        line.setBackgroundColor(color);
        return line;
    }

    @Override
    public void setUiBeforShow() {
    }
}
