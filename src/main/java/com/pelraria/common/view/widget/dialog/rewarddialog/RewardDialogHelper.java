/*
 * Static entry points that request ad material for a slot and then show a reward dialog, a toast,
 * or the check-in or pop-draw dialog. The request-based paths overwrite the request's two size
 * values, register two callbacks with c_2.a().a, and in each success callback check that an
 * Activity context is still alive before building anything. getPopType chooses between loading
 * material, showing a dialog without it, and showing only a toast. createDialog and
 * createDialogByStyle then pick the dialog class from isSpecialPop, the adData b() value and
 * per-slot style settings read from SpHelper.
 */
package com.pelraria.common.view.widget.dialog.rewarddialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.pelraria.business.AppContext;
import com.pelraria.business.common.account.AccountManager;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.walk.manager.AdvStatusManager;
import com.pelraria.common.utils.TextFormatter;
import com.pelraria.happymonkey.R;
import com.xinmeng.shadow.mediation.a.q;
import com.xinmeng.shadow.mediation.c_2;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.d;
import com.xinmeng.shadow.mediation.source.o;

public class RewardDialogHelper {

    /**
     * 按弹窗类型加载广告并展示奖励弹窗
     *
     * @param context
     * @param request
     */
    public static void showRewardVideo(final Context context, o request, final boolean canReport, final RewardInfo rewardInfo, final DialogActionListener listener) {

        // Any sizes the caller set on the request are replaced with the two values from
        // com.android.a.a.a_2, cast to int.
        request.b((int) com.android.a.a.a_2.a(com.android.a.a.a_2.s()));
        request.c((int) com.android.a.a.a_2.a(com.android.a.a.a_2.t()));

        // rewardInfo must be non-null, because its adSlot is read here before any null check.
        int type = getPopType(rewardInfo.adSlot, rewardInfo);
        // 展示广告弹窗
        if (type == 1) {
            c_2.a().a(
                    request.a(), true, request, new q<d>() {

                        @Override
                        public boolean a(d adData) {
                            // With a non-Activity context no dialog is built, but the callback
                            // still returns true.
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                // isDestroyed exists only from API 17, so older devices check
                                // isFinishing alone.
                                if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                    return false;
                                }
                                RewardDialog dialog = createDialog(context, adData, canReport, rewardInfo, listener);
                                dialog.onAdLoaded(adData);
                            }
                            return true;
                        }

                        @Override
                        public void a(LoadMaterialError error) {
                            // This failure path needs an Activity context because it casts
                            // directly. It still shows the dialog, built with null adData.
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return;
                            }
                            RewardDialog dialog = createDialog(context, null, canReport, rewardInfo, listener);
                            dialog.onAdLoaded(null);
                        }

                    }
            );
        }
        // 只显示提示
        else if (type == 3) {
            if (null != rewardInfo) {
                //金币数提示
                String tip = AppContext.getContext().getResources().getString(R.string.common_gold_reward_tip, String.valueOf(rewardInfo.gold));
                ToastUtils.show(TextFormatter.format(tip));
            }
        }
        // 不加载广告直接展示弹窗
        else {
            // No material is requested, so createDialog gets null adData, and a special pop
            // becomes an EmptyRewardDialog.
            RewardDialog dialog = createDialog(context, null, canReport, rewardInfo, listener);
            dialog.onAdLoaded(null);
        }
    }

    /**
     * 加载广告并展示奖励弹窗, 结果通过回调通知
     *
     * @param context
     * @param rewardInfo
     */
    public static void showRewardDialogWithCallback(final Context context, final RewardInfo rewardInfo, final RewardResultListener callback) {

        // Builds its own request from rewardInfo.adSlot, unlike showRewardVideo, which takes one
        // from the caller.
        o request = new o();
        request.a(rewardInfo.adSlot);
        request.a(1);
        request.b((int) com.android.a.a.a_2.a(com.android.a.a.a_2.s()));
        request.c((int) com.android.a.a.a_2.a(com.android.a.a.a_2.t()));

        // Only onClose is forwarded to callback. The callback's onShow comes from the success
        // path, after the dialog is shown.
        final DialogActionListener listener = new DialogActionListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClose() {
                if (null != callback) {
                    callback.onClose();
                }
            }
        };

        c_2.a().a(
                request.a(), true, request, new q<d>() {

                    @Override
                    public boolean a(d adData) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return false;
                            }
                            // Always uses the style-based full-screen dialog, whatever
                            // isSpecialPop says, and always turns reporting off.
                            RewardDialog dialog = createDialogByStyle(context, rewardInfo);
                            dialog.bind(rewardInfo);
                            dialog.setCanReport(false);
                            dialog.setListener(listener);
                            dialog.onAdLoaded(adData);
                            if (null != callback) {
                                callback.onShow();
                            }
                        }
                        return true;
                    }

                    @Override
                    public void a(LoadMaterialError error) {
                        // No dialog is shown on failure, and the caller gets onError instead.
                        if (null != callback) {
                            callback.onError(error);
                        }
                    }

                }
        );
    }

    /**
     * 展示签到弹窗
     *
     * @param context
     * @param rewardInfo
     * @param listener
     */
    public static void showCheckInDialog(final Context context, final RewardInfo rewardInfo,
                                         final boolean canReport, final RewardDialogListener.OnSignedListener listener) {

        // Needs an Activity context. If that activity is finishing or destroyed, listener.onClose
        // is called and no material is requested.
        Activity activity = (Activity) context;
        if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            if (null != listener) {
                listener.onClose();
            }
            return;
        }

        // Built once and shared by both callbacks, carrying the sign data and the account's
        // current total gold and money.
        final RewardDialogListener dialogListener = new RewardDialogListener(context)
                .setCanReport(canReport)
                .setSignInfo(rewardInfo.signDays, rewardInfo.goal, rewardInfo.checkInBonus)
                .setTotalGold(AccountManager.getInstance().getTotalGold(), AccountManager.getInstance().getTotalMoney());

        o request = new o();
        // The slot is always popcheckin, whatever rewardInfo.adSlot holds.
        request.a("popcheckin");
        request.a(1);
        request.b((int) com.android.a.a.a_2.a(com.android.a.a.a_2.s()));
        request.c((int) com.android.a.a.a_2.a(com.android.a.a.a_2.t()));

        c_2.a().a(request.a(), true, request,
                new q<d>() {

                    @Override
                    public boolean a(d adData) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return false;
                            }
                            // The signed listener is attached only once loading ends, just before
                            // onAdLoaded.
                            dialogListener.setOnSignedListener(listener);
                            dialogListener.onAdLoaded(adData);
                        }
                        return true;
                    }

                    @Override
                    public void a(LoadMaterialError error) {
                        // On failure the dialog still shows without material, unless the activity
                        // has gone meanwhile, as on success.
                        if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                            return;
                        }
                        dialogListener.setOnSignedListener(listener);
                        dialogListener.onAdLoaded(null);
                    }

                }
        );
    }

    // 展示 popdraw 弹窗
    public static void showPopDrawDialog(final Context context, final RewardInfo rewardInfo, DialogActionListener actionListener) {

        o request = new o();
        request.a("popdraw");
        request.b((int) com.android.a.a.a_2.a(com.android.a.a.a_2.s()));
        request.c((int) com.android.a.a.a_2.a(com.android.a.a.a_2.t()));

        // Type 10 goes through showRewardVideo with the popdraw request and actionListener.
        if (rewardInfo.type == 10) {
            // canReport is always true here. showRewardVideo then applies getPopType to
            // rewardInfo.adSlot, not to the popdraw slot in the request.
            RewardDialogHelper.showRewardVideo(context, request, true, rewardInfo, actionListener);
            return;
        }

        // Any other type requests popdraw directly and always builds a PopDrawRewardDialog, with
        // null material on failure.
        c_2.a().a(
                "popdraw", true, request, new q<d>() {

                    @Override
                    public boolean a(d adData) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return false;
                            }
                            PopDrawRewardDialog popDrawDialog = new PopDrawRewardDialog(context, actionListener);
                            popDrawDialog.bind(rewardInfo);
                            popDrawDialog.onAdLoaded(adData);
                        }
                        return true;
                    }

                    @Override
                    public void a(LoadMaterialError error) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                                return;
                            }
                            PopDrawRewardDialog popDrawDialog = new PopDrawRewardDialog(context, actionListener);
                            popDrawDialog.bind(rewardInfo);
                            popDrawDialog.onAdLoaded(null);
                        }
                    }

                }
        );
    }

    /**
     * 根据奖励弹窗类型分类型处理显示逻辑
     *
     * @param context           调用者context
     * @param adData            广告数据实体
     * @param canReport         是否上报广告
     * @param rewardInfo        奖励弹窗展示信息实体
     * @param dialogActionListener 奖励弹窗回调监听事件
     */
    private static RewardDialog createDialog(Context context, d adData,
                                             boolean canReport, RewardInfo rewardInfo, DialogActionListener dialogActionListener) {
        RewardDialog rewardDialog;
        int advStatus = 0;
        // Special pops whose adData is null or whose b() is not 7 get the style-based full-screen
        // dialog when material exists, and an EmptyRewardDialog when it does not. Every other
        // case, including b() equal to 7, gets a SimpleRewardDialog with the current
        // AdvStatusManager status. For example, popstep with null adData gives an
        // EmptyRewardDialog, while an unlisted slot gives a SimpleRewardDialog.
        if ((adData == null || adData.b() != 7) && isSpecialPop(rewardInfo)) {
            if (adData != null) {
                rewardDialog = createDialogByStyle(context, rewardInfo);
            } else {
                rewardDialog = new EmptyRewardDialog();
            }
        } else {
            advStatus = AdvStatusManager.getAdvStatus();
            rewardDialog = new SimpleRewardDialog(context);
        }
        // The dialog is configured but not shown: the caller must still call onAdLoaded. advStatus
        // stays 0 on the special-pop branches.
        rewardDialog.bind(rewardInfo);
        rewardDialog.setCanReport(canReport);
        rewardDialog.setListener(dialogActionListener);
        rewardDialog.onAdvStatus(advStatus);
        return rewardDialog;
    }

    /**
     * 展示激励视频
     */
    public static void showRewardVideoHead(Activity activity, com.xinmeng.shadow.mediation.a.i listener) {
        // Passes activity, a fixed slot name and listener straight to
        // android.shadow.branch.g.a_2.a, and builds no dialog here.
        android.shadow.branch.g.a_2.a(activity, "rewardvideohea", listener);
    }

    /**
     * 展示广告弹窗
     */
    public static void showDialog(final Context context, final RewardInfo rewardInfo, final DialogActionListener actionListener, final DialogInterface.OnDismissListener onDismissListener) {
        showDialogInternal(context, rewardInfo, actionListener, onDismissListener, true);
    }

    /**
     * 展示广告弹窗(不上报)
     */
    public static void showDialogWithoutReport(final Context context, final RewardInfo rewardInfo, final DialogActionListener actionListener, final DialogInterface.OnDismissListener onDismissListener) {
        // The false passed here only disables reporting; the dialog class itself already sets
        // cancelable false.
        showDialogInternal(context, rewardInfo, actionListener, onDismissListener, false);
    }

    private static void showDialogInternal(final Context context, final RewardInfo rewardInfo, final DialogActionListener actionListener, final DialogInterface.OnDismissListener onDismissListener, boolean canReport) {

        // Needs an Activity context. A finishing or destroyed activity gets no dialog, and
        // onDismissListener is then never called.
        Activity activity = (Activity) context;
        if (activity.isFinishing() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return;
        }

        // No material is requested, so special pops get an EmptyRewardDialog and all others a
        // SimpleRewardDialog.
        RewardDialog dialog = createDialog(context, null, canReport, rewardInfo, actionListener);
        // Set before onAdLoaded, so the dismiss listener is in place before the dialog is shown.
        dialog.setOnDismissListener(onDismissListener);
        dialog.onAdLoaded(null);
    }

    // 1: 加载广告后展示弹窗  2: 不加载广告直接展示弹窗  3: 只显示提示
    private static int getPopType(String adSlot, RewardInfo rewardInfo) {

        // A null rewardInfo counts as type 0, which matches none of the typed pairs below.
        int type = 0;
        if (rewardInfo != null) {
            type = rewardInfo.type;
        }

        // behavior starts as the a field of that class and switches to its b field for the four
        // slot and type pairs listed. It is then passed to the a check below.
        String behavior = android.shadow.branch.b.a.a_2.a;
        if (("popgetcash".equals(adSlot) && 3 == type)
                || ("popstep".equals(adSlot) && 15 == type)
                || ("popdraw".equals(adSlot) && 3 == type)
                || ("popgetcashback".equals(adSlot) && 3 == type)) {
            behavior = android.shadow.branch.b.a.a_2.b;
        }

        // Defaults to 1. For poptask, or for the listed slot and type pairs, a false result from
        // the check lowers it to 2 for poptask and to 3 for the other four slots. For example,
        // popstep with type 15 and a false check gives 3, which shows only a toast.
        int popType = 1;
        if ("poptask".equals(adSlot)
                || ("popgetcash".equals(adSlot) && 3 == type)
                || ("popdraw".equals(adSlot) && 3 == type)
                || ("popgetcashback".equals(adSlot) && 3 == type)
                || ("popstep".equals(adSlot) && 15 == type)) {
            if (!android.shadow.branch.b.a.a_2.a(adSlot, behavior)) {
                popType = 2;
                if ("popgetcash".equals(adSlot)
                        || "popstep".equals(adSlot)
                        || "popdraw".equals(adSlot)
                        || "popgetcashback".equals(adSlot)) {
                    popType = 3;
                }
            }
        }

        return popType;
    }

    /**
     * 创建奖励弹框, 通过动态配置控制类型
     *
     * @param context 调用者上下文
     * @param rewardInfo 奖励弹窗信息实体
     */
    private static RewardDialog createDialogByStyle(Context context, RewardInfo rewardInfo) {

        // Each known slot reads its own stored style key with default 2, and an unknown slot uses
        // 2 directly.
        int styleType;
        if ("popgetcashback".equals(rewardInfo.adSlot) || "popdraw".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_after_video_fullscreen_reward_dia_style", 2);
        } else if ("popstep".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_pop_step_fullscreen_reward_dia_style", 2);
        } else if ("poptask".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_pop_task_fullscreen_reward_dia_style", 2);
        } else if ("popcheckin".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_sign_fullscreen_reward_dia_style", 2);
        } else if ("bigtongyong1".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_common_dia1_style", 2);
        } else if ("bigtongyong2".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_common_dia2_style", 2);
        } else if ("popgetpoint".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_popgetpoint_dia_style", 2);
        } else if ("poplxsy".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_poplxsy_dia_style", 2);
        } else if("popddkt".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_popddkt_dia_style", 2);
        } else if("popmryd".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_popmryd_dia_style", 2);
        } else if("bigcjfh".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_cjfh_dia_style", 2);
        } else if("bigxrfl".equals(rewardInfo.adSlot)) {
            styleType = SpHelper.getInt("key_big_xrfl_dia_style", 2);
        } else {
            styleType = 2;
        }

        // Only the value 2 selects FullScreenRewardDialog2, and any other stored value selects
        // FullScreenRewardDialog.
        if (styleType == 2) {
            return new FullScreenRewardDialog2(context);
        } else {
            return new FullScreenRewardDialog(context);
        }
    }

    // 是否是特殊弹窗
    private static boolean isSpecialPop(RewardInfo rewardInfo) {
        // && binds tighter than ||, so type 3 is required only for popgetcashback and popdraw, and
        // every other listed slot is special whatever its type. For example, popdraw with type 10
        // is not special, while popcheckin with type 0 is.
        return "bigtongyong1".equals(rewardInfo.adSlot)
                || 3 == rewardInfo.type
                && ("popgetcashback".equals(rewardInfo.adSlot) || "popdraw".equals(rewardInfo.adSlot))
                || "popstep".equals(rewardInfo.adSlot)
                || "poptask".equals(rewardInfo.adSlot)
                || "popcheckin".equals(rewardInfo.adSlot)
                || "bigtongyong2".equals(rewardInfo.adSlot)
                || "popgetpoint".equals(rewardInfo.adSlot)
                || "poplxsy".equals(rewardInfo.adSlot)
                || "popddkt".equals(rewardInfo.adSlot)
                || "popmryd".equals(rewardInfo.adSlot)
                || "bigcjfh".equals(rewardInfo.adSlot)
                || "bigxrfl".equals(rewardInfo.adSlot);
    }

}
