/*
 * Hands out the MainHandler singleton, so both classes post to the same main-thread handler.
 */
package com.pelraria.lib.common.utils;

import android.os.Handler;

/** 主线程 Handler，与 MainHandler 为同一个 */
public class HandlerUtils {

    public static Handler getHandler() {
        return MainHandler.getInstance();
    }
}
