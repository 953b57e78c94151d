/*
 * Converts between epoch milliseconds and date strings in several fixed patterns, using the
 * default locale and the device time zone. The public SimpleDateFormat fields are single instances
 * reused by formatShortHour, formatDateTime, the two parse methods, addOneSecond and
 * getTimeDiffParts. The other formatting methods build a new formatter on every call. Most parsing
 * methods turn failures into a neutral result such as 0, an empty string or null entries, but
 * parseMinuteDate lets ParseException reach the caller.
 */
package app.common.util2;

import android.text.TextUtils;

import lib.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class DateUtils {
    /**
     * shortHourPattern keeps only two year digits and always writes the minutes as a literal 00.
     */
    public static final String dateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static final String minutePattern = "yyyy-MM-dd HH:mm";
    public static final String hourPattern = "yyyy-MM-dd HH";
    public static final String shortHourPattern = "yy-MM-dd HH:00";
    public static final String weekdayPattern = "yyyy-MM-dd EEEE";
    public static final String datePattern = "yyyy-MM-dd";

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            DateUtils.dateTimePattern, Locale.getDefault());
    public static final SimpleDateFormat minuteFormat = new SimpleDateFormat(
            DateUtils.minutePattern, Locale.getDefault());
    public static final SimpleDateFormat hourFormat = new SimpleDateFormat(
            DateUtils.hourPattern, Locale.getDefault());
    public static final SimpleDateFormat shortHourFormat =
            new SimpleDateFormat(DateUtils.shortHourPattern, Locale.getDefault());

    public static final SimpleDateFormat weekdayFormat =
            new SimpleDateFormat(DateUtils.weekdayPattern, Locale.getDefault());

    /**
     * 格式化日期
     */
    public static String formatChineseDate(long milliSecond) {
        // Zero or negative input yields an empty string instead of a date near the epoch.
        if (milliSecond <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy年MM月dd日", Locale.getDefault());
        return sdf.format(new Date(milliSecond));
    }

    /**
     * 格式化日期
     */
    public static String formatDate(long milliSecond) {
        // Unlike formatDateOnly, a non-positive value returns the placeholder 无 rather than an
        // empty string; for positive input the two give the same result.
        if (milliSecond <= 0) {
            return "无";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(
            DateUtils.datePattern, Locale.getDefault());
        return sdf.format(new Date(milliSecond));
    }

    /**
     * 格式化日期
     */
    public static String formatDateOnly(long milliSecond) {
        if (milliSecond <= 0) {
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(
                DateUtils.datePattern, Locale.getDefault());
        return sdf.format(new Date(milliSecond));
    }

    /**
     * 格式化日期-时
     */
    public static String formatShortHour(long milliSecond) {
        // There is no guard here, so zero and negative values are formatted like any other
        // instant.
        Date date = new Date(milliSecond);
        return shortHourFormat.format(date);
    }

    /**
     * 格式化日期-秒
     */
    public static String formatDateTime(long milliSecond) {
        try {
            Date date = new Date(milliSecond);
            return dateTimeFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期转换毫秒（精确到小时）
     */
    public static long parseHourToMillis(String time) {
        // Any failure, including null or text that does not start with yyyy-MM-dd HH, returns 0;
        // parse reads only a matching prefix, so trailing text is ignored.
        try {
            return hourFormat.parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 日期转换毫秒（精确到分）
     */
    public static long parseMinuteToMillis(String time) {
        // Same contract as parseHourToMillis, but the input must start with yyyy-MM-dd HH:mm.
        try {
            return minuteFormat.parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 格式化日期-秒
     */
    public static String formatDateTimeSeconds(long milliSecond) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date(milliSecond));
    }

    /**
     * 秒级函数
     */
    public static String addOneSecond(String curDate) {
        String oneSecondLater = "";
        // TextUtils.isEmpty already covers both null and the empty string; empty input or text
        // that fails to parse returns an empty string.
        if (!TextUtils.isEmpty(curDate) && !curDate.equals("")) {
            SimpleDateFormat format = DateUtils.dateTimeFormat;
            try {
                Date date = format.parse(curDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.add carries into the higher fields, so a time ending in :59 moves on to
                // the next minute.
                calendar.add(Calendar.SECOND, 1);
                oneSecondLater = format.format(calendar.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return oneSecondLater;
    }

    /**
     * 毫秒级（beginTime到endTime时间差）：xxD xxH xxM xxS 转化为 天|小时|分钟|秒
     * 返回格式：new String[]{日,小时,分钟,秒}
     */
    public static String[] getTimeDiffParts(String beginTime, String endTime) {
        // The entries stay null unless both times parse and the end is strictly after the begin,
        // so callers get four nulls for empty, unparsable or reversed input.
        String[] diffTime = new String[4];

        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            return diffTime;
        }

        long diff;
        long days;
        long hours;
        long minutes;
        long seconds;

        SimpleDateFormat format = DateUtils.dateTimeFormat;
        try {
            // Both times must be given to the second.
            diff = format.parse(endTime).getTime()
                    - format.parse(beginTime).getTime();

            if (diff > 0) {
                // Each part removes the larger units first. For example, a diff of 90061000 ms
                // gives 1 day (86400000), leaving 3661000, which gives 1 hour, 1 minute and 1
                // second. Milliseconds below a second are dropped.
                days = diff / (1000 * 60 * 60 * 24);
                hours = (diff - (days * (1000 * 60 * 60 * 24)))
                        / (1000 * 60 * 60);
                minutes = (diff - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)))
                        / (1000 * 60);
                seconds = (diff - (days * (1000 * 60 * 60 * 24)) - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60)))
                        / 1000;

                diffTime[0] = String.valueOf(days);
                diffTime[1] = String.valueOf(hours);
                diffTime[2] = String.valueOf(minutes);
                diffTime[3] = String.valueOf(seconds);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffTime;
    }

    /**
     * 获取Date对象（yyyy-MM-dd HH:mm）
     */
    public static Date parseMinuteDate(String str) throws ParseException {
        // Empty or null input returns null; text that does not start with yyyy-MM-dd HH:mm throws
        // ParseException to the caller.
        if (StringUtils.isEmpty(str)) {
            return null;
        }

        // This formatter is built with the implicit default locale and is not one of the shared
        // fields.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long timeStamp = dateFormat.parse(str).getTime();
        return new Date(timeStamp);
    }


    /**
     * Replaces slashes with dashes and pads a one-digit month. If the last dash sits exactly two
     * characters after the first, the single character between them is the month, and a 0 is
     * inserted after the first dash. A one-digit day is left as it is, and null or empty input
     * returns an empty string.
     */
    public static String normalizeDate(String strDate) {
        String lastDate = "";
        if (null != strDate && !strDate.equals("")) {
            lastDate = strDate;
            // yyyy/MM/dd
            if (lastDate.contains("/"))
                lastDate = lastDate.replace("/", "-");
            // [yyyy-M-dd]
            if ((lastDate.lastIndexOf("-") - lastDate.indexOf("-")) == 2) {
                // Splits at the first dash: the head keeps the year and the dash, and the tail
                // starts with the month and gets the 0 prefix.
                String curLastDate = lastDate.substring(0, lastDate.indexOf("-") + 1);
                String curLastCha = "0" + lastDate.substring(lastDate.indexOf("-") + 1, lastDate.length());
                lastDate = curLastDate + curLastCha;
            }
        }
        return lastDate;
    }

    /** millis in the given pattern */
    public static String formatDate(long milliSecond, String pattern) {
        // An invalid pattern throws IllegalArgumentException to the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliSecond));
    }

    /**
     * Goes through formatDate, so the same pattern rules apply to the current clock time.
     */
    public static String formatCurrentTime(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
