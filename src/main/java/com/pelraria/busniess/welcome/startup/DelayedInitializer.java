/*
 * Deferred start-up step whose only work is asking InsertAdManager to preload its interstitial
 * ads.
 */
package com.pelraria.busniess.welcome.startup;

import android.content.Context;

import com.pelraria.common.notify.InsertAdManager;

/** 开屏后延迟执行的初始化：按轮询得到的最新配置预加载插屏广告 */
public class DelayedInitializer {

    public static void init(Context context) {
        InsertAdManager.getInstance().preloadAds();
    }
}
