/*
 * Supplies three CalendarView pages for the sign-in calendar, starting at the month in startDate.
 * Each bind works out that page's year, month and row count and passes them to the view. Day
 * clicks go to the listener given to the constructor.
 */
package com.pelraria.busniess.taskcenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelraria.busniess.taskcenter.utils.SignDateUtils;
import com.pelraria.busniess.taskcenter.view.widget.CalendarView;

/** 签到日历的三个月份页，每页一个 CalendarView，从 startDate 所在月起 */
public class SignCalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final CalendarView.OnDayClickListener listener;
    /** 第一页的 [年, 月]，数据到达前为上个月，第二页即本月 */
    private int[] startDate = SignDateUtils.getPreviousMonthDate(System.currentTimeMillis());

    public SignCalendarAdapter(Context context, CalendarView.OnDayClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public int[] getStartDate() {
        return startDate;
    }

    public void setStartDate(int[] startDate) {
        this.startDate = startDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CalendarView view = new CalendarView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnItemDayClick(listener);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The month index is zero based and rolls into the next year: with startDate [Y, 11],
        // position 1 gives month 12, so the year becomes Y+1 and the month 0.
        int month = startDate[1] + position;
        int year = startDate[0] + month / 12;
        month = month % 12;
        // 1日前的空格加上当月天数，按每行7天向上取整
        int rows = (SignDateUtils.getFirstDayOfWeek(year, month) - 1 + SignDateUtils.getDaysOfMonth(year, month) + 6) / 7;
        CalendarView view = (CalendarView) holder.itemView;
        view.setMonth(year, month, rows);
        view.invalidate();
    }

    @Override
    public int getItemCount() {
        // Always three pages, so a new startDate shifts the whole window instead of adding pages.
        return 3;
    }
}
