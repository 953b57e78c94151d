package app.common.util;

import android.app.Activity;

import app.permission.PermissionDialog;

/**
 * Asks the user to grant a refused permission in the app's settings.
 */
public class PermissionHelper {

    /** Told when the user cancels the settings tip. */
    public interface Callback extends PermissionDialog.Canceller {
    }

    public static void requestPermission(Activity activity, String permissionName, boolean showCancel, Callback callback) {
        PermissionDialog.showPermissionTipWithCancel(activity, permissionName, showCancel, callback);
    }
}
