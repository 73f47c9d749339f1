/*
 * Started service that shows one notification for each command carrying push_data and then stops.
 */
package com.pelraria.busniess.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelraria.common.notify.PushNotifier;

/** 推送 SDK 把收到的推送交给这里，展示为通知 */
public class AppPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Commands without push_data show nothing but still reach the stop below.
        if (intent != null && intent.hasExtra("push_data")) {
            PushNotifier.getInstance().showPushNotification(this, intent.getStringExtra("push_data"));
        }
        // stopSelf with this startId stops the service only if no newer command has arrived.
        // START_NOT_STICKY keeps the system from recreating the service afterwards.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
