/*
 * Shows a non-cancelable, centered dialog saying that the day's step exchanges have hit their cap,
 * with an optional styled total of coins and money. The constructor inflates the layout, looks up
 * the views, wires the three buttons to this listener and sizes the window, so every setter can be
 * called before show(). Each click goes through a click-validity check, calls the RewardListener
 * and dismisses, and the confirm and cancel clicks also report an analytics event. show() reports
 * a display event under the same event id.
 */
package com.pelraria.common.view.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.shadow.branch.widgets.DrawableImageSpan;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.analysis.stat.StatisticsReporter;
import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.business.utils.DimenUtils;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.ClickUtils;
import com.pelraria.lib.common.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 步数兑换到最大值弹窗
 */
public class MaxRewardDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept from the constructor so showRewardTotal can load the drawable and colors for its spans.
     */
    private Context context;
    private TextView goldsTip;

    private TextView tipText;
    private ImageView closeButton;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Optional: every click path checks it for null, so the dialog still dismisses when no
     * listener is set.
     */
    private RewardListener listener;

    public MaxRewardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * Back press and outside touches are both turned off, so the only way out is one of the three
     * buttons, and each of them dismisses.
     */
    private void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_step_max_reward, null);
        setContentView(rootView);
        initViews();
        bindListeners();
        setupWindow();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        tipText = findViewById(R.id.tv_max_step_tip);
        closeButton = findViewById(R.id.img_close);
        confirmButton = findViewById(R.id.tv_confirm);
        cancelButton = findViewById(R.id.tv_cancel);
        goldsTip = findViewById(R.id.total_golds_tip);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Screen width minus 42dp, which leaves 21dp on each side once the window is centered.
        params.width = ScreenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(42);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * @param golds 总金币数量
     * @param money 总金额，元为单位
     */
    public void showRewardTotal(int golds, double money) {
        // A zero coin total or an amount under one cent hides the line instead of showing zeros;
        // for example, golds 500 with money 0.004 is hidden.
        if (golds <= 0 || money < 0.01) {
            goldsTip.setVisibility(View.GONE);
            return;
        }
        Resources res = context.getResources();
        SpannableStringBuilder builder = new SpannableStringBuilder("我的金币:");
        builder.append(" ");
        final Drawable drawable = res.getDrawable(R.drawable.gold);
        // The drawable gets its intrinsic size as bounds before it goes into the span.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = builder.length();
        // These three placeholder characters exist only to carry the image span, which is drawn in
        // their place.
        builder.append("img");
        DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
        builder.setSpan(imageSpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        builder.append(" ");
        // Groups thousands, so 1234567 becomes 1,234,567, using the default locale's separator.
        DecimalFormat df = new DecimalFormat("#,###");
        String goldNum = df.format(golds);
        start = builder.length();
        int goldColor = res.getColor(R.color.reward_dialog_total_tip_gold_color);
        ForegroundColorSpan coinSpan = new ForegroundColorSpan(goldColor);
        builder.append(goldNum);
        builder.setSpan(coinSpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Locale.CHINA fixes the decimal point, and the amount is rounded to two places, so 3.456
        // becomes ≈3.46 followed by the unit.
        String moneyText = String.format(Locale.CHINA, "≈%.2f元", money);
        start = builder.length();
        int moneyColor = res.getColor(R.color.reward_dialog_total_tip_money_color);
        ForegroundColorSpan moneySpan = new ForegroundColorSpan(moneyColor);
        builder.append(moneyText);
        builder.setSpan(moneySpan, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // For golds 12345 and money 1.5, the text reads: label, space, icon, space, 12,345 in the
        // gold color, then ≈1.50 with its unit in the money color.
        goldsTip.setText(builder);
    }

    /**
     * A non-positive value leaves the layout's default tip text unchanged.
     */
    public void setStepTip(int stepTip) {
        if (stepTip > 0) {
            tipText.setText("当天累计兑换超过" + stepTip + "步，需要看视频才能继续兑换");
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils.isValidClick rejects are dropped before any callback runs.
        if (!ClickUtils.isValidClick()) {
            return;
        }
        switch (view.getId()) {
            // The close icon acts like cancel for the listener but sends no analytics event.
            case R.id.img_close:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                // Confirm reports after dismissing, while cancel below reports before dismissing.
                reportClick(true);
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                reportClick(false);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        StatisticsReporter.report("1000022", "page", "", "", "", "show");
    }

    /**
     * Confirm and cancel share the event id used by show(); only the last field separates the
     * watch-video choice (click) from the decline (close).
     */
    private void reportClick(boolean isWatchVideo) {
        StatisticsReporter.report("1000022", "page", "", "", "", isWatchVideo ? "click" : "close");
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public interface RewardListener {
        void onConfirm();
        void onCancel();
    }

}
