package lib.app.platform;

import android.webkit.WebView;

import app.runtime.RuntimeEnv;

/**
 * The build environment ("prod", ...) and the switch the shake-to-debug dialog turns on.
 */
public final class AppEnv {

    private AppEnv() {
    }

    public static String getEnv() {
        return RuntimeEnv.INSTANCE.getEnv();
    }

    /** Turns on debugging of the app's web pages. */
    public static void enableDebug() {
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
