/*
 * Null-tolerant string helpers: isEmpty also treats the literal text null as empty, and toInt
 * trims then parses, returning 0 for null, non-numeric or out-of-range input such as 2147483648.
 */
package com.pelraria.lib.common.utils;

import android.text.TextUtils;

/** 字符串与数字转换 */
public class NumberFormatter {

    /** null、空串和 "null" 都算空 */
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    /** 转成 int，无法转换时为 0 */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
