/*
 * Provides the screen width in pixels, or 0 if the context cannot supply it, and formats a value
 * with two decimals.
 */
package app.common.util2;

import android.content.Context;

/**
 * 展示工具类
 */
public class DisplayUtils {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        try {
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 保留两位小数
     */
    public static String formatDecimal(Object data) {
        String decimal = "0.00";
        try {
            // Formats in the default locale; a non-floating argument such as an Integer throws, so
            // the default 0.00 is returned.
            decimal = String.format("%.2f", data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return decimal;
    }
}
