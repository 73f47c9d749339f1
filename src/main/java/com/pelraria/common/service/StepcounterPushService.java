/*
 * Started service that keeps the step notification in the foreground. Each start command reads
 * today's steps from WalkDataManager, hands them to PushNotifier and rebuilds the foreground
 * notification with an icon and the click target stored under st_step_click.
 */
package com.pelraria.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.pelraria.business.common.storage.sp.SpHelper;
import com.pelraria.busniess.walk.manager.WalkDataManager;
import com.pelraria.common.notify.PushNotifier;
import com.pelraria.happymonkey.R;

/** 前台服务：常驻的今日步数通知 */
public class StepcounterPushService extends Service {

    /** @param restart 为 true 时先停掉服务再启动，通知重新生成 */
    public static void start(Context context, boolean restart) {
        Intent intent = new Intent(context, StepcounterPushService.class);
        if (restart) {
            // Stopping first destroys the running instance, so the following start creates a new
            // one instead of only delivering another command.
            context.stopService(intent);
        }
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushNotifier notifier = PushNotifier.getInstance();
        notifier.setStepCount(WalkDataManager.getInstance().getTodaySteps());
        notifier.startStepForeground(this, this, BitmapFactory.decodeResource(getResources(), R.drawable.st_push),
                SpHelper.getString("st_step_click", ""));
        // START_STICKY asks the system to recreate the service after it is killed. onStartCommand
        // then runs with a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
