/*
 * Gives static access to the user_info preferences file, which getPrefs opens on first use.
 * Getters read straight from it, and each put or remove applies its single change asynchronously
 * on the editor it obtains.
 */
package app.common.util2;

import android.content.Context;
import android.content.SharedPreferences;

import app.runtime.RuntimeEnv;

public class UserPrefs {
    public static SharedPreferences prefs;
    public static final String userInfoFile = "user_info";

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }
    public static SharedPreferences.Editor edit() {
        return getPrefs().edit();
    }


    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }


    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    /**
     * RuntimeEnv must hold the application context before the first call; later calls reuse the
     * stored instance.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = RuntimeEnv.getAppContext().getSharedPreferences(userInfoFile, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        edit().remove(key).apply();
    }

    /**
     * Commits the editor returned by edit() synchronously and returns whether the write succeeded.
     */
    public static boolean commit() {
        return edit().commit();
    }

}
