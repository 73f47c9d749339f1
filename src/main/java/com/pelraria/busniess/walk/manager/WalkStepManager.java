/*
 * Activity callback that posts today's steps once per return from the background, plus a setter
 * for the page-open time that WalkDataManager.sync sends along.
 */
package com.pelraria.busniess.walk.manager;

import android.app.Activity;

import com.pelraria.business.app.base.BaseAppHelper;
import com.pelraria.business.common.storage.sp.SpHelper;

/** 从后台回到前台时同步步数；记录最近一次打开页面的时间 */
public class WalkStepManager {

    public static final BaseAppHelper.ActivityCallback instance = new BaseAppHelper.ActivityCallback() {
        private boolean inBackground;

        @Override
        public void onActivityStarted(Activity activity) {
            // Syncs only when the previous stop left the app backgrounded and isAppForeground
            // still reports false. Clearing the flag first keeps later starts from syncing again.
            if (inBackground && !BaseAppHelper.isAppForeground()) {
                inBackground = false;
                WalkDataManager.getInstance().sync();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            inBackground = !BaseAppHelper.isAppForeground();
        }
    };

    public static void recordOpenTime(long time) {
        SpHelper.putLong("walk_last_open_time", time);
    }
}
