/*
 * Runs the new-user coin reward: it caches the bonus amount, shows a receive dialog, plays a
 * reward video and asks the server to grant the coins. tryShowNewUserDialog starts the
 * first-launch flow and sets rewardState to 1. showRewardDialog and showRewardDialogWithCallback
 * start other flows and store the state they are given. After the video, rewardState decides
 * whether the grant is marked as pending in SharedPreferences or claimed at once. requestReward is
 * the one server call that grants coins. Its success or already-received result writes the
 * per-user "new_user_dialog_cache" value, which stops the dialog from showing again.
 */
package com.pelraria.busniess.main.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.my.sdk.stpush.STPushManager;
import com.pelraria.business.ApiUrls;
import com.pelraria.business.AppContext;
import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.business.app.session.UserSession;
import com.pelraria.business.common.coin.CoinManager;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.business.http.HttpCallback;
import com.pelraria.business.http.HttpManager;
import com.pelraria.business.permission.PermissionUtils;
import com.pelraria.business.utils.DialogStatus;
import com.pelraria.busniess.nativeh5.dsbridge.BridgeCallback;
import com.pelraria.busniess.polling.config.PollingConfig;
import com.pelraria.common.view.widget.dialog.NewUserReceiveDialog;
import com.pelraria.common.view.widget.dialog.NewUserDialog;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.utils.HandlerUtils;
import com.xinmeng.shadow.mediation.a.i;
import com.xinmeng.shadow.mediation.a.q;
import com.xinmeng.shadow.mediation.source.LoadMaterialError;
import com.xinmeng.shadow.mediation.source.RewardVideoError;
import com.xinmeng.shadow.mediation.source.g;
import com.xinmeng.shadow.mediation.source.n;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 新用户奖励管理器
 * 负责：获取奖励额度、显示弹窗、观看广告、发放奖励
 */
public class NewUserRewardManager {

    /**
     * 默认奖励金币数，当从服务器获取额度失败时使用
     */
    private int rewardCoins = 3000;

    private static NewUserRewardManager instance;

