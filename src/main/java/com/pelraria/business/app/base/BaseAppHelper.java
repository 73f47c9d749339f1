/*
 * Tracks foreground state and living activities through one lifecycle callback registered in init.
 * It counts started activities. ActivityCallback listeners are called on each start before the
 * count rises and on each stop after it falls, so within both calls isAppForeground() reflects the
 * app without that activity. Created activities are pushed onto ActivityStack and removed again on
 * destroy.
 */
package com.pelraria.business.app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.pelraria.business.app.core.ActivityStack;

import java.util.ArrayList;
import java.util.List;

/** 应用前后台与 Activity 生命周期监听 */
public class BaseAppHelper {

    private static final List<ActivityCallback> callbacks = new ArrayList<>();
    /**
     * Started activities that have not stopped. During a switch from A to B it goes 1, 2, 1,
     * because B starts before A stops, so it never drops to 0.
     */
    private static int startedCount;

    public interface ActivityCallback {
        void onActivityStarted(Activity activity);

        void onActivityStopped(Activity activity);
    }

    /** 每个进程启动时调用一次，从空的状态开始 */
    public static void init(Application app) {
        callbacks.clear();
        startedCount = 0;
        ActivityStack.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Iterates over a copy, so a callback may add callbacks without breaking the loop.
                for (ActivityCallback callback : new ArrayList<>(callbacks)) {
                    callback.onActivityStarted(activity);
                }
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                for (ActivityCallback callback : new ArrayList<>(callbacks)) {
                    callback.onActivityStopped(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.remove(activity);
            }
        });
    }

    public static void addActivityCallback(ActivityCallback callback) {
        callbacks.add(callback);
    }

    /** 有已启动的 Activity 即为前台；在回调中为本次启动之前、本次停止之后的状态 */
    public static boolean isAppForeground() {
        return startedCount > 0;
    }
}
