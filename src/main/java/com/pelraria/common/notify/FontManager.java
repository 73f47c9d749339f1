/*
 * Singleton that hands out one shared Typeface, so every caller gets the same object on every
 * call.
 */
package com.pelraria.common.notify;

import android.graphics.Typeface;

/** 数字字体：未附带字体文件，使用系统粗体 */
public class FontManager {

    private static final FontManager instance = new FontManager();

    public static FontManager getInstance() {
        return instance;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT_BOLD;
    }
}
