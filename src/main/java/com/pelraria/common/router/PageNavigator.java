/*
 * Routes the app to screens by an integer tag, optionally with a URL. Tag-based calls end in
 * openByTagAndUrl, which checks whether MainActivity is alive. If it is, openNativeRoute opens the
 * H5 screen for that tag directly. If not, openFallbackRoute starts the app's launch intent
 * carrying intent_tag and intent_url extras, which WelcomeActivity later forwards to MainActivity.
 * pendingH5Url is shared static state that h5ResetListener resets.
 */
package com.pelraria.common.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelraria.business.app.base.BaseAppHelper;
import com.pelraria.business.app.core.ActivityStack;
import com.pelraria.busniess.main.view.activity.MainActivity;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.nativeh5.view.activity.CommonH5Activity;
import com.pelraria.busniess.walk.manager.WalkStepManager;
import com.pelraria.busniess.walkmatch.view.activity.WalkMatchActivity;
import com.pelraria.lib.common.utils.NumberFormatter;

import java.util.HashMap;
import java.util.Map;

/** 页面路由跳转协调器，按 tag / URL 打开对应界面 */
public class PageNavigator {

    /**
     * Reset to the literal string "null", not to null, whenever an activity stops.
     */
    public static String pendingH5Url = "null";

    public static BaseAppHelper.ActivityCallback h5ResetListener = new BaseAppHelper.ActivityCallback() {
        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {
            // Runs on every activity stop, including moves between the app's own screens.
            pendingH5Url = "null";
        }
    };

    /**
     * 是否有待打开的 H5 URL
     * @return 是否有待打开 URL
     */
    public static boolean hasPendingH5Url() {
        return !NumberFormatter.isEmpty(pendingH5Url);
    }

    /**
     * 打开等待中的 H5 页面
     * @param ctx 上下文
     */
    public static void openPendingH5(Context ctx) {
        if (hasPendingH5Url()) {
            // Does nothing when no URL is pending.
            H5Launcher.openH5Cached(ctx, pendingH5Url);
        }
    }

    /**
     * 主页面是否在前台或后台栈中存活
     * @return true 表示主页面正在运行
     */
    public static boolean isMainActivityRunning() {
        // Matched by canonical class name in ActivityStack.
        return ActivityStack.isActivityRunning(MainActivity.class.getCanonicalName());
    }

    /**
     * 按 gowhere 指定类型跳转 H5 / Native 页面
     * @param ctx 上下文
     * @param url 对应 URL
     * @param goWhere 跳转类型标识
     */
    public static void openWithGoWhere(Context ctx, String url, String goWhere) {
        Map<String, String> params = new HashMap<>();
        // The goWhere string becomes the gowhere entry, which routeWithParams turns into a tag.
        params.put("gowhere", goWhere);
        routeWithParams(ctx, url, params);
    }

    /**
     * 按参数表跳转 H5 / Native 页面
     * @param ctx 上下文
     * @param url 主 URL
     * @param params 参数表
     */
    public static void openWithParams(Context ctx, String url, Map<String, String> params) {
        routeWithParams(ctx, url, params);
    }

    /**
     * 参数化路由：根据 gowhere 参数分发到不同页面
     * @param ctx 上下文
     * @param url 主 URL
     * @param params 路由参数表
     */
    private static void routeWithParams(Context ctx, String url, Map<String, String> params) {
        if (ctx == null) {
            return;
        }
        // Recorded before any branch, so the time is noted even when no gowhere is given.
        WalkStepManager.recordOpenTime(System.currentTimeMillis());
        // For example, gowhere "5" with url "u" becomes tag 5. Without gowhere, a main screen that
        // is not running gets openHome, and a running one gets tag 1, the default H5 page.
        if (params != null
                && params.containsKey("gowhere")
                && !TextUtils.isEmpty(params.get("gowhere"))) {
            openByTagAndUrl(ctx, NumberFormatter.toInt(params.get("gowhere")), url);
        } else if (!isMainActivityRunning()) {
            openHome(ctx);
        } else {
            openByTag(ctx, 1);
        }
    }

    /**
     * 按标签 tag 跳转页面
     * @param ctx 上下文
     * @param tag 跳转标签
     */
    public static void openByTag(Context ctx, int tag) {
        openByTagAndUrl(ctx, tag, "");
    }

