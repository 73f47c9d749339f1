/*
 * Process-wide first-open flag, false until set and kept only in memory.
 */
package com.pelraria.business.app.flags;

/** 应用运行标志 */
public class AppFlags {

    private static boolean firstOpen;

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public static void setFirstOpen(boolean first) {
        firstOpen = first;
    }
}
