/*
 * Reads screen width and height from the app's display metrics and looks up the platform's
 * status_bar_height dimension; statusBarHeight is an alias.
 */
package com.lannetia.common.utils;

import android.content.res.Resources;

import lib.utils.AppContext;

/**
 * Screen and status-bar sizes in pixels.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return AppContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources res = AppContext.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the resource is not found, because getIdentifier returns 0 in that case.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int statusBarHeight() {
        return getStatusBarHeight();
    }
}
