/*
 * Builds and shows a two-button AlertDialog in one call and returns it already showing. It is not
 * cancelable, so back presses and outside touches leave it open; only the two buttons close it,
 * each running its own listener.
 */
package lib.app.platform.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A two-button confirm dialog.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    public static AlertDialog showConfirmDialog(Context context, String message, String negativeText, String positiveText,
                                                DialogInterface.OnClickListener onPositive,
                                                DialogInterface.OnClickListener onNegative) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, onNegative)
                .setPositiveButton(positiveText, onPositive)
                .show();
    }
}
