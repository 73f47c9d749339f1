/*
 * Draws one month of the sign-in calendar as a grid of seven columns, with an icon, a reward
 * number or badge, and a day label in each cell. Each day's state is looked up from
 * SignCalendarManager.getSignBean at draw time and at tap time, so a bean changed elsewhere shows
 * on the next redraw. setMonth must run before drawing or tapping, because it fills dayList, sizes
 * the view and sets cellWidth. onDraw and handleTap share the same grid math built from
 * firstDayOffset, cellWidth, cellHeight and redBgOffset, so one must change with the other. A tap
 * on a day cell is passed to OnDayClickListener, and then the view redraws.
 */
package com.pelraria.busniess.taskcenter.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelraria.business.utils.DimenUtils;
import com.pelraria.busniess.taskcenter.bean.DateInfo;
import com.pelraria.busniess.taskcenter.bean.SignCalendarBean;
import com.pelraria.busniess.taskcenter.manager.SignCalendarManager;
import com.pelraria.busniess.taskcenter.utils.SignDateUtils;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.DensityUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 签到日历中的月份显示的组件
 */
public class CalendarView extends View {

    /**
     * 用于回调点击了月份哪天
     */
    public interface OnDayClickListener {
        /**
         * bean is whatever SignCalendarManager.getSignBean returns for the day and can be null
         * when that day has no data.
         */
        void onDayClick(DateInfo dateInfo, SignCalendarBean bean);
    }

    private int shownYear;// 显示日历的年
    private int shownMonth;// 显示日历的月

    private int todayYear;// 系统今日日期的年
    private int todayMonth;// 系统今日日期的月
    private int todayDay;// 系统今日日期的日
    private long todayMillis;// 系统今日日期的毫秒数

    private Paint dayPaint;// 画图标下方的日期文字使用
    private Paint countPaint;// 画较大奖励数字及"未签"时使用
    private Paint bonusPaint;//画奖励时使用
    private Paint goalPaint;// 画奖励具体数字使用
    private Paint bitmapPaint;// 画图标时使用

    private int cellWidth;// 画时间的单元格宽
    private int cellHeight;// 画时间的单元格高

    private int dateTextSize;// 画日期汉字大小
    /**
     * Size of the goal numbers below 1000, larger than the 11dp used for the other texts.
     */
    private int goalTextSize;
    private int verticalOffset;

    private int dateMargin;// 日期与图标间的边距
    private int iconMargin;// 图标半边长，也用作顶部偏移

    private int dayCount;// 显示日历的年月的天数
    private int firstDayOffset;// 显示日历的年月第一天是星期几

    private Bitmap giftGrayIcon;// 已领取礼物图标
    private Bitmap giftLightIcon;// 未领取礼物图标
    private Bitmap grayDotIcon;// 已签到图标
    private Bitmap unsignIcon;// 未签到图标
    private Bitmap videoIcon;// 可领取奖励的视频图标
    private Bitmap redBgIcon;// 奖励数字的红色背景图标
    /**
     * Extra space at the top of the view, so the badge above the first row fits; set in
     * loadBitmaps.
     */
    private int redBgOffset;

    /**
     * Finger position at ACTION_DOWN, compared with ACTION_UP to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    private List<DateInfo> dayList = new ArrayList<>();// 存储月份的情况
    private OnDayClickListener listener;
    /**
     * Downward shift of the goal number on gift icons, so it sits lower than on the other icons.
     */
    private int goalOffset;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    //================================================================
    //初始化画笔
    //================================================================
    private void initPaints(Context context) {
        // Rows have a fixed height; cellWidth is only set in setMonth, so it stays 0 until then.
        cellHeight = DensityUtils.dp2px(context, 70);
        dateMargin = DensityUtils.dp2px(context, 4);
        goalOffset = DensityUtils.dp2px(context, 5);
        verticalOffset = -DensityUtils.dp2px(context, DimenUtils.dp2px(9));
        dateTextSize = DensityUtils.dp2px(context, 11);
        goalTextSize = DensityUtils.dp2px(context, 13);
        iconMargin = DensityUtils.dp2px(getContext(), 20);

        dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dayPaint.setTextSize(dateTextSize);
        dayPaint.setTextAlign(Paint.Align.CENTER);

        goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        goalPaint.setTextSize(goalTextSize);
        goalPaint.setTextAlign(Paint.Align.CENTER);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setTextSize(dateTextSize);
        countPaint.setTextAlign(Paint.Align.CENTER);
        // Letter spacing exists only from API 21; older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            countPaint.setLetterSpacing(-0.05f);
        }

