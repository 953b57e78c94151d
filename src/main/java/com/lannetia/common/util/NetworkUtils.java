/*
 * Static helpers that ask the ConnectivityManager about the active network: whether it is
 * connected, and whether it is Wi-Fi, mobile or something else. isConnected, isWifiConnected and
 * getNetworkType use the app-wide context from AppContext, while isNetworkAvailable takes the
 * caller's context. All of them go through activeInfo.
 */
package com.lannetia.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lib.utils.AppContext;

/**
 * Connectivity of the app's context.
 */
public final class NetworkUtils {

    /** The kind of the active connection, as sent in the network header. */
    public enum NetworkType {
        WIFI("wifi"), MOBILE("mobile"), NONE("none"), UNKNOWN("unknown");

        private final String type;

        NetworkType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private NetworkUtils() {
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no active network, so callers see
        // not-connected instead of a crash.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        return isNetworkAvailable(AppContext.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        return getNetworkType() == NetworkType.WIFI;
    }

    public static NetworkType getNetworkType() {
        NetworkInfo info = activeInfo(AppContext.getContext());
        // An active network that is not yet connected counts as NONE, the same as having no active
        // network at all.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            // Any other transport type, such as ethernet, maps to UNKNOWN.
            default:
                return NetworkType.UNKNOWN;
        }
    }
}
