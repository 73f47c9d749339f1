/*
 * Reports dark mode only when the night bits of the current uiMode are set to yes; undefined or no
 * count as light.
 */
package com.pelraria.business.utils;

import android.content.Context;
import android.content.res.Configuration;

/** 系统深色模式判断 */
public class ThemeUtils {

    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
