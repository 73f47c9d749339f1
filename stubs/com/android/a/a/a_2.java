// Stand-in for the device util SDK's screen helper: screen size in px and px to dp, from the real display metrics.
package com.android.a.a;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class a_2 {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Screen width in px. */
    public static int s() {
        return metrics().widthPixels;
    }

    /** Screen height in px. */
    public static int t() {
        return metrics().heightPixels;
    }

    /** px to dp. */
    public static float a(float px) {
        return px / metrics().density;
    }
}
