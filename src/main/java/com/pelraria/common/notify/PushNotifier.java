/*
 * Builds and posts this app's notifications on one low-importance, silent channel. The
 * notification types are a persistent step-counter notification for a foreground service, push
 * notifications parsed from a JSON payload, and notifications wrapping a caller-supplied broadcast
 * intent. The singleton holds state that setters fill before startStepForeground runs: title, step
 * count, coins, layout type, and whether clicks open an activity. Each notification obtains the
 * manager through getNotificationManager, which also creates the channel the builders target.
 * Clicks are routed through buildPendingIntent either to EmptyLaunchActivity or to
 * CustomPushReceiver, carrying the raw payload. Custom RemoteViews layouts are used only when
 * isCustomViewSupported allows, and they vary by dark mode, MIUI and vivo.
 */
package com.pelraria.common.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.pelraria.business.app.session.UserSession;
import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.business.utils.DimenUtils;
import com.pelraria.business.utils.StringResUtils;
import com.pelraria.business.utils.ThemeUtils;
import com.pelraria.common.receiver.CustomPushReceiver;
import com.pelraria.common.view.activity.EmptyLaunchActivity;
import com.pelraria.happymonkey.R;
import com.pelraria.lib.common.image.BitmapLoadCallback;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.BitmapUtils;
import com.pelraria.lib.common.utils.RomUtils;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 通知显示器
 */
public class PushNotifier {

    private static PushNotifier instance;
    /**
     * On devices reporting OS version "5.1.1", these exact model names get plain notifications
     * without custom views.
     */
    private final String[] blockedModels = {"vivo Y31A", "vivo Y51", "vivo Y31", "vivo Y51e", "vivo Y51A", "vivo Y51t L", "vivo Y51n"};

    private final String backgroundLocationTag = "BackgroundLocation";
    private final String locatingText = "正在定位中";
    private final String excludedModel = "NX549J";

    private final String channelName = "消息推送";
    private final String channelDescription = "通知栏";
    private final String channelId = "channel_notify_id";

    /**
     * Resolved once in the constructor through checkMiui and cached in preferences, then used for
     * every layout choice.
     */
    private boolean miui;
    /**
     * Starts at -1 until setStepCount is called; the distance and calorie figures stay 0 while it
     * is not positive.
     */
    private int stepCount;
    private String title;
    /**
     * 1 selects the step-counter layouts and click action; any other value selects the compact
     * coin layout with left and right buttons.
     */
    private int notifyType = 1;
    private NotificationManager notificationManager;
    /**
     * Incremented after each push post so successive pushes get distinct ids and do not replace
     * each other; the foreground notification uses the fixed id 100 instead.
     */
    private int nextNotifyId = 200;
    /**
     * When true, and only on Android 9 or later, clicks launch EmptyLaunchActivity instead of
     * broadcasting to CustomPushReceiver.
     */
    private boolean activityLaunch;
    private int coins;

    private PushNotifier() {
        miui = checkMiui();
        title = StringResUtils.getString(R.string.go_make_money);
        stepCount = -1;
    }

    public static PushNotifier getInstance() {
        if (null == instance) {
            instance = new PushNotifier();
        }
        return instance;
    }

    /**
     * Creating the channel together with the manager guarantees it exists on Android 8+ before any
     * builder using channelId posts; the channel has lights, vibration and sound off.
     */
    private NotificationManager getNotificationManager(Context context) {
        if (null == notificationManager) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setDescription(channelDescription);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setVibrationPattern(new long[]{0L});
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        return notificationManager;
    }

    public void setActivityLaunch(boolean activityLaunch) {
        this.activityLaunch = activityLaunch;
    }

