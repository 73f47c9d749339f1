/*
 * Opens H5 pages in CommonH5Activity, or in WalkMatchActivity for the walk match url. The url and
 * a cache flag are passed as intent extras, which the activity reads in onCreate. All the
 * fixed-url helpers go through openH5Url with caching off.
 */
package com.pelraria.busniess.nativeh5.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelraria.business.AppConstants;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.busniess.walkmatch.view.activity.WalkMatchActivity;

/** 打开 H5 页面 */
public class H5Launcher {

    public static void openH5Url(Context ctx, String url) {
        start(ctx, CommonH5Activity.class, url, false);
    }

    /** 优先使用缓存打开 */
    public static void openH5Cached(Context ctx, String url) {
        start(ctx, CommonH5Activity.class, url, true);
    }

    public static void openH5Default(Context ctx) {
        openH5Url(ctx, AppConstants.H5_DEFAULT_URL);
    }

    public static void openH5Second(Context ctx) {
        openH5Url(ctx, AppConstants.H5_SECOND_URL);
    }

    public static void openH5Third(Context ctx) {
        openH5Url(ctx, AppConstants.H5_THIRD_URL);
    }

    public static void openH5Fourth(Context ctx) {
        openH5Url(ctx, AppConstants.H5_FOURTH_URL);
    }

    public static void openWalkMatchH5(Context ctx) {
        start(ctx, WalkMatchActivity.class, AppConstants.WALK_MATCH_URL, false);
    }

    /**
     * The extras use the keys url and cached, which CommonH5Activity reads back.
     */
    private static void start(Context ctx, Class<? extends CommonH5Activity> cls, String url, boolean cached) {
        Intent intent = new Intent(ctx, cls);
        intent.putExtra("url", url);
        intent.putExtra("cached", cached);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
