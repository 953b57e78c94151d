/*
 * Decodes only the image bounds first, picks a power-of-two sample size from them, then decodes
 * the downsampled bitmap and encodes it as JPEG at quality 80.
 */
package com.lannetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Shrinks an image file to at most maxPixels pixels and returns it as JPEG bytes.
 */
public class ImageCompressor {

    public static byte[] compress(File file, int maxPixels) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles sampleSize until the sampled pixel count fits; for example, 4000x3000 with
        // maxPixels 1000000 stops at 4, which gives 1000x750.
        while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > maxPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            // Null when the file cannot be decoded.
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