    public boolean getActivityLaunch() {
        return activityLaunch;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void startStepForeground(Context context, Service service, Bitmap bitmap, String clickData) {
        NotificationManager notificationManager = getNotificationManager(context);
        // Request codes 0 and 4 differ from the button codes 1 and 3 used in applyStepViews, so
        // FLAG_UPDATE_CURRENT does not overwrite one click target with another.
        PendingIntent pendingIntent = notifyType == 1 ? buildPendingIntent(context, "action_stepcounter_notify_click", 0, clickData) : buildPendingIntent(context, "action_other_click", 4, clickData);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        if (isCustomViewSupported()) {
            applyStepViews(context, builder, bitmap, clickData);
        }
        // Title and "N步" text are the fallback shown when no custom views were applied.
        builder.setContentTitle(title)
                .setContentText(stepCount + "步")
                .setSmallIcon(R.drawable.push_small_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true);

        Notification notification = builder.build();
        // Assigning flags replaces any set by the builder, auto-cancel included, so the
        // notification stays ongoing and cannot be swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        // Using the fixed id 100 means each call updates the same foreground notification rather
        // than adding one.
        service.startForeground(100, notification);
    }

    /**
     * The payload's "title" and "content" override the app name and default text, and a parse
     * error keeps all defaults. A non-empty "img" with custom views allowed loads the image
     * asynchronously; a failed load falls back to the plain notification. The unmodified payload
     * is passed on as click data.
     */
    public void showPushNotification(final Context context, final String data) {

        String title = context.getResources().getString(R.string.app_name);
        String content = "你有新的消息";
        String picUrl = "";
        try {
            JSONObject obj = new JSONObject(data);
            // A missing key keeps the default above.
            title = obj.optString("title", title);
            content = obj.optString("content", content);
            picUrl = obj.optString("img");
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalContent = content;
        final String finalTitle = title;
        if (!TextUtils.isEmpty(picUrl) && isCustomViewSupported()) {
            ImageLoader.loadBitmap(context, picUrl, new BitmapLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    showCustomPushNotification(context, data, finalTitle, finalContent, bitmap);
                }

                @Override
                public void onFailure() {
                    showSimpleNotification(context, data, finalTitle, finalContent);
                }
            });
        } else {
            showSimpleNotification(context, data, title, content);
        }
    }

