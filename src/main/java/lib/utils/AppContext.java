/*
 * Gives static access to the application Context held by RuntimeEnv and reads app facts from it:
 * resources, package name, label and version. Both version lookups share one PackageManager query
 * that falls back to 0 or an empty string when the package cannot be found. A separate helper
 * hides the keyboard when a touch lands outside the focused text field.
 */
package lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.runtime.RuntimeEnv;

/**
 * The application Context and what the app reads from it (name, package, version).
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return RuntimeEnv.getAppContext();
    }

    /**
     * Returns the same Context as getContext, under a shorter name.
     */
    public static Context get() {
        return getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getPackageName() {
        return getContext().getPackageName();
    }

    public static String getAppName() {
        Context context = getContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // Gives 0 when the package lookup failed.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Never returns null: a failed lookup and a missing versionName both give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for the basic PackageInfo, with no extra sections.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Hides the soft keyboard when a touch falls outside the focused EditText. */
    public static void hideSoftInputOnTouch(MotionEvent ev, View focus, Activity activity) {
        // Only an EditText in focus is handled; any other focused view keeps the keyboard as it
        // is.
        if (!(focus instanceof EditText)) {
            return;
        }
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        // A touch inside the field's visible rectangle leaves both the keyboard and the focus
        // alone.
        if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            // Focus is dropped as well as the keyboard, so the field no longer shows as focused.
            focus.clearFocus();
        }
    }
}
