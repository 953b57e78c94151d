/*
 * Shortcut accessors for this app's package name and version, each going through AppContext with
 * the application context; versionName and versionCode are aliases returning the same values.
 */
package lib.utils;

/**
 * This app's package and version.
 */
public final class AppInfo2 {

    private AppInfo2() {
    }

    public static String getPackageName() {
        return AppContext.getPackageName();
    }

    public static int getVersionCode() {
        return AppContext.getVersionCode(AppContext.getContext());
    }

    public static String getVersionName() {
        return AppContext.getVersionName(AppContext.getContext());
    }

    public static String versionName() {
        return getVersionName();
    }

    public static int versionCode() {
        return getVersionCode();
    }
}
