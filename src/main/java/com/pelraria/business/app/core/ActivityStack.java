/*
 * List of created, not yet destroyed activities in creation order, filled by BaseAppHelper. The
 * top is the most recently created activity still alive, which may not be the one on screen.
 */
package com.pelraria.business.app.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 存活的 Activity 栈，由 BaseAppHelper 的生命周期回调维护 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void clear() {
        activities.clear();
    }

    public static Activity getTopActivity() {
        // Null when no activity is alive.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 按类名判断 Activity 是否存活 */
    public static boolean isActivityRunning(String className) {
        for (Activity activity : activities) {
            // Compares canonical names such as "com.x.MainActivity" and skips activities already
            // finishing.
            if (activity.getClass().getCanonicalName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
