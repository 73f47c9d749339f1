/*
 * Turns HTML-marked tip text into styled text through Html.fromHtml.
 */
package com.pelraria.common.utils;

import android.text.Html;

/** 把提示文案中的 HTML 标记转成带样式的文字 */
public class TextFormatter {

    public static CharSequence format(String text) {
        return Html.fromHtml(text);
    }
}