        // It copies countPaint's antialiasing, centre alignment and spacing, then gets its own 9dp
        // size and white colour for text on the red badge.
        bonusPaint = new Paint(countPaint);
        bonusPaint.setTextSize(DensityUtils.dp2px(context, 9));
        bonusPaint.setColor(ContextCompat.getColor(getContext(), com.pelraria.business.R.color.white));

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setFilterBitmap(true);

        // Today's date is read once, when the view is built; addDay compares each day against
        // these fields.
        Calendar calendar = Calendar.getInstance();
        this.todayYear = calendar.get(Calendar.YEAR);
        this.todayMonth = calendar.get(Calendar.MONTH);
        this.todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        todayMillis = SignDateUtils.getTimeInMillis(todayYear, todayMonth, todayDay);

        loadBitmaps();
    }

    private void loadBitmaps() {
        // All five day icons share one square of twice iconMargin, which is 40dp.
        int iconWidth = iconMargin*2;
        int iconHeight = iconWidth;
        Bitmap giftGray = BitmapFactory.decodeResource(getResources(), R.drawable.check_in_gift_gray);
        Bitmap giftLight = BitmapFactory.decodeResource(getResources(), R.drawable.check_in_gift_light);
        Bitmap grayDot = BitmapFactory.decodeResource(getResources(), R.drawable.check_in_gray);
        Bitmap unsign = BitmapFactory.decodeResource(getResources(), R.drawable.un_sign_icon);
        Bitmap video = BitmapFactory.decodeResource(getResources(), R.drawable.check_in_video);
        Bitmap redBg = BitmapFactory.decodeResource(getResources(), R.drawable.check_in_red_bg);

        // 将图标缩放到统一尺寸
        giftGrayIcon = scaleBitmap(giftGray, iconWidth, iconHeight);
        giftLightIcon = scaleBitmap(giftLight, iconWidth, iconHeight);
        grayDotIcon = scaleBitmap(grayDot, iconWidth, iconHeight);
        unsignIcon = scaleBitmap(unsign, iconWidth, iconHeight);
        videoIcon = scaleBitmap(video, iconWidth, iconHeight);
        redBgIcon = scaleBitmap(redBg, DimenUtils.dp2px(32), DimenUtils.dp2px(16));
        // The badge sits above a first-row icon and overlaps it by 3dp, so its height minus 3dp is
        // the space reserved on top. drawDay adds it to each icon centre, setMonth adds it to the
        // height, and handleTap subtracts it.
        redBgOffset = redBgIcon.getHeight() - DimenUtils.dp2px(3);
    }
    //================================================================
    //初始化画笔结束
    //================================================================

    private void drawDay(Canvas canvas, DateInfo date, int row, int col) {
        String day = date.getDay();
        // x is the column centre; for example, with cellWidth 100 and col 2 it is 250.
        float x = col * cellWidth + cellWidth / 2f;
        // y is the icon's vertical centre: the row's top plus half an icon plus the top space for
        // the badge.
        float y = row * cellHeight + iconMargin + redBgOffset;

        SignCalendarBean signCalendarBean = SignCalendarManager.getInstance().getSignBean(date);
        // A day with no bean is drawn as type 2 with goal 0, which gives the gray dot and, through
        // the goal-0 branch, the fixed text.
        if(signCalendarBean == null) {
            signCalendarBean = new SignCalendarBean();
            signCalendarBean.setType(2);
            signCalendarBean.setGoal(0);
        }

        Bitmap icon = null;
        int iconType = signCalendarBean.getType();
        boolean needGoalTxtOffset = false;
        boolean needRedBg = false;
        // The paints are shared by all cells and keep the colour of the last cell drawn, so each
        // branch sets its colours before anything is drawn.
        switch (iconType) {
            case 2:// 已签到
                icon = grayDotIcon;
                goalPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_hint_color));
                countPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_hint_color));
                dayPaint.setColor(ContextCompat.getColor(getContext(), R.color.checkIn_date_txt_hint_color));
                break;
            case 1:// 已领取礼物
                icon = giftGrayIcon;
                goalPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_hint_color));
                countPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_hint_color));
                dayPaint.setColor(ContextCompat.getColor(getContext(), R.color.checkIn_date_txt_hint_color));
                needGoalTxtOffset = true;
                break;
            case 8:// 未签到
                icon = unsignIcon;
                goalPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_normal_color1));
                countPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_normal_color));
                dayPaint.setColor(ContextCompat.getColor(getContext(), R.color.checkIn_date_txt_color));
                break;
            case 4:// 未领取礼物
                icon = giftLightIcon;
                goalPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_normal_color));
                countPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_normal_color));
                dayPaint.setColor(ContextCompat.getColor(getContext(), R.color.checkIn_date_txt_color));
                needGoalTxtOffset = true;
                break;
            case 16:// 可领取奖励
                icon = videoIcon;
                needRedBg = true;
                // The badge is drawn first, centred so that its bottom is 3dp below the icon's
                // top. The icon drawn next covers that overlap.
                drawBadge(canvas, redBgIcon, x, y - redBgIcon.getHeight() / 2 - grayDotIcon.getHeight()/2 + DimenUtils.dp2px(3));
                countPaint.setColor(ContextCompat.getColor(getContext(), R.color.checkIn_normal_color));
                dayPaint.setColor(ContextCompat.getColor(getContext(), R.color.checkIn_date_txt_color));
                break;

            default:break;
        }
        drawIcon(canvas, icon, x, y);
        int goal = signCalendarBean.getGoal();
        if (needRedBg) {
            Paint.FontMetrics metrics = bonusPaint.getFontMetrics();
            // Adding half the font box height minus the bottom metric centres the text vertically
            // on y.
            float baseline = y + (metrics.bottom - metrics.top) / 2f - metrics.bottom;
            // The "+goal" text is drawn in white on the red badge, centred on it.
            canvas.drawText("+" + goal, x, baseline - grayDotIcon.getHeight()/2 - redBgIcon.getHeight()/2 + DimenUtils.dp2px(3), bonusPaint);
        } else {
            // Goals from 1 to 999 use the 13dp goalPaint, and goals of 1000 or more use the
            // smaller 11dp countPaint.
            if (goal > 0 && goal < 1000) {
                Paint.FontMetrics metrics = goalPaint.getFontMetrics();
                float baseline = y + (metrics.bottom - metrics.top) / 2f - metrics.bottom;
                // Only the gift types 1 and 4 set this flag.
                if (needGoalTxtOffset) {
                    baseline += goalOffset;
                }
                canvas.drawText(String.valueOf(goal), x, baseline, goalPaint);
            } else if (goal >= 1000) {
                Paint.FontMetrics metrics = countPaint.getFontMetrics();
                float baseline = y + (metrics.bottom - metrics.top) / 2f - metrics.bottom;
                if (needGoalTxtOffset) {
                    baseline += goalOffset;
                }
                canvas.drawText(String.valueOf(goal), x, baseline, countPaint);
            } else {
                // A goal of zero or less shows fixed text in the hint colour. Its baseline comes
                // from goalPaint's metrics, but it is drawn with countPaint.
                countPaint.setColor(ContextCompat.getColor(getContext(), R.color.goal_txt_hint_color));
                Paint.FontMetrics metrics = goalPaint.getFontMetrics();
                float baseline = y + (metrics.bottom - metrics.top) / 2f - metrics.bottom;
                if (needGoalTxtOffset) {
                    baseline += goalOffset;
                }
                canvas.drawText("未签", x, baseline, countPaint);
            }
        }

        // On today, the label replaces the day number and its colour overrides the one from the
        // switch, unless the day is of type 16.
        if (date.isToday() && signCalendarBean.getType() != 16) {
            dayPaint.setColor(ContextCompat.getColor(getContext(), R.color.task_center_task_reward));
            day = "今日已签";
        }
        Paint.FontMetrics dayMetrics = dayPaint.getFontMetrics();
        float dayBaselineOffset = (dayMetrics.bottom - dayMetrics.top) / 2f - dayMetrics.bottom;
        // The label is centred dateMargin (4dp) plus half the text size below the icon's bottom
        // edge.
        canvas.drawText(day, x, y + dateMargin + dateTextSize / 2f + iconMargin + dayBaselineOffset, dayPaint);
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        // Every icon was scaled to the same 40dp square, so unsignIcon's size gives the box for
        // whichever icon is passed.
        float left = x - unsignIcon.getWidth() / 2f;
        float top = y - unsignIcon.getHeight() / 2f;
        float right = x + unsignIcon.getWidth() / 2f;
        float bottom = y + unsignIcon.getHeight() / 2f;
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawBitmap(icon, null, rectF, bitmapPaint);
    }

    private void drawBadge(Canvas canvas, Bitmap icon, float x, float y) {
        // The rectangle uses the badge's own 32x16dp size, centred on (x, y).
        float left = x - redBgIcon.getWidth() / 2f;
        float top = y - redBgIcon.getHeight() / 2f;
        float right = x + redBgIcon.getWidth() / 2f;
        float bottom = y + redBgIcon.getHeight() / 2f;
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawBitmap(icon, null, rectF, bitmapPaint);
    }

    /**
     * @param date 为[年,月,日]组合
     */
    private void addDay(int[] date) {
        // date is [year, 0-based month, day], the same month numbering as Calendar.MONTH, so the
        // today test compares like with like.
        DateInfo dateInfo = new DateInfo();
        dateInfo.setDateArray(date);
        dateInfo.setTime(SignDateUtils.getTimeInMillis(date[0], date[1], date[2]));
        dateInfo.setFormatTime(SignDateUtils.formatDate(dateInfo.getTime()));
        dateInfo.setDay(String.valueOf(date[2]));
        if ((date[0] == todayYear) && (date[1] == todayMonth) && (date[2] == todayDay)) {
            dateInfo.setIsToday(true);
        } else {
            dateInfo.setIsToday(false);
        }
        dayList.add(dateInfo);
    }

    /**
     * 设置显示日历的月份
     *
     * @param year     年
     * @param month    月(从0开始)
     * @param rowCount 显示的月需要行数
     */
    public void setMonth(int year, int month, int rowCount) {
        // Clearing first keeps a reused view from adding a second month's days to the old ones.
        dayList.clear();
        updateMonthInfo(year, month);
        for (int i = 0; i < dayCount; i++) {
            addDay(new int[]{shownYear, shownMonth, i + 1});
        }
        // getLayoutParams must not be null here, so the view has to have layout params from
        // inflation or its parent first.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(36);
        // The height is the rows times 70dp plus the top space for the badge.
        params.height = cellHeight * rowCount + redBgOffset;
        // The width is split evenly and truncated; for example, a width of 1044px gives cells
        // 149px wide.
        cellWidth = (int) (params.width / 7f);
        setLayoutParams(params);
        requestLayout();
    }

    /**
     * 根据year, month更新显示月份的相关信息：每月天数，每月第一天星期的偏移值
     */
    private void updateMonthInfo(int year, int month) {
        this.shownYear = year;
        this.shownMonth = month;
        this.dayCount = SignDateUtils.getDaysOfMonth(shownYear, shownMonth);
        // The offset is used as 1-based: with a value of 1, day 1 falls in column 0.
        this.firstDayOffset = SignDateUtils.getFirstDayOfWeek(shownYear, shownMonth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < dayCount; i++) {
            // With firstDayOffset 4, day index 0 goes to column 3 of row 0, and index 4 wraps to
            // column 0 of row 1.
            int col = (i + firstDayOffset - 1) % 7;
            int row = (i + firstDayOffset - 1) / 7;
            // Cells are drawn only for days that setMonth added to dayList.
            if (i < dayList.size()) {
                DateInfo date = dayList.get(i);
                drawDay(canvas, date, row, col);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            float currentX = event.getX();
            float currentY = event.getY();
            if ((Math.abs(currentX - downX) < 10) && (Math.abs(currentY - downY) < 10)) {
                int x = (int) (currentX + downX) / 2;
                int y = (int) (currentY + downY) / 2;
                handleTap(x, y);
            }

        }
        // Returning true for every event keeps the gesture coming after ACTION_DOWN, which is how
        // ACTION_UP arrives. A tap counts only when both axes move under 10px, and the midpoint of
        // the down and up positions is used.
        return true;
    }

    /**
     * 处理点击，点到具体日期且设置了监听才会回调
     */
    private void handleTap(int x, int y) {
        DateInfo date = null;
        // This reverses onDraw's mapping. With firstDayOffset 4, a tap in row 0, column 3 gives
        // index 0 (day 1), and column 0 gives -3, which is ignored.
        int column = x / cellWidth;
        int row = (y - redBgOffset) / cellHeight;
        int index = (row * 7 + column) - firstDayOffset + 1;
        // Taps on blank cells before day 1 or after the last day fall outside dayList and do
        // nothing.
        if (index >= 0 && index < dayList.size()) {
            date = dayList.get(index);
        }
        if (date != null && listener != null) {
            listener.onDayClick(date, SignCalendarManager.getInstance().getSignBean(date));

            // The redraw after the callback shows any change the listener made to the bean.
            postInvalidate();
        }
    }

    /**
     * 设置bitmap的宽高（按比例缩放）
     */
    private Bitmap scaleBitmap(Bitmap oldBitmap, int newWidth, int newHeight) {
        // Each axis is scaled on its own, so the result is exactly newWidth by newHeight. The
        // aspect ratio is kept only when the target has the source's proportions.
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true);
    }

    public void setOnItemDayClick(OnDayClickListener listener) {
        // Only one listener is kept; a new call replaces it, and null stops tap callbacks.
        this.listener = listener;
    }
}
