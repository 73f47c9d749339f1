/*
 * Throttles clicks with one shared timestamp: a click counts only if at least 500 ms passed since
 * the last counted click.
 */
package com.pelraria.lib.common.utils;

import android.os.SystemClock;

/** 防重复点击 */
public class ClickUtils {

    private static final long INTERVAL = 500;
    /**
     * Half of Long.MIN_VALUE makes the first difference huge but not overflowing, so the first
     * click always counts.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    /** 上次有效点击之后 500ms 内的点击无效 */
    public static boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastClickTime;
        if (since >= 0 && since < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
