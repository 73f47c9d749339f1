/*
 * Starts the background work the app needs while the splash is up. It first installs a location
 * callback that posts event 31 to AppEventHub, and only on success. It then fetches the new-user
 * reward config, starts polling and syncs messages. Finally it sets up notifications and starts
 * and syncs walk data.
 */
package com.pelraria.busniess.welcome.startup;

import com.pelraria.business.AppContext;
import com.pelraria.business.app.event.AppEventHub;
import com.pelraria.business.location.LocationManager;
import com.pelraria.busniess.main.manager.NewUserRewardManager;
import com.pelraria.busniess.message.manager.MessageManager;
import com.pelraria.busniess.polling.PollingManager;
import com.pelraria.busniess.walk.manager.WalkDataManager;
import com.pelraria.common.notify.NotifyHelper;
import com.pelraria.common.notify.NotifyManager;

/** 开屏阶段的启动任务。 */
public class StartupTasks {

    /** 执行开屏阶段的启动任务（定位、新人奖励、轮询、消息、通知、步数等） */
    public static void runPostSplashTasks() {
        // Start and failure are ignored; only a successful location raises an event.
        LocationManager.getInstance()
                .setCallback(
                        new LocationManager.LocationCallback() {
                            @Override
                            public void onLocationSuccess() {
                                AppEventHub.getInstance().post(31);
                            }

                            @Override
                            public void onLocationStart() {
                            }

                            @Override
                            public void onLocationFailed() {
                            }
                        });
        NewUserRewardManager.getInstance().fetchRewardConfig();
        PollingManager.start();
        MessageManager.getInstance().sync();
        NotifyHelper.getInstance().init(AppContext.get());
        NotifyManager.getInstance().start(AppContext.get(), false);
        // Walk data is started before it is synced.
        WalkDataManager.getInstance().start();
        WalkDataManager.getInstance().sync();
    }
}
