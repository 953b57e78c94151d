/*
 * Message dialog whose body is a single padded TextView built from the content settings. After the
 * base builds the view, the title is left-aligned unless style is 1, which keeps it centred.
 * buttonCount is exposed here so callers can choose how many buttons to show.
 */
package ui.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Message dialog: title (style 1 centred, otherwise left), a text and one or more buttons. */
public class DialogBuilder extends BaseDialogBuilder<DialogBuilder> {
    /**
     * Defaults to 0, so without style(1) the title is left-aligned.
     */
    private int style;
    private String content = "";
    /**
     * Centres vertically only, so the text starts at the left edge.
     */
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#333333");
    private float contentTextSize = 14;

    public DialogBuilder(Context context) {
        super(context);
    }

    public DialogBuilder style(int style) { this.style = style; return this; }
    public DialogBuilder content(String content) { this.content = content; return this; }
    public DialogBuilder contentGravity(int gravity) { this.contentGravity = gravity; return this; }
    public DialogBuilder contentTextColor(int color) { this.contentTextColor = color; return this; }
    public DialogBuilder contentTextSize(float size) { this.contentTextSize = size; return this; }
    public DialogBuilder buttonCount(int count) { this.buttonCount = count; return this; }

    @Override
    protected View createBody() {
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        contentView.setTextColor(contentTextColor);
        contentView.setTextSize(contentTextSize);
        contentView.setPadding(dp(15), dp(15), dp(15), dp(15));
        return contentView;
    }

    @Override
    public View onCreateView() {
        View view = super.onCreateView();
        // Child 0 is the title TextView only when the title is shown; checking showTitle first
        // keeps the cast away from the body.
        if (showTitle && style != 1) {
            ((TextView) ((android.view.ViewGroup) view).getChildAt(0)).setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return view;
    }
}
