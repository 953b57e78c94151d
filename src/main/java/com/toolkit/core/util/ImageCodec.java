package com.toolkit.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/** Images that the page sends as base64 (optionally as a data: url). */
public class ImageCodec {

    /** The decoded image, or null when the text is not a base64 image. */
    public static Bitmap decodeBase64(String base64) {
        try {
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
