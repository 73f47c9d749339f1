/*
 * Static wrapper around one private SharedPreferences file named app_prefs. Every call fetches it
 * through AppContext.getContext(), so the context must be set before any read or write. Writes use
 * apply(): values change in memory at once and reach disk in the background. Getters return the
 * default when the key is missing.
 */
package com.pelraria.business.common.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelraria.business.AppContext;

/** 应用的 SharedPreferences 读写工具 */
public class SpHelper {

    private static final String NAME = "app_prefs";

    private static SharedPreferences prefs() {
        // Reading a key with a getter for a different type than it was stored with throws
        // ClassCastException.
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
