/*
 * Dialog whose body is a vertical LinearLayout: a 0.5 dp divider at the top with the caller's
 * layout inflated beneath it.
 */
package ui.dialog.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/** Dialog whose body is a caller's layout, set off from the title by a divider. */
public class CustomDialogBuilder extends BaseDialogBuilder<CustomDialogBuilder> {
    private int layoutId;
    /**
     * Colour 0 is fully transparent, so the divider takes up space but shows nothing until a
     * colour is set.
     */
    private int layoutDividerColor = 0;

    public CustomDialogBuilder(Context context) {
        super(context);
    }

    public CustomDialogBuilder customLayout(int layoutId) { this.layoutId = layoutId; return this; }
    public CustomDialogBuilder layoutDividerColor(int color) { this.layoutDividerColor = color; return this; }

    @Override
    protected View createBody() {
        LinearLayout body = new LinearLayout(getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        View divider = new View(getContext());
        divider.setBackgroundColor(layoutDividerColor);
        body.addView(divider, LinearLayout.LayoutParams.MATCH_PARENT, dp(0.5f));
        // A layout id of 0 means none was set, and the body is then just the divider.
        if (layoutId != 0) {
            // With attachToRoot set to true, the inflated views go straight into the body.
            LayoutInflater.from(getContext()).inflate(layoutId, body, true);
        }
        return body;
    }
}
