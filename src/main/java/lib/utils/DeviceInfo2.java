/*
 * Reads device identifiers and build facts for headers and analytics, turning missing values into
 * empty strings so the id and MAC never come back null.
 */
package lib.utils;

import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Facts about the device that the request headers and analytics send.
 */
public final class DeviceInfo2 {

    private DeviceInfo2() {
    }

    public static String getDeviceId() {
        // ANDROID_ID can be null; it is mapped to "".
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        // The Wi-Fi service is taken from the application context, not from an activity.
        WifiManager wifi = (WifiManager) AppContext.getContext().getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // A missing Wi-Fi service, missing connection info and a missing MAC all give "".
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static boolean isPad() {
        // The screenLayout size bits are compared as numbers, so both large and xlarge screens
        // count as a pad; small and normal do not.
        return (AppContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
