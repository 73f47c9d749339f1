/*
 * Shows the sign-in calendar screen: a horizontally paged RecyclerView of month pages, a title
 * with the shown year and month, and the counts of signed days and coins. onCreate builds the
 * views, then asks the SignCalendarManager singleton for sign info and coins. The manager answers
 * through onSignInfoLoaded, onCoinsUpdated or onRequestFailed, which fill the views and hide the
 * loading dialog. currentPage is shared by the arrow buttons, the scroll listener and formatTitle;
 * the adapter's start month plus currentPage gives the title. Tapping a day of type 16 opens a
 * reward dialog, and its result updates that day's bean and the coin total in place.
 */
package com.pelraria.busniess.taskcenter.view.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.session.UserSession;
import com.pelraria.business.common.view.dialog.DialogFactory;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.busniess.login.manager.LoginLauncher;
import com.pelraria.busniess.taskcenter.adapter.SignCalendarAdapter;
import com.pelraria.busniess.taskcenter.bean.DateInfo;
import com.pelraria.busniess.taskcenter.bean.SignCalendarBean;
import com.pelraria.busniess.taskcenter.bean.SignedInfo;
import com.pelraria.busniess.taskcenter.manager.SignCalendarManager;
import com.pelraria.busniess.taskcenter.utils.SignDateUtils;
import com.pelraria.busniess.taskcenter.view.widget.CalendarView;
import com.pelraria.busniess.taskcenter.view.widget.SignRuleDialog;
import com.pelraria.common.notify.FontManager;
import com.pelraria.common.view.widget.TitleBar;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardDialogHelper;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardDialogListener;
import com.pelraria.common.view.widget.dialog.rewarddialog.RewardInfo;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.ActivityLauncher;
import com.pelraria.lib.common.utils.NumberFormatter;

import java.util.Date;

