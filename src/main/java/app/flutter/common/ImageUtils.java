/*
 * Bitmap helpers for loading, shrinking, rotating, saving and tinting images. decodeSampledBitmap
 * is the main loading path. It reads the image bounds first, picks a sample size with
 * calculateInSampleSize against the 1080x1920 limits, retries with larger samples when decoding
 * throws, and rotates by the angle readExifRotation finds. compressImage chains that decode with
 * saveBitmap and ExifUtils.copyExif to write a smaller JPEG carrying the source's metadata. The
 * other methods stand alone: a circle crop, a resize that overwrites its source file, and three
 * tint helpers, two of which mutate the drawable before tinting.
 */
package app.flutter.common;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Limits passed to calculateInSampleSize by decodeSampledBitmap.
     */
    public static final int MAX_WIDTH = 1080;
    public static final int MAX_HEIGHT = 1920;
    /**
     * jpg压缩质量.
     */
    public static final int JPEG_QUALITY = 100;

    /**
     * 根据最大宽高计算采样率.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        // Only the shorter side is divided and rounded. A portrait 3000x4000 image gives
        // round(3000/1080) = 3, and a landscape 4000x3000 image gives round(3000/1920) = 2.
        // Rounding can reach 0, for example 1100x500 gives round(500/1920) = 0, which
        // BitmapFactory treats as 1. outWidth and outHeight must already have been filled by a
        // bounds-only decode.
        int inSampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;

        if (height > maxHeight || width > maxWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) maxHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) maxWidth);
            }
        }

        return inSampleSize;
    }

    /** **
     * 返回该图片的宽高.
     */
    public static final Point getImageSize(String filePath) {
        // Decodes the bounds only, so no pixel memory is allocated. An undecodable file leaves the
        // size at -1, -1, the same marker returned for an empty path.
        if (TextUtils.isEmpty(filePath)) {
            return new Point(-1, -1);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        Point size = new Point();
        size.set(options.outWidth, options.outHeight);

        return size;
    }

    /**
     * find out image orientation angle.
     */
    public static int readExifRotation(String filePath) {
        // Maps the EXIF orientation tag to a clockwise angle of 0, 90, 180 or 270. Mirrored or
        // other orientations, a missing tag and an unreadable file all give 0.
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    angle = 90;
                }
                break;
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    angle = 270;
                }
                break;
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    angle = 180;
                }
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * 按最大宽高采样解码图片，解码失败时逐步加大采样率重试，并按Exif方向旋转.
     */
    public static final Bitmap decodeSampledBitmap(String filePath) {
        // Returns null for an empty path, or when decoding fails.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Bitmap result = null;
        final int rotate = readExifRotation(filePath);

        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight, which calculateInSampleSize reads next.
        result = BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Retries happen only when decoding throws, typically OutOfMemoryError. A null return from
        // decodeFile is not retried and becomes the result. A third throw is swallowed and leaves
        // result null.
        try {
            result = BitmapFactory.decodeFile(filePath, options);
        } catch (Throwable t) {
            // Each retry doubles the sample size, e.g. 2 becomes 4, then 8.
            options.inSampleSize = options.inSampleSize * 2;
            try {
                result = BitmapFactory.decodeFile(filePath, options);
            } catch (Throwable tt) {
                options.inSampleSize = options.inSampleSize * 2;
                try {
                    result = BitmapFactory.decodeFile(filePath, options);
                } catch (Throwable ttt) {
                }
            }
        }

        // rotateBitmap returns a null input unchanged, so a failed decode stays null here.
        if (rotate > 0) {
            result = rotateBitmap(rotate, result);
        }

        System.gc();
        return result;
    }

    /**
     * mutate() gives the drawable its own state, so the tint does not spread to other drawables
     * loaded from the same resource. DrawableCompat then applies the tint list, which also works
     * below API 21.
     */
    public static Drawable tintMutatedDrawable(Drawable drawable,ColorStateList colors) {
        Drawable tintDrawable = drawable.mutate();
        tintDrawable = DrawableCompat.wrap(tintDrawable);
        DrawableCompat.setTintList(tintDrawable, colors);
        return tintDrawable;
    }

    /**
     * 压缩图片并保存到目标路径，同时复制Exif信息.
     */
    public static boolean compressImage(String filePath, String targetPath) {
        // The result depends only on whether saveBitmap wrote the file. ExifUtils.copyExif runs
        // either way, and its outcome does not change the returned value.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        Bitmap bitmap = decodeSampledBitmap(filePath);
        if (bitmap == null) {
            return false;
        }

        File file = saveBitmap(bitmap, targetPath);
        System.gc();

        ExifUtils.copyExif(filePath, targetPath);
        System.gc();

        return file != null;
    }

    /**
     * @param bitmap 图片对象
     * @return 如果宽或高不大于0，返回null
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        // Crops the centred square whose side is the shorter dimension and paints it through a
        // circular path with an anti-aliased BitmapShader. Pixels outside the circle stay
        // transparent in the ARGB_8888 output. For a 400x300 bitmap the diameter is 300 and the
        // crop starts at (50, 0).
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width > 0 && height > 0) {
            final int diameter = Math.min(width, height);//直径取原图中宽高的最小值

            final Rect outRect = new Rect((width - diameter) / 2, (height - diameter) / 2,
                    (width - diameter) / 2, (height - diameter) / 2);

            final int left = outRect.left;
            final int top = outRect.top;
            final Bitmap output = Bitmap.createBitmap(
                    diameter, diameter,
                    Bitmap.Config.ARGB_8888);

            final Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);

            final Bitmap clipBitmap = Bitmap.createBitmap(
                    bitmap, left, top,
                    diameter, diameter, null, true);

            final Path path = new Path();
            path.addOval(new RectF(0.0f, 0.0f, diameter, diameter), Path.Direction.CW);
            paint.setShader(new BitmapShader(clipBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP));

            canvas.drawPath(path, paint);
            return output;
        }

        return null;
    }

    /**
     * Replaces any existing file at the path and writes a JPEG at quality 80. Returns the file
     * only when compress reports success. Any stream error returns null, for example a missing
     * parent directory, since FileOutputStream does not create one.
     */
    public static File saveBitmap(Bitmap bitmap, String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean succ = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();
            if (succ) {
                return file;
            }
        } catch (Exception exception) {
            // nothing to do
        }

        return null;
    }

    /**
     * Same as the two-argument overload, except the caller chooses the JPEG quality on compress's
     * 0 to 100 scale.
     */
    public static File saveBitmap(Bitmap bitmap, String filePath, int quality) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();

            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean succ = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            if (succ) {
                return file;
            }
        } catch (Exception exception) {
            // nothing to do
        }

        return null;
    }

    /**
     * Scales each axis on its own to exactly width x height, so the aspect ratio changes unless
     * the target matches it. The result then overwrites originFile as a quality-80 JPEG. Going
     * from 2000x1000 to 500x500 uses factors 0.25 and 0.5. originFile must be a decodable image.
     */
    public static File scaleImage(int width, int height, File originFile) {
        Bitmap orgBmp = BitmapFactory.decodeFile(originFile.getAbsolutePath());
        int orgWidth = orgBmp.getWidth();
        int orgHeight = orgBmp.getHeight();
        Matrix matrix = new Matrix();
        float scaleX = ((float) width) / ((float) orgWidth);
        float scaleY = ((float) height) / ((float) orgHeight);
        matrix.postScale(scaleX, scaleY);
        Bitmap newBmp = Bitmap.createBitmap(orgBmp, 0, 0, orgWidth, orgHeight, matrix, true);
        return saveBitmap(newBmp, originFile.getAbsolutePath());
    }

    /**
     * Rotates clockwise with filtering, so 90 turns a 400x300 bitmap into 300x400. A null source
     * is returned as null.
     */
    public static Bitmap rotateBitmap(int rotate, Bitmap src) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        if (src == null) {
            return src;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * 对drawable进行着色
     *
     * @param drawable  原生的drawable
     * @param colorInt  color int类型
     */
    public static Drawable tintDrawable(Drawable drawable, @ColorInt int colorInt) {
        // Wraps the colour in a single-state ColorStateList, so every state gets the same tint.
        // Mutates first, like tintMutatedDrawable.
        Drawable tintDrawable = drawable.mutate();
        tintDrawable = DrawableCompat.wrap(tintDrawable);
        DrawableCompat.setTintList(tintDrawable, ColorStateList.valueOf(colorInt));
        return tintDrawable;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorList) {
        // Unlike the other two tint helpers, this one skips mutate() and tints the drawable as
        // given.
        Drawable tintDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(tintDrawable, colorList);
        return tintDrawable;
    }

}