    public void showIntentNotification(final Context context, int notifyId, final Intent intent, final String title, final String content) {
        NotificationManager notificationManager = getNotificationManager(context);
        // Time-based id in 0 to Integer.MAX_VALUE-1 serves as the PendingIntent request code, so a
        // new notification does not reuse and overwrite an earlier one's intent; the displayed id
        // is the caller's notifyId, so reusing it replaces that notification.
        long id = System.currentTimeMillis() % Integer.MAX_VALUE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (int) id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.st_push);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.st_push)
                .setLargeIcon(icon)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());

        Notification notify = builder.build();
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notifyId, notify);
    }

    private void showSimpleNotification(Context context, String data, String title, String content) {
        // The returned manager is not used for posting here, but the call makes sure the channel
        // exists before the builder targets it.
        NotificationManager notificationManager = getNotificationManager(context);
        long id = System.currentTimeMillis() % Integer.MAX_VALUE;
        // Request codes vary by time because every push uses the same action "key_st_push"; with
        // one shared code, FLAG_UPDATE_CURRENT would swap an older notification's payload for the
        // newest one.
        PendingIntent pendingIntent = buildPendingIntent(context, "key_st_push", (int) id, data);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.st_push);
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.st_push)
                .setLargeIcon(icon)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());

        Notification notify = builder.build();
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager_ = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager_.notify(nextNotifyId, notify);
        nextNotifyId++;
    }


    private void showCustomPushNotification(Context context, String data, String title, String content, Bitmap bitmap) {
        NotificationManager notificationManager = getNotificationManager(context);
        long id = System.currentTimeMillis() % Integer.MAX_VALUE;
        PendingIntent pendingIntent = buildPendingIntent(context, "key_st_push", (int) id, data);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        RemoteViews smallView;
        RemoteViews bigView;
        // MIUI gets its own layouts in both light and dark mode; elsewhere dark mode chooses the
        // dark layouts.
        if (ThemeUtils.isDarkMode(context)) {
            if (miui) {
                bigView = new RemoteViews(context.getPackageName(), R.layout.stpush_mi_normal_big_layout);
                smallView = new RemoteViews(context.getPackageName(), R.layout.stpush_mi_normal_layout);
            } else {
                bigView = new RemoteViews(context.getPackageName(), R.layout.stpush_dark_big_layout);
                smallView = new RemoteViews(context.getPackageName(), R.layout.stpush_dark_layout);
            }
        } else {
            if (miui) {
                bigView = new RemoteViews(context.getPackageName(), R.layout.stpush_mi_normal_big_layout);
                smallView = new RemoteViews(context.getPackageName(), R.layout.stpush_mi_normal_layout);
            } else {
                bigView = new RemoteViews(context.getPackageName(), R.layout.stpush_normal_big_layout);
                smallView = new RemoteViews(context.getPackageName(), R.layout.stpush_normal_layout);
            }
        }
        smallView.setTextViewText(R.id.normal_title, title);
        smallView.setTextViewText(R.id.normal_content, content);
        // The collapsed view uses 8 dp rounded corners on the image and the expanded view 16 dp.
        smallView.setImageViewBitmap(R.id.normal_ImageView, BitmapUtils.toRoundCorner(bitmap, DimenUtils.dp2px(8)));
        builder.setCustomContentView(smallView);


        bigView.setTextViewText(R.id.big_title, title);
        bigView.setTextViewText(R.id.big_content, content);
        bigView.setImageViewBitmap(R.id.big_ImageView, BitmapUtils.toRoundCorner(bitmap, DimenUtils.dp2px(16)));
        builder.setCustomBigContentView(bigView);

        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.drawable.st_push)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis());

        Notification notify = builder.build();
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        NotificationManager notificationManager_ = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager_.notify(nextNotifyId, notify);
        nextNotifyId++;
    }

    private void applyStepViews(Context context, NotificationCompat.Builder builder, Bitmap bitmap, String clickData) {
        if (notifyType == 1) {

            RemoteViews bigStep;
            RemoteViews smallStep;

            // Type 1 layout choice: dark mode picks MIUI or dark layouts, light mode picks older
            // layouts on vivo and the standard ones elsewhere.
            if (ThemeUtils.isDarkMode(context)) {
                if (miui) {
                    bigStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_stepcounter_mi_layout);
                    smallStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_collaps_stepcounter_mi_layout);
                } else {
                    bigStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_dark_stepcounter_layout);
                    smallStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_dark_collaps_stepcounter_layout);
                }
            } else {
                if (RomUtils.isVivo()) {
                    smallStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_collaps_stepcounter_old_layout);
                    bigStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_stepcounter_old_layout);
                } else {
                    smallStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_collaps_stepcounter_layout);
                    bigStep = new RemoteViews(context.getPackageName(), R.layout.notitfy_stepcounter_layout);
                }
            }
            double mileage = 0;
            double kcal = 0;
            if (stepCount > 0) {
                // Distance assumes 0.5 m per step, in kilometres to one decimal, and calories use
                // 0.03 per step: 1234 steps give 0.617 → 0.6 km and 37.02 → 37.0 kcal.
                mileage = roundTo(stepCount * 0.5 * 0.001, 1);
                kcal = roundTo(stepCount * 0.03, 1);
            }

            bigStep.setTextViewText(R.id.tv_title, title);
            bigStep.setTextViewText(R.id.tv_step_count, String.valueOf(stepCount));
            bigStep.setTextViewText(R.id.tv_mileage_count, String.valueOf(mileage));
            bigStep.setTextViewText(R.id.tv_kcal_count, String.valueOf(kcal));
            builder.setCustomBigContentView(bigStep);

            // The collapsed view shows title, steps and distance but no calories.
            smallStep.setTextViewText(R.id.tv_title, title);
            smallStep.setTextViewText(R.id.tv_step_count, String.valueOf(stepCount));
            smallStep.setTextViewText(R.id.tv_mileage_count, String.valueOf(mileage));
            builder.setCustomContentView(smallStep);
            // The system-decorated style wraps the custom views only in light mode on non-vivo
            // devices; the other layouts are shown undecorated.
            if (!ThemeUtils.isDarkMode(context) && !RomUtils.isVivo()) {
                builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            }

        } else {
            String coinsText = "?";
            // Coins display only for a logged-in user with a positive balance; otherwise "?" is
            // shown.
            if (UserSession.isLogin() && coins > 0) {
                coinsText = coins + "";
            }
            RemoteViews remoteViews;

            if (miui) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_miui_style_small_layout);
            } else {
                if (RomUtils.isVivo()) {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_vivo_style_small_layout);
                } else {
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_other_style_small_layout);
                }
            }
            double mileage = 0;
            if (stepCount > 0) {
                mileage = roundTo(stepCount * 0.5 * 0.001, 1);
            }
            if (!miui) {
                // Non-MIUI layouts get their background color set in code; the MIUI layout keeps
                // whatever its resource defines.
                remoteViews.setInt(R.id.fg_notify_bg, "setBackgroundColor", StringResUtils.getColor(R.color.notify_default_bg));
            }

            //左图标按钮
            remoteViews.setOnClickPendingIntent(R.id.im_style_icon_left, buildPendingIntent(context, "action_left_click", 1, clickData));
            //里程数
            remoteViews.setTextViewText(R.id.tv_mileage_count, String.valueOf(mileage));
            //右图标按钮
            remoteViews.setOnClickPendingIntent(R.id.im_style_icon_right, buildPendingIntent(context, "action_right_click", 3, clickData));
            //步数
            remoteViews.setTextViewText(R.id.tv_notify_step, String.valueOf(stepCount));
            //图标
            remoteViews.setImageViewBitmap(R.id.im_style_icon_left, bitmap);
            //金币
            remoteViews.setTextViewText(R.id.tv_txt_coins, coinsText);
            builder.setCustomContentView(remoteViews);
        }
    }

    /**
     * Both targets carry the creation time and the raw payload as extras. FLAG_UPDATE_CURRENT
     * means a later call with the same action and request code refreshes the extras of an existing
     * PendingIntent instead of creating another one.
     */
    private PendingIntent buildPendingIntent(Context context, String action, int requestCode, String data) {

        PendingIntent pendingIntent;
        if (activityLaunch && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Intent intent = new Intent(context, EmptyLaunchActivity.class);
            intent.setAction(action);
            intent.setPackage(context.getPackageName());
            // The launch is started from a notification rather than an activity, so it runs in its
            // own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putLong("key_push_send_time", System.currentTimeMillis());
            bundle.putString("key_push_data", data);
            intent.putExtras(bundle);
            pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            Intent intent = new Intent(context, CustomPushReceiver.class);
            intent.setAction(action);
            Bundle bundle = new Bundle();
            bundle.putLong("key_push_send_time", System.currentTimeMillis());
            bundle.putString("key_push_data", data);
            intent.putExtras(bundle);
            pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        }
        return pendingIntent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStepCount(int count) {
        this.stepCount = count;
    }

    // 默认四舍五入
    private double roundTo(double d, int n) {
        double data = 0.0;
        try {
            // BigDecimal(double) rounds the exact binary value half-up to n places, so 0.25
            // becomes 0.3. NaN or infinite input throws, and the catch then returns 0.0.
            data = new BigDecimal(d).setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private boolean isCustomViewSupported() {
        String model = UserSession.getDeviceModel();
        // The device model is tested as a substring of the single excluded model name, not for
        // equality.
        if (excludedModel.contains(model)) {
            return false;
        }
        String osVersion = UserSession.getOsVersion();
        // The blocked-model list only applies when the OS version string is exactly "5.1.1".
        if ("5.1.1".equals(osVersion)) {
            for (int i = 0; i < blockedModels.length; i++) {
                String item = blockedModels[i];
                if (item.equals(model)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 校验是否是小米设备
     *
     * @return boolean
     */
    private boolean checkMiui() {
        // ROM detection runs once and is stored as "true" or "false"; later launches read the
        // stored string, and any value other than "true" counts as non-MIUI.
        String storedMiui = SpHelper.getString("isMIUISystem", "");
        if (TextUtils.isEmpty(storedMiui)) {
            boolean isXiaomiRom = RomUtils.isMiui();
            SpHelper.putString("isMIUISystem", isXiaomiRom + "");
            return isXiaomiRom;
        } else {
            return storedMiui.equals("true");
        }
    }

}
