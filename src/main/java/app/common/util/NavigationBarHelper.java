/*
 * Answers questions about the bottom navigation bar and the usable screen height. The bar's height
 * comes from the system dimen navigation_bar_height. It counts only when the bar background view
 * is visible and the vendor-specific global setting read by isNavigationBarHidden is zero. Screen
 * height comes from ScreenUtils, except on devices whose long-to-short side ratio is at least
 * 1.97, where the real display height is used. Both the ratio check and the real sizes are kept in
 * static fields shared by every caller.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.lannetia.common.utils.ScreenUtils;

/**
 * @Description: 底部导航栏工具类
 */
public class NavigationBarHelper {
    public static final int NAV_MODE_NONE = 0;
    public static final int NAV_MODE_VISIBLE = 1;

    /**
     * 主要针对华为oppo小米等手机的底部导航栏的显示与隐藏
     */
    public static String getNavigationBarSettingKey() {
        // The manufacturer match ignores case. An empty value and any unlisted brand fall back to
        // the same key as HUAWEI.
        String key = android.os.Build.MANUFACTURER;
        if (TextUtils.isEmpty(key)) {
            return "navigationbar_is_min";
        } else if (key.equalsIgnoreCase("HUAWEI")) {
            return "navigationbar_is_min";
        } else if (key.equalsIgnoreCase("XIAOMI")) {
            return "force_fsg_nav_bar";
        } else if (key.equalsIgnoreCase("VIVO")) {
            return "navigation_gesture_on";
        } else if (key.equalsIgnoreCase("OPPO")) {
            return "navigation_gesture_on";
        } else {
            return "navigationbar_is_min";
        }
    }

    public static boolean isNavigationBarVisible(Activity activity) {
        // The navigationBarBackground view is looked up in the activity; a null result counts as
        // not visible.
        View v = activity.findViewById(android.R.id.navigationBarBackground);
        if (v == null) {
            return false;
        }
        return v.getVisibility() != View.GONE && v.getVisibility() != View.INVISIBLE;
    }

    public static int getNavigationBarHeightOrZero(Context context) {
        // context is cast to Activity whenever the setting says the bar isn't hidden, so callers
        // must pass an Activity.
        return isNavigationBarHidden(context) ? 0 :
                getNavigationBarHeightForActivity((Activity) context);
    }

    /**
     * 缓存的屏幕真实高度
     */
    public static volatile Point[] cachedRealSizes = new Point[2];

    public static int getRealScreenHeight(Context context) {
        // Display.getRealSize needs API 17, so older versions return the ScreenUtils height and
        // nothing is cached.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return ScreenUtils.getScreenHeight();
        }
        int idx = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        if (cachedRealSizes[idx] == null) { // cache the screen real size for the first time

            WindowManager win;
            if (context != null) {
                win = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } else {
                win = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }

            // A missing WindowManager returns the ScreenUtils height without caching, so the next
            // call tries again.
            if (win == null) {
                return ScreenUtils.getScreenHeight();
            }
            Display display = win.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            cachedRealSizes[idx] = size;
        }
        return cachedRealSizes[idx].y;
    }

    /**
     * gestureCheckDone makes checkFullScreenDevice measure only until it is set, and
     * isFullScreenRatio holds the answer returned from then on.
     */
    public static volatile boolean gestureCheckDone;
    public static volatile boolean isFullScreenRatio;

    /**
     * 是否为全面屏设备（屏幕长宽比不小于 1.97），结果只计算一次
     */
    public static boolean checkFullScreenDevice(Context context) {
        if (gestureCheckDone) {
            return isFullScreenRatio;
        }
        // The flag is set before any work, so an early return below (pre-Lollipop or a null
        // WindowManager) also fixes the answer at false for later calls.
        gestureCheckDone = true;
        isFullScreenRatio = false;
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            int widthPixels = point.x;
            int heightPixels = point.y;

            float mMaxRatio; //全面屏长宽比阈值
            float ratio;  //实际的长宽比
            // The longer side is divided by the shorter so orientation doesn't matter. 1080x2340
            // gives about 2.17 and counts as full screen; 1080x1920 gives about 1.78 and does not.
            if (widthPixels < heightPixels) {
                ratio = (float) heightPixels / widthPixels;
            } else {
                ratio = (float) widthPixels / heightPixels;
            }
            mMaxRatio = 1.97f;
            if (ratio >= mMaxRatio) {
                isFullScreenRatio = true;
            }
        }
        return isFullScreenRatio;
    }

    /**
     * 底部导航栏是否隐藏
     *
     * @return 底部导航栏是否隐藏
     */
    public static boolean isNavigationBarHidden(Context context) {
        // The value is read under the manufacturer-specific key with a default of 0. Any nonzero
        // value counts as hidden, and a missing setting counts as shown.
        return Settings.Global.getInt(context.getContentResolver(),
                NavigationBarHelper.getNavigationBarSettingKey(), NAV_MODE_NONE) != NAV_MODE_NONE;
    }

    /**
     * 获取底部导航栏高度
     *
     * @param context The context.
     * @return 获取底部导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        @SuppressLint("InternalInsetResource")
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getNavigationBarHeightForActivity(Activity activity) {
        return isNavigationBarVisible(activity) ? getNavigationBarHeight(activity) : 0;
    }

    public static int getScreenHeightCompat(Context context) {
        // Full-screen-ratio devices get the real height including system bars; others get
        // ScreenUtils' value.
        if (!checkFullScreenDevice(context)) {
            return ScreenUtils.getScreenHeight();
        } else {
            return getRealScreenHeight(context);
        }
    }
}
