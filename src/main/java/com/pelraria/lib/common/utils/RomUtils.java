/*
 * Detects the phone maker by comparing Build.MANUFACTURER with fixed names, ignoring case.
 */
package com.pelraria.lib.common.utils;

import android.os.Build;

/** 厂商系统判断 */
public class RomUtils {

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
