/*
 * Plain holder for one calendar day. SignCalendarManager looks up the day's sign-in state by its
 * formatTime string, so that text must match the date keys in the sign-in response exactly for a
 * day to show any state.
 */
package com.pelraria.busniess.taskcenter.bean;

/** 签到日历中的一天 */
public class DateInfo {

    /** [年, 月(从0开始), 日] */
    private int[] dateArray;
    private long time;
    /** yyyy-MM-dd，与服务端签到日期对应 */
    private String formatTime;
    private String day;
    private boolean isToday;

    public void setDateArray(int[] dateArray) {
        this.dateArray = dateArray;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setIsToday(boolean isToday) {
        this.isToday = isToday;
    }
}
