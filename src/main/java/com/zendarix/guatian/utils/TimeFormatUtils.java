/*
 * Formats millisecond timestamps as dates or as relative Chinese labels, with calendar days taken
 * in the default time zone.
 */
package com.zendarix.guatian.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * @return "yyyy-MM-dd"
     */
    public static String getData(long time) {
        // Formatted with the Chinese locale, e.g. 2020-03-05.
        return format("yyyy-MM-dd", time);
    }

    /**
     * 相对时间：刚刚、x分钟前、x小时前（今天内）、昨天、MM-dd（今年）、yyyy-MM-dd
     */
    public static String getFormatTimeString(long time, long now) {
        long diff = now - time;
        // A future time gives a negative diff and is also shown as 刚刚.
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        // Hours are only shown for the same calendar day. Now 00:30 with time 23:50 the day before
        // is within an hour, so it gives 40分钟前. At 01:30 the day difference is 1, which gives 昨天.
        int days = dayDiff(time, now);
        if (days == 0) return diff / HOUR + "小时前";
        if (days == 1) return "昨天";
        // Two or more days back in the same year shows only month and day.
        if (sameYear(time, now)) return format("MM-dd", time);
        return format("yyyy-MM-dd", time);
    }

    /**
     * 卡片上的时间：刚刚、x分钟前、今天HH:mm、昨天HH:mm、MM-dd HH:mm（今年）、yyyy-MM-dd
     */
    public static String getFormatTimeStringV2(long time, long now) {
        long diff = now - time;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        int days = dayDiff(time, now);
        if (days == 0) return "今天" + format("HH:mm", time);
        if (days == 1) return "昨天" + format("HH:mm", time);
        if (sameYear(time, now)) return format("MM-dd HH:mm", time);
        return format("yyyy-MM-dd", time);
    }

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat on each call keeps these static methods usable from any thread,
        // because SimpleDateFormat itself is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * now所在日与time所在日相差的天数
     */
    private static int dayDiff(long time, long now) {
        // Both times are moved to local midnight first, so 23:59 and 00:01 on the next day count
        // as one day apart.
        return (int) ((startOfDay(now) - startOfDay(time)) / (24 * HOUR));
    }

    private static long startOfDay(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Compares calendar years in the default time zone.
     */
    private static boolean sameYear(long time, long now) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(time);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(now);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR);
    }
}
