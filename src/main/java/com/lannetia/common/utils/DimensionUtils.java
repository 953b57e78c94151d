/*
 * Converts dp to pixels using the app display's density; dp and dpToPx only delegate to dp2px.
 */
package com.lannetia.common.utils;

import lib.utils.AppContext;

/**
 * dp to pixels on the app's display.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds the result: 10 dp at density 2.75 gives 28.
        return (int) (dp * AppContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
