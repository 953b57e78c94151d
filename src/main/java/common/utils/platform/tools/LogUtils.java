package common.utils.platform.tools;

import android.util.Log;

/**
 * The app's logger: plain messages under the tag "LogUtils", or under a tag of the caller's.
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    /** Logs under one tag at debug, info or error level. */
    public static final class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void debug(String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void info(String msg) {
            Log.i(tag, String.valueOf(msg));
        }

        public void error(String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
