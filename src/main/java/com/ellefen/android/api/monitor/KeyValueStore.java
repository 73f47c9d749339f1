/*
 * Typed key-value storage service, registered by MokeSdk as SettingsStore; each getter returns its
 * default value when the key is absent.
 */
package com.ellefen.android.api.monitor;

public interface KeyValueStore {
    void putInt(String key, int value);

    int getInt(String key, int defaultValue);

    void putLong(String key, long value);

    long getLong(String key, long defValue);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defValue);

    void putString(String key, String value);

    String getString(String key, String defValue);
}
