/*
 * Converts dp to pixels, rounding half up: 10dp at density 2.75 gives 28.
 */
package com.pelraria.business.utils;

import com.pelraria.business.AppContext;

/** 尺寸换算 */
public class DimenUtils {

    public static int dp2px(int dp) {
        return (int) (dp * AppContext.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
