/*
 * Reads strings and colors through the application context, so callers need no Context of their
 * own. Colors go through ContextCompat.
 */
package com.pelraria.business.utils;

import android.support.v4.content.ContextCompat;

import com.pelraria.business.AppContext;

/** 读取字符串与颜色资源 */
public class StringResUtils {

    public static String getString(int resId) {
        return AppContext.getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContext.getContext(), resId);
    }
}
