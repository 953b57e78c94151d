/*
 * Copies a fixed set of EXIF tags from one image file to another on disk. openExif reads a file's
 * EXIF block into an ExifInterface, or gives null after logging an IOException. copyExifAttributes
 * opens the target itself, copies each listed tag whose source value is non-empty, then writes the
 * result back to the target file. copyExif chains the two by path. Read and save failures are
 * printed and swallowed, so callers get no signal when nothing was copied.
 */
package app.flutter.common;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class ExifUtils {

    /**
     * Returns null rather than throwing when the file cannot be read as EXIF, so every caller has
     * to null-check the result.
     */
    public static ExifInterface openExif(String file) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exif;
    }

    /**
     * filePath is the file that gets written; exif is the already opened source. If either side is
     * null the method does nothing at all, including no save, so the target file stays untouched.
     */
    public static void copyExifAttributes(String filePath, ExifInterface exif) {
        ExifInterface targetExif = openExif(filePath);
        if (targetExif != null && exif != null) {
            // Every tag follows the same rule. TextUtils.isEmpty is true for both null and "", so
            // a tag the source lacks is skipped and the target keeps whatever value it already
            // had, instead of having it cleared.
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_F_NUMBER))) {
                targetExif.setAttribute(ExifInterface.TAG_F_NUMBER, exif.getAttribute(ExifInterface.TAG_F_NUMBER));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_DATETIME))) {
                targetExif.setAttribute(ExifInterface.TAG_DATETIME, exif.getAttribute(ExifInterface.TAG_DATETIME));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
                targetExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, exif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_FLASH))) {
                targetExif.setAttribute(ExifInterface.TAG_FLASH, exif.getAttribute(ExifInterface.TAG_FLASH));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
                targetExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE, exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF, exif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, exif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
                targetExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
            }
            // The image length and width tags are copied as the source recorded them; nothing here
            // measures the target image.
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))) {
                targetExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))) {
                targetExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS))) {
                targetExif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_MAKE))) {
                targetExif.setAttribute(ExifInterface.TAG_MAKE, exif.getAttribute(ExifInterface.TAG_MAKE));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_MODEL))) {
                targetExif.setAttribute(ExifInterface.TAG_MODEL, exif.getAttribute(ExifInterface.TAG_MODEL));
            }
            // The orientation tag moves across unchanged, so the target carries the source's
            // rotation flag.
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                targetExif.setAttribute(ExifInterface.TAG_ORIENTATION, exif.getAttribute(ExifInterface.TAG_ORIENTATION));
            }
            if (!TextUtils.isEmpty(exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
                targetExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, exif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
            }
            // setAttribute only changes the in-memory copy; saveAttributes is what rewrites the
            // file at filePath. A failure here is only printed, and the file may keep its old
            // tags.
            try {
                targetExif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If srcFile cannot be read, openExif gives null and outFile is left unchanged.
     */
    public static void copyExif(String srcFile, String outFile) {
        // The argument order is swapped on purpose: copyExifAttributes takes the target path first
        // and the opened source second. If outFile cannot be opened, nothing is written either.
        ExifUtils.copyExifAttributes(outFile, ExifUtils.openExif(srcFile));
    }

}
