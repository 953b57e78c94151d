/*
 * Shows prompts that ask the user to grant a named permission in the app's system settings, with a
 * button that opens that settings page. showPermissionTip uses a platform AlertDialog. The two
 * other variants use CommonDialog2 with a hidden title and a bold, colored right button. Only
 * showPermissionTipWithCancel reports a cancel tap, through Canceller. All three reach settings
 * through openAppSettings.
 */
package app.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.normeno.app.crm.platform.R;

import h.z.f.dialog.CommonDialog2;
import app.lib.ui.util.ColorUtils;

public class PermissionDialog {

    /**
     * Called after the cancel button dismisses the dialog in showPermissionTipWithCancel.
     */
    public interface Canceller {
        void cancel();
    }

    /**
     * The settings button opens app settings, and the platform dismisses the dialog on that tap.
     * The cancel button is added only when showCancel is true.
     */
    public static void showPermissionTip(final Context context, String permissionName, Boolean showCancel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("应用需要 “" + permissionName + "” 权限，请到 “应用信息 -> 权限” 中授予！");

        dialog.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(context);
            }
        });
        if (showCancel) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    /**
     * With showCancel false the left button is hidden, leaving the settings button as the only
     * one. Both buttons dismiss the dialog.
     */
    public static void showPermissionTipWithButton(final Context context, String permissionName, Boolean showCancel) {
        CommonDialog2 dialog = new CommonDialog2(context, null, showCancel);
        dialog.setSecondContent(permissionName + "权限，请到 “应用信息 -> 权限” 中授予！");
        dialog.setTitleVisible(false);
        dialog.setRightButtonTextColor(ColorUtils.getColor(context, R.color.color_03A9F4));
        dialog.boldRightButton();
        if (showCancel) {
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setLeftButtonVisible(false);
        }
        dialog.setRightButton("去授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings(context);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same as showPermissionTipWithButton, except that the cancel button also calls canceller, if
     * non-null, after dismissing.
     */
    public static void showPermissionTipWithCancel(final Context context, String permissionName, Boolean showCancel, final Canceller canceller) {
        CommonDialog2 dialog = new CommonDialog2(context, null, showCancel);
        dialog.setSecondContent(permissionName + "权限，请到 “应用信息 -> 权限” 中授予！");
        dialog.setTitleVisible(false);
        dialog.setRightButtonTextColor(ColorUtils.getColor(context, R.color.color_03A9F4));
        dialog.boldRightButton();
        if (showCancel) {
            dialog.setLeftButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (canceller != null) {
                        canceller.cancel();
                    }
                }
            });
        } else {
            dialog.setLeftButtonVisible(false);
        }
        dialog.setRightButton("去授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings(context);
                dialog.dismiss();
            }
        }).show();
    }

    // 打开本应用的系统详情设置页
    public static void openAppSettings(Context context) {
        // The package: URI selects this app's details page. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the page out of
        // the back stack and recent apps once the user leaves it.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

}
