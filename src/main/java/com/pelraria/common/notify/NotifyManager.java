/*
 * Thin singleton around StepcounterPushService.start. WalkDataManager calls it with restart false
 * after every sensor reading, so the service reruns onStartCommand with the new step count.
 */
package com.pelraria.common.notify;

import android.content.Context;

import com.pelraria.common.service.StepcounterPushService;

/** 常驻通知栏：启动计步通知服务 */
public class NotifyManager {

    private static final NotifyManager instance = new NotifyManager();

    public static NotifyManager getInstance() {
        return instance;
    }

    /** @param restart 为 true 时先停掉服务再启动，通知重新生成 */
    public void start(Context context, boolean restart) {
        StepcounterPushService.start(context, restart);
    }
}
