package app.lib.ui.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colour look-ups for the platform screens. */
public class ColorUtils {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
