package com.pelraria.lib.common.utils;

import android.os.SystemClock;

/** 防重复点击 */
public class ClickUtils {

    private static final long INTERVAL = 500;
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /** 距上次有效点击不足 500ms 的点击无效 */
    public static boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
