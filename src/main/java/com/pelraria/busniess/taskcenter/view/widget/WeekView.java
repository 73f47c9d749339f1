/*
 * Draws the seven weekday headings, Sunday first, in seven equal columns matching the split
 * CalendarView uses, with the first and last headings in the prompt colour.
 */
package com.pelraria.busniess.taskcenter.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.pelraria.happymonkey.R;

public class WeekView extends View {

    private String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
    private Paint paint;
    private int normalColor;
    private int promptColor;
    private int textSize = 13;
    private DisplayMetrics dm;

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalColor = ContextCompat.getColor(context, R.color.calendar_week_txt_normal_color);
        promptColor = ContextCompat.getColor(context, R.color.calendar_week_txt_prompt_color);
        dm = getResources().getDisplayMetrics();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        // The size is 13 scaled by scaledDensity, so it follows the user's font scale like sp.
        paint.setTextSize(textSize * dm.scaledDensity);
        int cellWidth = (int) (width / 7f);
        for (int i = 0; i < weeks.length; i++) {
            if (i == 0 || i == (weeks.length - 1)) {
                paint.setColor(promptColor);
            } else {
                paint.setColor(normalColor);
            }
            // x centres each word in its column. Since ascent is negative, subtracting half of
            // ascent plus descent centres the text vertically.
            canvas.drawText(weeks[i], i * cellWidth + (cellWidth - paint.measureText(weeks[i])) / 2f, height / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }
}