    /**
     * 按标签 + URL 跳转页面，支持 Tab / H5 URL 分流
     * @param ctx 上下文
     * @param tag 跳转标签
     * @param url 对应 URL
     */
    public static void openByTagAndUrl(Context ctx, int tag, String url) {
        // The same tag is handled differently depending on whether the main screen already exists.
        if (isMainActivityRunning()) {
            openNativeRoute(ctx, tag, url);
        } else {
            openFallbackRoute(ctx, tag, url);
        }
    }

    /**
     * 跳转主页面
     * @param ctx 上下文
     */
    public static void openHome(Context ctx) {
        openHomeWithTag(ctx, 0);
    }

    /**
     * 带 tag 跳转主页面
     * @param ctx 上下文
     * @param tag 跳转标签
     */
    public static void openHomeWithTag(Context ctx, int tag) {
        startMainWithBundle(ctx, tag, null);
    }

    /** 通过 Intent 启动主页面 Activity */
    public static void startMainWithBundle(Context ctx, int tag, Bundle extra) {
        // Starts the app through its own launcher entry rather than naming MainActivity.
        Intent i = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        // Needed because ctx may not be an Activity, as with a push click.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A positive tag is stored as intent_tag along with any extra bundle; otherwise only
        // open_self is set and extra is dropped. For example, tag 5 with a bundle holding
        // intent_url "u" sends both keys.
        if (tag > 0) {
            if (extra == null) {
                extra = new Bundle();
            }
            extra.putInt("intent_tag", tag);
            i.putExtras(extra);
        } else {
            i.putExtra("open_self", true);
        }
        ctx.startActivity(i);
    }

    /** 主页面运行中：直接跳转对应页面 */
    public static void openNativeRoute(Context ctx, int tag, String url) {
        // Read once so that cases 5 and 6 can compare against the screen currently on top.
        Activity top = ActivityStack.getTopActivity();
        switch (tag) {
            case 1:
                H5Launcher.openH5Default(ctx);
                break;
            case 2:
                H5Launcher.openH5Second(ctx);
                break;
            case 3:
                H5Launcher.openH5Third(ctx);
                break;
            case 4:
                H5Launcher.openH5Fourth(ctx);
                break;
            case 5:
                // An empty URL does nothing, and an H5 screen on top that already shows this exact
                // URL is not reopened.
                if (!TextUtils.isEmpty(url)) {
                    if (top instanceof CommonH5Activity) {
                        if (!url.equals(((CommonH5Activity) top).getUrl())) {
                            H5Launcher.openH5Url(ctx, url);
                        }
                    } else {
                        H5Launcher.openH5Url(ctx, url);
                    }
                }
                break;
            case 6:
                // In the foreground, a WalkMatch screen already on top is kept. In the background,
                // a new one is opened and any WalkMatch screen on top is then finished.
                if (BaseAppHelper.isAppForeground()) {
                    if (!(top instanceof WalkMatchActivity)) {
                        H5Launcher.openWalkMatchH5(ctx);
                    }
                } else {
                    H5Launcher.openWalkMatchH5(ctx);
                    if (top instanceof WalkMatchActivity) {
                        top.finish();
                    }
                }
                break;
            default:
                // Unknown tags, including 0, open the default H5 page only when the app is in the
                // background.
                if (!BaseAppHelper.isAppForeground()) {
                    H5Launcher.openH5Default(ctx);
                }
                break;
        }
    }

    /** 主页面未运行：通过启动主页面间接路由 */
    public static void openFallbackRoute(Context ctx, int tag, String url) {
        switch (tag) {
            // Tag 1 and unknown tags open the plain home screen with open_self, while tags 2, 3, 4
            // and 6 are passed on as intent_tag.
            case 1:
                openHome(ctx);
                break;
            case 2:
            case 3:
            case 4:
            case 6:
                openHomeWithTag(ctx, tag);
                break;
            case 5:
                // Tag 5 carries its URL in the bundle; without a URL it falls back to home.
                if (!TextUtils.isEmpty(url)) {
                    Bundle b = new Bundle();
                    b.putString("intent_url", url);
                    startMainWithBundle(ctx, tag, b);
                } else {
                    openHome(ctx);
                }
                break;
            default:
                openHome(ctx);
                break;
        }
    }
}
