package app.common.util2;

import android.util.Base64;

public class SproutsFileUtil {

    /** Base64 without line breaks, as the page reads it. */
    public static String encodeBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
