/*
 * A full-screen reward dialog that cannot be cancelled by back press or outside touch. It shows a
 * reward tip, a styled total-gold line and an ad material view, all inflated from the layout that
 * getLayoutRes picks. Callers call bind first, then setListener and setCanReport, and last
 * onAdLoaded. onAdLoaded binds any material into materialView, shows the dialog and then runs the
 * onMaterialBind hook. Both show and dismiss pass through report, which is gated by canReport and
 * by the rewardParams that bind stored.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.shadow.branch.widgets.CountCloseView2;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelraria.business.prefaceio.BaseDialog;
import com.pelraria.happymonkey.R;
import com.xinmeng.shadow.mediation.source.d;

import java.text.DecimalFormat;
import java.util.Locale;

public class FullScreenRewardDialog extends BaseDialog implements RewardDialog {

    /**
     * Used to inflate the layout and to look up the strings, drawable and colors in bindRewardText
     * and bindGoldText.
     */
    private Context context;
    private ViewGroup rootView;
    private View closeView;
    /**
     * Found by id in the inflated layout and passed unchanged to adData.a and to onMaterialBind,
     * so subclasses get the same instance.
     */
    private com.xinmeng.shadow.mediation.display.a_2 materialView;
    private TextView rewardTipText;
    private TextView totalGoldsTipView;
    /**
     * Protected so subclasses can reach it; set through setListener and told onClose after a click
     * on the close view.
     */
    protected DialogActionListener listener;
    private RewardInfo rewardParams;
    /**
     * Starts true and is set false on the first window focus gain.
     */
    private boolean pendingFocus = true;
    /**
     * Defaults to true; when false, report returns at once for both show and close.
     */
    private boolean canReport = true;
    /**
     * The last value given to onAdLoaded, which may be null.
     */
    private d advData;

    public FullScreenRewardDialog(Context context) {
        // The Dialog_Fullscreen style is applied before init, which then also forces the window to
        // match its parent in both directions.
        super(context, R.style.Dialog_Fullscreen);
        init(context);
    }

    /**
     * Order matters: the content view must be set before any findViewById and before the window
     * attributes are changed. With both cancel paths turned off, the dialog only goes away through
     * dismiss, for example from the close view.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        initWindow();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initViews() {
        // getLayoutRes can be overridden, so a subclass swaps the whole layout here and still
        // relies on the same view ids.
        setContentView(LayoutInflater.from(context).inflate(getLayoutRes(), null));
        rootView = findViewById(R.id.root);
        rewardTipText = findViewById(R.id.reward_tip);
        totalGoldsTipView = findViewById(R.id.total_golds_tip);
        closeView = findViewById(R.id.close);
        // A layout with no close id gets no click handler, and the dialog then has no built-in way
        // to close itself.
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Because dismiss runs first, the close report is sent before listener.onClose
                    // is called.
                    dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                }
            });
        }
        materialView = findViewById(R.id.adv_material_view);
    }

    private void initWindow() {
        Window window = getWindow();
        // setAttributes is what applies the changed width and height to the window.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * 绑定广告弹窗文案
     */
    @Override
    public void bind(RewardInfo rewardParams) {
        // A null argument leaves both the old text and the stored rewardParams as they were, so
        // report stays off if bind never got any data.
        if (rewardParams == null) {
            return;
        }

        // Stored before the text is bound, because report and getLevelCode read it later.
        this.rewardParams = rewardParams;
        bindRewardText(rewardParams);
        // 绑定金币数
        bindGoldText(rewardParams.totalGold, rewardParams.totalMoney);
    }

    @Override
    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCanReport(boolean canReport) {
        this.canReport = canReport;
    }

    @Override
    public void onAdLoaded(d adData) {
        // Stored even when null, and the dialog is shown either way, so a failed load still shows
        // the reward text.
        this.advData = adData;
        if (adData != null) {
            com.xinmeng.shadow.mediation.display.c viewScene = new com.xinmeng.shadow.mediation.display.c();
            viewScene.a = getContext();
            viewScene.c = new int[]{1};
            adData.a(materialView, viewScene, new com.xinmeng.shadow.mediation.a.f() {
            });
        }
        // show runs after the material is bound and before onMaterialBind, so subclasses see a
        // visible dialog inside that hook.
        show();
        onMaterialBind(materialView, adData);
    }

    /**
     * Hook for subclasses, called after show with the same materialView and adData, which may be
     * null. It is empty here.
     */
    protected void onMaterialBind(com.xinmeng.shadow.mediation.display.a_2 materialView, d adData) {

    }

    /**
     * 关闭按钮的显示与隐藏
     */
    @Override
    public void show() {
        super.show();
        // The instanceof check already rules out null, and only a CountCloseView2 gets the a(3)
        // call.
        if (closeView != null && closeView instanceof CountCloseView2) {
            ((CountCloseView2) closeView).a(3);
        }
        // Reported after super.show, so a show is recorded only once the dialog is up.
        reportShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        reportClose();
    }

    /**
     * 绑定广告奖励文案
     *
     * @param rewardParams 奖励信息实体
     */
    private void bindRewardText(RewardInfo rewardParams) {

        if (rewardParams == null) {
            return;
        }

        if (rewardTipText != null) {
            rewardTipText.setVisibility(View.VISIBLE);
        }
        String tip;
        Resources res = context.getResources();
        // Precedence: an explicit tip wins, then gold with dog food, then dog food alone, then
        // gold alone. For example, an empty tip with gold 50 and dogFood 0 picks gold_reward_tip
        // with 50.
        if (!TextUtils.isEmpty(rewardParams.tip)) {
            tip = rewardParams.tip;
        } else if (rewardParams.gold > 0 && rewardParams.dogFood > 0) {
            // 金币 + 粮草
            tip = res.getString(R.string.gold_and_dogfood_reward_tip, rewardParams.gold, rewardParams.dogFood);
        } else if (rewardParams.dogFood > 0) {
            // 粮草
            tip = res.getString(R.string.dogfood_reward_tip, rewardParams.dogFood);
        } else if (rewardParams.gold > 0) {
            // 金币
            tip = res.getString(R.string.gold_reward_tip, rewardParams.gold);
        } else {
            // With no reward the view becomes INVISIBLE rather than GONE, so it keeps its space in
            // the layout, and its text is cleared.
            if (rewardTipText != null) {
                rewardTipText.setVisibility(View.INVISIBLE);
            }
            tip = "";
        }

        if (rewardTipText != null) {
            rewardTipText.setText(tip);
        }
    }

    /**
     * 绑定总金币数
     *
     * @param gold  总金币数
     * @param money 总提现金额
     */
    private void bindGoldText(int gold, double money) {
        if (totalGoldsTipView == null) {
            return;
        }

        // Shown only when both values are positive, and money under 0.01 would print as 0.00
        // anyway. For example, gold 1200 with money 0.004 hides the line.
        if (gold <= 0 || money < 0.01) {
            totalGoldsTipView.setVisibility(View.GONE);
            return;
        }
        totalGoldsTipView.setVisibility(View.VISIBLE);

        Resources resources = context.getResources();

        // 我的金币:
        String goldStr = "我的金币: ";
        SpannableStringBuilder sb = new SpannableStringBuilder(goldStr);

        // 画小金币
        Drawable drawable = resources.getDrawable(R.drawable.gold);
        // A Drawable's bounds are empty until set, so here they are set to its intrinsic size
        // before it goes into the span.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        int start = sb.length();
        // The three placeholder characters give the image span a range to cover.
        sb.append("img");
        int end = sb.length();
        sb.setSpan(new android.shadow.branch.widgets.DrawableImageSpan(drawable), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 金币值：
        sb.append(" ");
        // Groups thousands and drops decimals, so 12345 becomes 12,345.
        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        String goldText = decimalFormat.format(gold);
        start = sb.length();
        // The gold count is white, while the money part after it uses the fixed ARGB color
        // 0xffffce26.
        int color = resources.getColor(com.pelraria.business.R.color.white);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        sb.append(goldText);
        end = sb.length();
        sb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 提现值
        String moneyStr = String.format(Locale.CHINA, "≈%.2f元", money);
        start = sb.length();
        foregroundColorSpan = new ForegroundColorSpan(0xffffce26);
        sb.append(moneyStr);
        end = sb.length();
        sb.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        totalGoldsTipView.setText(sb);
    }

    private void reportShow() {
        report(true);
    }

    private void reportClose() {
        report(false);
    }

    private void report(boolean isShow) {

        // Nothing is reported when reporting is turned off, or before bind has stored
        // rewardParams.
        if (!canReport || rewardParams == null) {
            return;
        }

        String.valueOf(getLevelCode());
        int type = rewardParams.type;
    }

    // 按奖励等级计算的编号
    private int getLevelCode() {
        RewardInfo rewardParams = this.rewardParams;
        int code = 0;
        if (rewardParams == null) {
            return 0;
        }
        // Levels 1, 2 and 3 map to 11, 21 and 31, and any other level maps to 1. A null
        // rewardParams returns 0 before this point.
        int level = rewardParams.level;
        if (level == 1) {
            code = 10;
        } else if (level == 2) {
            code = 20;
        } else if (level == 3) {
            code = 30;
        }
        return code + 1;
    }

    /**
     * 广告状态变换
     */
    @Override
    public void onAdvStatus(int advStatus) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && pendingFocus) {
            pendingFocus = false;
        }
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are set
     * and must not rely on them.
     */
    protected int getLayoutRes() {
        return R.layout.dialog_reward_fullscreen;
    }

}
