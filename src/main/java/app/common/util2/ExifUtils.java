/*
 * Copies a fixed set of EXIF tags from one image file to another. copyExifFromPath opens the
 * source and passes it to copyExifAttributes. That method opens the target, copies each listed tag
 * that is non-empty in the source, and writes the target with a single saveAttributes call at the
 * end. If openExif cannot open either file the copy does nothing, and a failed save is only
 * printed, so the caller gets no signal either way.
 */
package app.common.util2;

import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class ExifUtils {

    /**
     * An IOException is printed and turned into null, so every caller must check the result.
     */
    public static ExifInterface openExif(String path) {
        try {
            return new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void copyExifFromPath(String pathFrom, String pathTo) {
        // The source is read before the target is opened; a source that fails to open leaves the
        // target untouched.
        final ExifInterface exifFrom = openExif(pathFrom);
        copyExifAttributes(pathTo, exifFrom);
    }

    /**
     * Takes a source that is already open, so its tags can be read before the file they came from
     * is replaced, and then copied to the new file.
     */
    public static void copyExifAttributes(String pathTo, final ExifInterface exifFrom) {
        final ExifInterface exifTo = openExif(pathTo);
        // If either side failed to open, the copy ends here without touching the target file.
        if (exifFrom == null || exifTo == null) {
            return;
        }
        // 光圈
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_F_NUMBER))) {
            // Tags that are missing or empty in the source are skipped, so the target keeps its
            // own value for them instead of having it cleared.
            exifTo.setAttribute(ExifInterface.TAG_F_NUMBER,
                exifFrom.getAttribute(ExifInterface.TAG_F_NUMBER));
        }
        // 日期时间
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_DATETIME))) {
            exifTo.setAttribute(ExifInterface.TAG_DATETIME,
                exifFrom.getAttribute(ExifInterface.TAG_DATETIME));
        }
        // 快门速度
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_EXPOSURE_TIME))) {
            exifTo.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                exifFrom.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
        }
        // 传感器闪光
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_FLASH))) {
            exifTo.setAttribute(ExifInterface.TAG_FLASH,
                exifFrom.getAttribute(ExifInterface.TAG_FLASH));
        }
        // 焦距
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_FOCAL_LENGTH))) {
            exifTo.setAttribute(ExifInterface.TAG_FOCAL_LENGTH,
                exifFrom.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
        }
        // 海拔
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_ALTITUDE))) {
            // Each value and its _REF partner are copied by separate checks, so a source that
            // holds only one of the pair updates only that one on the target.
            exifTo.setAttribute(ExifInterface.TAG_GPS_ALTITUDE,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
        }
        // 参考海拔
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF))) {
            exifTo.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
        }
        // GPS 日期戳
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_DATESTAMP))) {
            exifTo.setAttribute(ExifInterface.TAG_GPS_DATESTAMP,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
        }
        // 纬度
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_LATITUDE))) {
            // Latitude and longitude are copied as raw attribute strings, so their rational text
            // passes through unchanged.
            exifTo.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        }
        // 南北纬
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))) {
            exifTo.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        }
        // 经度
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))) {
            exifTo.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        }
        // 东西经
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))) {
            exifTo.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        }
        // GPS 处理方法
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD))) {
            exifTo.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
        }
        // UTC
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP))) {
            exifTo.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP,
                exifFrom.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
        }
        // 图像长度
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_IMAGE_LENGTH))) {
            // The target takes the dimensions recorded in the source and loses its own recorded
            // values.
            exifTo.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,
                exifFrom.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
        }
        // 图像宽度
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_IMAGE_WIDTH))) {
            exifTo.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
                exifFrom.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
        }
        // ISO感光度
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS))) {
            exifTo.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS,
                exifFrom.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
        }
        // 设备生产商
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_MAKE))) {
            exifTo.setAttribute(ExifInterface.TAG_MAKE,
                exifFrom.getAttribute(ExifInterface.TAG_MAKE));
        }
        // 设备型号
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_MODEL))) {
            exifTo.setAttribute(ExifInterface.TAG_MODEL,
                exifFrom.getAttribute(ExifInterface.TAG_MODEL));
        }
        // 方向
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_ORIENTATION))) {
            // Copying orientation carries over the source's rotation flag, which viewers apply
            // when they display the target.
            exifTo.setAttribute(ExifInterface.TAG_ORIENTATION,
                exifFrom.getAttribute(ExifInterface.TAG_ORIENTATION));
        }
        // 白平衡
        if (!TextUtils.isEmpty(exifFrom.getAttribute(ExifInterface.TAG_WHITE_BALANCE))) {
            exifTo.setAttribute(ExifInterface.TAG_WHITE_BALANCE,
                exifFrom.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
        }
        try {
            // The setAttribute calls above only change the copy held in memory, and the file is
            // rewritten here. An IOException is printed and not reported to the caller.
            exifTo.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
