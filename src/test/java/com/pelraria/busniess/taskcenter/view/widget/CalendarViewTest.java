/*
 * Checks how CalendarView maps touches to days and how WeekView colours the weekend, driving both
 * views directly without a parent. touch() feeds a down and an up straight to onTouchEvent. The
 * listener records the day of every tap that lands on a date.
 */
package com.pelraria.busniess.taskcenter.view.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelraria.busniess.taskcenter.bean.DateInfo;
import com.pelraria.busniess.taskcenter.bean.SignCalendarBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void touch(View view, float downX, float upX, float y) {
        // Both events have time 0 and the same y, so only a change in x separates a drag from a
        // tap.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, upX, y, 0));
    }

    @Test
    public void tapsMapToTheDayUnderThemAndDragsAreIgnored() {
        final List<String> taps = new ArrayList<>();
        CalendarView view = new CalendarView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        view.setMonth(2026, 0, 5);
        view.setOnItemDayClick(new CalendarView.OnDayClickListener() {
            @Override
            public void onDayClick(DateInfo dateInfo, SignCalendarBean bean) {
                taps.add(dateInfo.getDay());
            }
        });
        // 284 px wide (the default screen less 36dp): 40 px cells; 70 px rows under a 13 px badge band.
        // January 2026 starts on a Thursday, column 4.
        // Taps before day 1 or past day 31 and drags give nothing; the badge band counts as row 0.
        touch(view, 180, 180, 50);
        // The first touch, at column 4 of row 0, gave day 1. x 140 is column 3, before Thursday's
        // day 1, so it gives nothing.
        touch(view, 140, 140, 50);
        // Column 6 of row 4 is cell 4 * 7 + 6 = 34, which is day 34 − 4 + 1 = 31.
        touch(view, 260, 260, 13 + 4 * 70 + 35);
        // Column 0 of row 5 is cell 35, which would be day 32, past the end of January, so nothing
        // is reported.
        touch(view, 20, 20, 13 + 5 * 70 + 35);
        // Moving from x 180 to x 200 between down and up counts as a drag.
        touch(view, 180, 200, 50);
        // y 2 lies in the badge band and is read as row 0, so column 4 gives day 1 again.
        touch(view, 180, 180, 2);
        assertEquals("[1, 31, 1]", taps.toString());
    }

    /** Whether a drawn pixel of the colour lies in the column of the seven. */
    private static boolean inColumn(android.graphics.Bitmap bitmap, int column, int color) {
        // Each of the seven columns is 100 px wide in the 700 px bitmap. A pixel matches when it
        // is not fully transparent and its RGB equals the colour's, whatever its alpha.
        for (int x = column * 100; x < column * 100 + 100; x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (pixel >>> 24 > 0 && (pixel & 0xFFFFFF) == (color & 0xFFFFFF)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theWeekRowDrawsTheWeekendInThePromptColour() {
        WeekView week = new WeekView(activity, null);
        // Laying out at 700 by 80 gives the parentless view a size, so drawing it fills the
        // bitmap.
        week.layout(0, 0, 700, 80);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(700, 80, android.graphics.Bitmap.Config.ARGB_8888);
        week.draw(new android.graphics.Canvas(bitmap));
        int prompt = 0xFFFF6A2B;
        int normal = 0xFF333333;
        // Columns 0 and 6 must hold the prompt colour. Column 3 must hold the normal colour and
        // none of the prompt colour.
        assertEquals(true, inColumn(bitmap, 0, prompt) && inColumn(bitmap, 6, prompt));
        assertEquals(true, inColumn(bitmap, 3, normal) && !inColumn(bitmap, 3, prompt));
    }
}
