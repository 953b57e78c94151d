/*
 * Shows a progress dialog from the platform_dialog_progress layout, with its text taken from msg
 * when the base dialog builds the view.
 */
package app.common.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.normeno.app.crm.platform.R;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * The message must be set before onCreateView() builds the view, because it is read only there.
 */
public class ProgressDialog2 extends BaseDialog<ProgressDialog2> {
    public TextView progressText;
    public String msg;
    public boolean immersive;

    public ProgressDialog2(Context context) {
        super(context);

    }

    public ProgressDialog2(Context context, boolean immersive) {
        super(context);

        this.immersive = immersive;
        // The flags are applied to the decor view in the constructor, so an immersive dialog hides
        // the status and navigation bars while keeping its layout stable.
        if (this.immersive){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void setMessage(String msg) {
        // This only stores the text; once the view exists, progressText has to be updated
        // directly.
        this.msg = msg;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(getContext(), R.layout.platform_dialog_progress, null);
        progressText = view.findViewById(R.id.dialog_progress_text);
        // A null msg leaves the text view empty.
        progressText.setText(msg);
        return view;
    }

    @Override
    public void setUiBeforShow() {
    }
}
