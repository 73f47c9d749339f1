/*
 * Checks whether a timestamp falls on today's date by comparing year and day of year, both taken
 * in the default time zone.
 */
package com.pelraria.lib.common.utils;

import java.util.Calendar;

/** 时间工具 */
public class TimeUtils {

    /** 是否与当前时间在同一天 */
    public static boolean isToday(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }
}