public class SignCalendarActivity extends BaseActivity implements View.OnClickListener,
        SignCalendarManager.SignDataListener, SignCalendarManager.CoinsListener, CalendarView.OnDayClickListener {

    private TextView dateText;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView daysText;
    private TextView coinsText;
    private TextView ruleText;
    private RecyclerView recyclerView;

    /**
     * String form of the signed-day count from onSignInfoLoaded; it is shown in daysText and
     * parsed back to an int for the reward dialog, and stays null until that callback runs.
     */
    private String dayCountText;
    private SignCalendarAdapter signAdapter;
    /**
     * Index of the month page being shown. It starts at 1, the arrow buttons keep it within 0..2,
     * and the scroll listener overwrites it with the first visible item.
     */
    private int currentPage = 1;
    /**
     * Integer.MIN_VALUE marks that onCoinsUpdated has not delivered a total yet; onSigned checks
     * this to choose between asking the server again and adding to the local total.
     */
    private int totalCoins = Integer.MIN_VALUE;
    /**
     * Created lazily by showLoading and set back to null by hideLoading.
     */
    private LoadingDialog loadingDialog;

    /**
     * When logged in, this opens the activity directly. Otherwise it opens the login flow with a
     * "login_from" extra, and this activity is not started.
     */
    public static void start(Context context) {
        if (UserSession.isLogin()) {
            ActivityLauncher.start(context, SignCalendarActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 15);
            LoginLauncher.getInstance(context).launch(context, bundle);
        }
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_check_in);
        initViews();
        // initData runs after initViews because the manager callbacks write to the views and the
        // adapter created there.
        initData();
        StatisticsReporter.report("1300028", "entry", "", "", "", "show");
    }

    private void initViews() {
        dateText = findViewById(R.id.check_in_date_TextView);
        leftArrow = findViewById(R.id.check_in_left_ImageView);
        rightArrow = findViewById(R.id.check_in_right_ImageView);
        daysText = findViewById(R.id.check_in_days_TextView);
        coinsText = findViewById(R.id.check_in_coins_TextView);
        Typeface typeface = FontManager.getInstance().getTypeface();
        daysText.setTypeface(typeface);
        coinsText.setTypeface(typeface);
        ruleText = findViewById(R.id.check_in_rule_TextView);
        initTitleBar();
        // initRecyclerView creates signAdapter, which formatTitle reads, so it has to run before
        // the title is set below.
        initRecyclerView();

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        ruleText.setOnClickListener(this);

        dateText.setText(formatTitle());
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.check_in_RecyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper makes each scroll settle on one whole month page, so the first visible
        // item is the page on screen.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        signAdapter = new SignCalendarAdapter(this, this);
        recyclerView.setAdapter(signAdapter);
        // The initial position matches currentPage's starting value of 1.
        recyclerView.scrollToPosition(currentPage);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Only IDLE and DRAGGING update the title. NO_POSITION means no item is
                        // laid out, so the current page is kept.
                        int scrollPosition = layoutManager.findFirstVisibleItemPosition();
                        if (scrollPosition != RecyclerView.NO_POSITION) {
                            currentPage = scrollPosition;
                            dateText.setText(formatTitle());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void initData() {
        // The dialog is hidden only by onSignInfoLoaded or onRequestFailed; the coins answer does
        // not hide it.
        showLoading();
        SignCalendarManager.getInstance().requestSignInfo(this);
        SignCalendarManager.getInstance().requestCoins(this);
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.titleBar_check_in);
        titleBar.setContentTitleTextColor(R.color.checkIn_normal_color);
        titleBar.applyStyle();
        titleBar.setLeftImgBtnImg(R.drawable.check_in_back_arrow);
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setTitelText("签到日历");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_in_left_ImageView:
                scrollPrevious();
                StatisticsReporter.report("1300028", "entry", "", "", "", "click");
                break;
            case R.id.check_in_right_ImageView:
                scrollNext();
                StatisticsReporter.report("1300029", "entry", "", "", "", "click");
                break;
            case R.id.check_in_rule_TextView:
                new SignRuleDialog(this).show();
                StatisticsReporter.report("1300030", "entry", "", "", "", "click");
                break;
            default:break;
        }
    }

    /**
     * Stops at page 2. Here currentPage changes before the scroll starts, and the scroll listener
     * then confirms it and updates the title.
     */
    private void scrollNext() {
        if (currentPage >= 2) {
            return;
        }
        currentPage += 1;
        recyclerView.smoothScrollToPosition(currentPage);
    }

    /**
     * Stops at page 0. Like scrollNext, it relies on the scroll listener to refresh the title.
     */
    private void scrollPrevious() {
        if (currentPage <= 0) {
            return;
        }
        currentPage -= 1;
        recyclerView.smoothScrollToPosition(currentPage);
    }

    /**
     * The adapter's start date gives the year and a 0-based month, and currentPage is added with a
     * carry into the year. Example: start month index 11 in year Y with page 1 gives m = 12, so
     * the year becomes Y+1 and the month index 0, which prints as month 1.
     */
    private String formatTitle() {
        int[] startDate = signAdapter.getStartDate();
        int y = startDate[0];
        int m = startDate[1];
        m += currentPage;
        y += m / 12;
        m = m % 12;
        return String.format("%d年%d月", y, m + 1);
    }

    @Override
    public void onDayClick(final DateInfo dateInfo, final SignCalendarBean bean) {
        // 类型16：可领取奖励的日期
        if (bean != null && bean.getType() == 16) {
            RewardInfo rewardInfo = new RewardInfo();
            rewardInfo.goal = bean.getGoal();
            rewardInfo.signDays = NumberFormatter.toInt(dayCountText);
            RewardDialogHelper.showCheckInDialog(activity, rewardInfo, "2".equals(bean.getSignver()), new RewardDialogListener.OnSignedListener() {
                @Override
                public void onSigned(SignedInfo signedInfo) {
                    if (bean.isBox()) {
                        bean.setType(1);
                    } else {
                        bean.setType(2);
                    }
                    signAdapter.notifyDataSetChanged();
                    // If no coin total has arrived yet, the total is requested again instead of
                    // adding to the sentinel value. Otherwise the extra coins from signedInfo are
                    // added locally, and a null signedInfo leaves the total unchanged.
                    if(totalCoins == Integer.MIN_VALUE) {
                        SignCalendarManager.getInstance().requestCoins(SignCalendarActivity.this);
                    }else{
                        if (signedInfo != null) {
                            totalCoins += signedInfo.getExtranum();
                            coinsText.setText(String.valueOf(totalCoins));
                        }
                    }
                }

                @Override
                public void onClose() {
                }
            });
            //埋点参数：有宝箱为1，否则为0
            StatisticsReporter.report("1300033", "entry", "", "", bean.isBox() ? "1" : "0", "click");
        }
    }

    @Override
    public void onSignInfoLoaded(int dayCount, String firstDate) {
        dayCountText = String.valueOf(dayCount);
        daysText.setText(dayCountText);
        hideLoading();
        if (!TextUtils.isEmpty(firstDate)) {
            try {
                Date date = SignDateUtils.DATE_FORMAT.parse(firstDate);
                // With a previous month available, the start moves one month before firstDate, so
                // page 0 is that earlier month and the kept page 1 is firstDate's month. Without
                // one, firstDate's month becomes page 0 and the list jumps there.
                if(SignCalendarManager.getInstance().hasPreviousMonth()){
                    signAdapter.setStartDate(SignDateUtils.getPreviousMonthDate(date.getTime()));
                } else {
                    signAdapter.setStartDate(SignDateUtils.getMonthDate(date.getTime()));
                    currentPage = 0;
                    recyclerView.scrollToPosition(currentPage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The title is recomputed here because both the start month and currentPage may have just
        // changed.
        dateText.setText(formatTitle());
        signAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed() {
        hideLoading();
    }

    public void showLoading() {
        // This skips showing a dialog while the activity is finishing or destroyed.
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the instance makes the next showLoading create a new dialog.
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed first, and then the manager singleton is released when the
        // screen goes away.
        hideLoading();
        SignCalendarManager.getInstance().release();
    }

    @Override
    public void onCoinsUpdated(int totalCoins) {
        this.totalCoins = totalCoins;
        coinsText.setText(String.valueOf(this.totalCoins));
    }
}