    /**
     * The one instance lives for the whole process and carries rewardCoins and rewardState between
     * calls.
     */
    public static NewUserRewardManager getInstance() {
        if (instance == null) {
            synchronized (NewUserRewardManager.class) {
                if (instance == null) {
                    instance = new NewUserRewardManager();
                }
            }
        }
        return instance;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskSource {
    }

    /**
     * 从接口获取奖励额度，本地已缓存时直接使用缓存
     */
    public void fetchRewardConfig() {
        // Only a positive cached value skips the request. The default -1 and a cached 0 or
        // negative value both fall through to the network.
        int cachedReward = SpHelper.getInt("new_user_reward_coin", -1);
        if (cachedReward > 0) {
            rewardCoins = cachedReward;
            return;
        }

        Map<String, String> map = new HashMap<>();
        HttpManager.request(ApiUrls.NEW_USER_BONUS_CONFIG, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    JSONObject rootJo = new JSONObject(result);
                    // getJSONObject throws when "data" is missing or is not an object. The catch
                    // below swallows that, and rewardCoins keeps its earlier value.
                    JSONObject dataJo = rootJo.getJSONObject("data");
                    if (dataJo != null) {
                        // getInt throws if "bonus" is missing. A bonus of 0 is still cached, but
                        // the next call fetches it again because only positive values are used
                        // from the cache.
                        int bonus = dataJo.getInt("bonus");
                        SpHelper.putInt("new_user_reward_coin", bonus);
                        rewardCoins = bonus;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // On failure rewardCoins stays at 3000 or at the value from an earlier fetch or cache
            // read.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * 检查当前用户是否已领取过新用户奖励
     * @return true-已领取，false-未领取
     */
    private boolean isDialogCompleted() {
        // The key is per user. For example, user id "42" gives "new_user_dialog_cache42", and a
        // null id gives a key ending in "null". Only the value "0", written by requestReward,
        // counts as completed.
        String userId = UserSession.getUserId();
        String key = "new_user_dialog_cache" + userId;
        String value = SpHelper.getString(key, "");
        return "0".equals(value);
    }

    /**
     * 检查用户是否已在新用户弹窗中同意领取
     * @return true-已同意，false-未同意
     */
    private boolean hasAgreedToReceive() {
        // This is set to true in the receive dialog's listener. It is stored for the device, not
        // per user.
        return SpHelper.getBoolean("new_user_agree_receive", false);
    }

    /**
     * 检查是否有待发放的金币，有则请求发放
     */
    public void addWaitingCoin() {
        // handleVideoResult sets this flag in the new-user flow. Only onRewarded or
        // onAlreadyReceived clears it, so a failed request leaves it set for the next call.
        boolean hasWaitingCoin = SpHelper.getBoolean("new_user_wait_add_coin", false);
        if (!hasWaitingCoin) {
            return;
        }

        requestReward(new RewardCallback() {
            @Override
            public void onRewarded(int coinAmount) {
                ToastUtils.show(R.string.new_user_dialog_reward_success);
                SpHelper.putBoolean("new_user_wait_add_coin", false);
            }

            @Override
            public void onAlreadyReceived() {
                ToastUtils.show(R.string.new_user_dialog_reward_already_receive_home);
                SpHelper.putBoolean("new_user_wait_add_coin", false);
            }

            @Override
            public void onFailed() {
                // 失败不清除待发标记，下次再试
            }
        });
    }

    /**
     * 尝试显示新用户弹窗
     * @param activity 当前页面
     * @return true-即将展示弹窗，false-不展示
     */
    public boolean tryShowNewUserDialog(Activity activity) {

        // When the polling config is open, the whole new-user flow is skipped for the
        // privacy-policy check and no reward dialog is scheduled.
        if (PollingConfig.isOpen()) {
            PrivacyPolicyHelper.checkPrivacyPolicy(activity);
            return false;
        }
        // 已领取或已同意领取，不再弹出
        if (isDialogCompleted() || hasAgreedToReceive()) {
            // Permissions are asked here because no dialog will follow to ask them later.
            requestPermissions(activity);
            SpHelper.putBoolean("need_show_new_user_dialog", false);
            return false;
        }

        // This is set before the activity check, so the video this flow plays takes the new-user
        // branch in handleVideoResult and handleVideoFailure.
        rewardState = 1;
        if (isActivityGone(activity)) {
            return false;
        }
        // Set before the 300 ms delay so other code sees a dialog as pending, and cleared in the
        // dismiss listener below, or when the activity is gone by then.
        DialogStatus.isDialogShowing = true;
        HandlerUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished during the 300 ms wait. The flag is reset here
                // because the dismiss listener will never run.
                if (isActivityGone(activity)) {
                    DialogStatus.isDialogShowing = false;
                    return;
                }
                // rewardCoins is read now, so a fetch that finishes later does not change the
                // amount shown. The listener gets the dialog's interface and closes the dialog
                // itself through dismissAfterMinDelay.
                NewUserReceiveDialog dialog = new NewUserReceiveDialog(activity, rewardCoins, new NewUserReceiveDialog.DismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                        // 处理完后需要初始化各个SDK
                        initSdksAfterAgree();
                        // 预加载奖励视频，加载结束后关闭弹窗
                        long startTime = SystemClock.elapsedRealtime();
                        // Preloads the same "rewardvideoxrfl" slot that showRewardVideo plays.
                        // Both the loaded and the error callbacks close the dialog, so a failed
                        // load does not leave it open.
                        android.shadow.branch.g.a_2.a("rewardvideoxrfl", new q<g>() {
                            @Override
                            public boolean a(g material) {

                                dismissAfterMinDelay(dialogInterface, startTime);
                                return false;
                            }

                            @Override
                            public void a(LoadMaterialError materialError) {
                                dismissAfterMinDelay(dialogInterface, startTime);
                            }
                        });

                        // 弹窗流程已完成，不再重复弹出
                        SpHelper.putBoolean("need_show_new_user_dialog", false);
                        // This is written as soon as the preload starts. It blocks later dialogs
                        // even if the video is never watched.
                        SpHelper.putBoolean("new_user_agree_receive", true);

                    }
                });
                dialog.show();
                // Set after show(). Whenever the dialog closes, including through
                // dismissAfterMinDelay, this plays the reward video with no bridge callback and
                // frees the shared dialog flag.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        showRewardVideo(activity, null);
                        DialogStatus.isDialogShowing = false;
                    }
                });
            }
        }, 300);
        // True means a dialog is scheduled, not shown: the delayed run can still return without
        // one.
        return true;
    }

    /**
     * 关闭弹窗，保证从startTime起至少经过3秒
     */
    private void dismissAfterMinDelay(final DialogInterface dialogInterface, long startTime) {
        if (dialogInterface == null) {
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();
        // Example: a load that took 1200 ms posts the dismiss 1800 ms later, while one that took
        // 3500 ms dismisses at once.
        long duration = Math.abs(currentTime - startTime);
        if (duration >= 3000) {
            dialogInterface.dismiss();
            return;
        }

        HandlerUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialogInterface != null) {
                    dialogInterface.dismiss();
                }
            }
        }, 3000 - duration);
    }

    /**
     * 奖励状态标志，用于区分不同触发来源的奖励领取逻辑
     * 1=新用户弹窗流程：广告成功后标记待发放
     * 其他值：广告成功后直接请求领取奖励
     */
    private int rewardState;

    /**
     * 显示奖励确认弹窗，点击后播放广告
     * @param activity 当前页面
     * @param state 触发来源状态，写入rewardState
     */
    public void showRewardDialog(final Activity activity, int state) {
        // A null callback means a successful claim has no bridge caller to notify.
        showRewardDialogWithCallback(activity, state, null);
    }

    public void showRewardDialogWithCallback(final Activity activity, int state,
                                             @Nullable final BridgeCallback<Object> callback) {
        // Nothing is shown and rewardState is left unchanged when the activity is already
        // finishing or destroyed.
        if (isActivityGone(activity)) {
            return;
        }
        // The state is stored as rewardState; it is not a coin amount. The value 1
        // selects the new-user branch. The field is shared, so the latest call decides how a
        // pending video is handled.
        this.rewardState = state;

        NewUserDialog rewardDialog = new NewUserDialog(activity,
                R.style.WeslyDialog);
        rewardDialog.setListener(new NewUserDialog.OpenListener() {
            @Override
            public void onOpen() {
                // The video plays only when NewUserDialog reports open. Closing the dialog any
                // other way plays nothing.
                showRewardVideo(activity, callback);
            }
        });
        rewardDialog.show();
    }

    /**
     * 播放奖励视频广告，观看成功后根据rewardState分发奖励
     */
    private void showRewardVideo(final Activity activity, final BridgeCallback<Object> callback) {
        if (isActivityGone(activity)) {
            return;
        }
        android.shadow.branch.g.a_2.a(activity, "rewardvideoxrfl", new i() {
            @Override
            public void a(n videoSource) {
                // Only a non-null source whose a() returns true counts as a success. Every other
                // outcome, like the error callback, goes to handleVideoFailure.
                if (videoSource != null && videoSource.a()) {
                    handleVideoResult(activity, callback);
                } else {
                    handleVideoFailure(activity);
                }
            }

            @Override
            public void a(RewardVideoError videoError) {
                handleVideoFailure(activity);
            }
        });
    }

    /**
     * 广告成功后根据触发来源分发奖励
     * @param activity 当前页面（用于权限申请）
     * @param callback 领取成功后的回调，可为null
     */
    private void handleVideoResult(Activity activity, @Nullable BridgeCallback<Object> callback) {
        // Any state other than 1 claims at once and reports to the callback. State 1 never
        // completes the callback.
        if (rewardState != 1) {
            claimRewardWithCallback(activity, callback);
            return;
        }
        // 标记待发放，已登录时立即通过addWaitingCoin领取
        SpHelper.putBoolean("new_user_wait_add_coin", true);
        // Permissions are asked whether or not a user is logged in.
        requestPermissions(activity);

        // Without a user id the pending flag stays set, and a later addWaitingCoin call grants the
        // coins.
        if (!TextUtils.isEmpty(UserSession.getUserId())) {
            addWaitingCoin();
        }
    }

    /**
     * 广告播放失败时的处理
     * 弹窗流程中只申请权限，其他来源提示网络异常
     * @param activity 当前页面，用于申请权限
     */
    private void handleVideoFailure(Activity activity) {
        // In the new-user flow a video failure shows no toast and sets no pending flag, so no
        // coins are owed.
        if (rewardState == 1) {
            requestPermissions(activity);
        } else {
            ToastUtils.show(R.string.bad_net_work);
        }
    }

    /**
     * 直接领取奖励，失败提示网络异常
     * @param activity 当前页面
     * @param callback 领取成功后回调，可为null
     */
    private void claimRewardWithCallback(Activity activity, @Nullable final BridgeCallback<Object> callback) {
        // The bridge callback completes only on success. Already-received and failed results just
        // show a toast and leave it uncompleted.
        requestReward(new RewardCallback() {
            @Override
            public void onRewarded(int amount) {
                if (callback != null) {
                    callback.complete();
                }
            }

            @Override
            public void onAlreadyReceived() {
                ToastUtils.show(R.string.new_user_dialog_reward_already_receive);
            }

            @Override
            public void onFailed() {
                ToastUtils.show(R.string.bad_net_work);
            }
        });
    }

    /**
     * 发起领取奖励请求，并把结果通知给callback
     */
    private void requestReward(final RewardCallback callback) {
        Map<String, String> map = new HashMap<>();
        // The request carries only the session's "lt" value.
        map.put("lt", UserSession.getLt());

        HttpManager.request(ApiUrls.NEW_USER_BONUS_RECEIVE, map, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    notifyFailed(callback);
                    return;
                }
                try {
                    JSONObject rootJo = new JSONObject(result);
                    // optString gives "" when "code" is missing, which falls through to the
                    // failure branch.
                    String code = rootJo.optString("code");
                    if ("0".equals(code)) {
                        // A missing or non-object "data" throws here and is reported as a failure
                        // by the catch.
                        JSONObject dataJo = rootJo.getJSONObject("data");
                        if (dataJo == null) {
                            notifyFailed(callback);
                            return;
                        }
                        // optInt gives 0 when "bonus" is missing. The user is then marked as
                        // completed while zero coins are added.
                        int bonus = dataJo.optInt("bonus");
                        addCoins(bonus);
                        // 领取成功，更新缓存为0
                        String userId = UserSession.getUserId();
                        String key = "new_user_dialog_cache" + userId;
                        SpHelper.putString(key, "0");
                        notifyRewarded(callback, bonus);
                    } else if ("-1".equals(code)) {
                        // -1已领取，更新缓存为0，后续不再弹出弹窗
                        String userId = UserSession.getUserId();
                        String key = "new_user_dialog_cache" + userId;
                        SpHelper.putString(key, "0");
                        notifyAlreadyReceived(callback);
                    } else {
                        notifyFailed(callback);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    notifyFailed(callback);
                }
            }

            // Transport failures are reported as onFailed, so addWaitingCoin keeps its pending
            // flag.
            @Override
            public void onFailure(String msg) {
                notifyFailed(callback);
            }
        });
    }

    /**
     * 通知已领取回调
     */
    private void notifyAlreadyReceived(@Nullable RewardCallback callback) {
        if (callback != null) {
            callback.onAlreadyReceived();
        }
    }

    /**
     * 通知奖励领取成功回调
     */
    private void notifyRewarded(@Nullable RewardCallback callback, int amount) {
        if (callback != null) {
            callback.onRewarded(amount);
        }
    }

    /**
     * 通知领取失败回调
     */
    private void notifyFailed(@Nullable RewardCallback callback) {
        if (callback != null) {
            callback.onFailed();
        }
    }

    /**
     * 累加金币到用户金币中，并保存换算为万单位保留2位小数的金额
     * @param coins 本次领取的金币数
     */
    private void addCoins(int coins) {
        // Example: 12345 + 3000 = 15345, and 15345 / 10000 = 1.5345, which formats as "1.53" and
        // parses to 1.53. Below 1, "#.00" drops the leading zero: 5000 gives ".50", which parses
        // to 0.5.
        int coin = CoinManager.getInstance().getCoin() + coins;
        // The point is fixed whatever the locale, so that parseDouble reads it back.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double roundedValue = Double.parseDouble(decimalFormat.format(coin * 1.0 / 10000));
        CoinManager.getInstance().setCoin(roundedValue, coin);
        // The event is posted after setCoin, so listeners read the updated total.
        AppEventHub.getInstance().post(25);
    }

    /**
     * 申请权限
     * @param activity 当前页面
     */
    private void requestPermissions(Activity activity) {
        if (isActivityGone(activity)) {
            return;
        }
        List<String> needRequestPermissionList = PermissionUtils.getDeniedPermissions(activity);
        // A null or empty list means every permission is already granted, so nothing is asked.
        if (needRequestPermissionList == null || needRequestPermissionList.isEmpty()) {
            return;
        }
        String[] requestPermissions = new String[needRequestPermissionList.size()];
        needRequestPermissionList.toArray(requestPermissions);
        // PrivacyPolicyHelper uses the same request code 1000, so the activity gets one result
        // code from both paths.
        ActivityCompat.requestPermissions(activity, requestPermissions, 1000);
    }

    /**
     * 同意隐私政策后初始化各个SDK
     */
    private void initSdksAfterAgree() {
        // Clearing this flag makes PrivacyPolicyHelper.checkPrivacyPolicy go straight to
        // permissions rather than show its dialog. The three SDK calls match its agree path, but
        // use the application context from AppContext.
        SpHelper.putBoolean("key_show_bdd_privacy_policy", false);
        com.xm.xmcommon.b_2.a().a(AppContext.getContext());
        com.sh.sdk.shareinstall.a_2.a().a(true);
        STPushManager.getInstance().enableGetMac(true);
    }

    /**
     * 判断activity是否已失效（已销毁或正在销毁）
     * @param activity 需要检查的activity
     * @return true-已失效，false-仍有效
     */
    private boolean isActivityGone(Activity activity) {
        if (activity == null) {
            return true;
        }
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    /**
     * 奖励领取回调接口，用于接收领取结果通知
     */
    private interface RewardCallback {
        /**
         * 领取成功
         * @param amount 本次领取的金币数
         */
        void onRewarded(int amount);

        /** 已领取过 */
        void onAlreadyReceived();

        /** 失败（网络异常、服务端异常、解析失败等） */
        void onFailed();
    }
}
