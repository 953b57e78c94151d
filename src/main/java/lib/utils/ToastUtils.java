/*
 * Shows toasts on the main thread. A call already on the main thread runs at once; a call from any
 * other thread posts the work to the main looper. The many show* names all lead to the same short
 * toast, and only debug filters. setGravity stores a position in static fields that every later
 * toast reads when it is built, until it is set again.
 */
package lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts on the main thread; one gravity setting applies to the toasts that follow.
 */
public final class ToastUtils {

    /**
     * A value of -1 means no gravity was set, so toasts keep the system position.
     */
    private static int gravity = -1;
    private static int xOffset;
    private static int yOffset;

    private ToastUtils() {
    }

    public static void show(String msg) {
        show(null, msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showTip(String msg) {
        show(msg);
    }

    public static void showInfo(String msg) {
        show(msg);
    }

    public static void showWarning(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showErrorToast(String msg) {
        show(msg);
    }

    /** Shown only in debuggable builds. */
    public static void debug(String msg) {
        // FLAG_DEBUGGABLE comes from the debuggable manifest attribute, so non-debuggable builds
        // drop these messages.
        if ((AppContext.getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(msg);
        }
    }

    /** Shows msg, in customView when given (the view then carries the text). */
    public static void show(final View customView, final String msg, final int duration) {
        // There is nothing to show when there is no view and the message is null or empty.
        if (customView == null && TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast toast;
                // With a custom view the message is not used, so the view must already hold its
                // text.
                if (customView != null) {
                    toast = new Toast(AppContext.getContext());
                    toast.setView(customView);
                    toast.setDuration(duration);
                } else {
                    toast = Toast.makeText(AppContext.getContext(), msg, duration);
                }
                // Gravity is read when the Runnable runs, so a setGravity call made between
                // posting a toast and showing it still applies.
                if (gravity != -1) {
                    toast.setGravity(gravity, xOffset, yOffset);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }
}
