/*
 * Runs the startup work tied to the splash screen. Startup tasks run right away, and
 * DelayedInitializer.init runs 3.5 seconds later on the main thread. The static initialized flag
 * makes that delayed step run at most once per process, even if scheduling happens more than once.
 */
package com.pelraria.busniess.welcome.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** 开屏初始化器，协调开屏广告期间的应用初始化流程。 */
public class SplashLauncher {

    private static boolean initialized;
    /**
     * Bound to the main looper, so the delayed init runs on the UI thread whatever thread calls
     * in.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 开屏广告显示期间的调度入口，触发延迟初始化 */
    public static void scheduleDelayedInit(Context ctx) {
        StartupTasks.runPostSplashTasks();
        postInitAfterDelay(ctx);
    }

    /** 延迟 3.5 秒后执行一次延迟初始化任务 */
    private static void postInitAfterDelay(final Context ctx) {
        mainHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // Checked when the runnable fires, not when it is posted, so two posts
                        // still produce a single init.
                        if (initialized) {
                            return;
                        }
                        initialized = true;
                        DelayedInitializer.init(ctx);
                    }
                },
                3500L);
    }
}
