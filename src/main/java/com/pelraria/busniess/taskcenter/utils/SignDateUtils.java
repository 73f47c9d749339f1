/*
 * Calendar arithmetic for the sign-in calendar. Each method builds a fresh Calendar in the default
 * time zone and reads one field back. calendar() builds it from a year, a zero-based month and a
 * day, and monthOf() builds it from epoch millis. The [year, month] pairs from getMonthDate and
 * getPreviousMonthDate go straight into getDaysOfMonth and getFirstDayOfWeek, so the month stays
 * zero-based throughout.
 */
package com.pelraria.busniess.taskcenter.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** 签到日历的日期计算，月份从0开始 */
public class SignDateUtils {

    /** 服务端签到日期的格式 */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the result is midnight of the given day rather
        // than now's hour and minute.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** 某日零点的毫秒数 */
    public static long getTimeInMillis(int year, int month, int day) {
        return calendar(year, month, day).getTimeInMillis();
    }

    public static String formatDate(long millis) {
        return DATE_FORMAT.format(new Date(millis));
    }

    /** 某月的天数 */
    public static int getDaysOfMonth(int year, int month) {
        // getActualMaximum accounts for leap years: year 2024, month 1 gives 29, and year 2023,
        // month 1 gives 28.
        return calendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 某月1日是星期几：星期日为1，星期六为7 */
    public static int getFirstDayOfWeek(int year, int month) {
        return calendar(year, month, 1).get(Calendar.DAY_OF_WEEK);
    }

    /** 该时间所在的月：[年, 月] */
    public static int[] getMonthDate(long millis) {
        return monthOf(millis, 0);
    }

    /** 该时间的上一个月：[年, 月] */
    public static int[] getPreviousMonthDate(long millis) {
        return monthOf(millis, -1);
    }

    private static int[] monthOf(long millis, int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Stepping back crosses years: any time in January 2024 gives [2023, 11].
        calendar.add(Calendar.MONTH, offset);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)};
    }
}
