/*
 * Stores settings through PrefsHelper, using the ShadowPlatform context on every call. Booleans
 * are kept as int values 1 and 0.
 */
package com.ellefen.android.monitor;

import com.ellefen.android.api.monitor.KeyValueStore;
import com.xinmeng.shadow.base.ShadowCore;
import com.xinmeng.shadow.base.ShadowPlatform;
import com.xinmeng.shadow.util.PrefsHelper;

public class SettingsStore implements KeyValueStore {
    private ShadowPlatform scheduler = ShadowCore.get();

    @Override
    public void putInt(String key, int value) {
        PrefsHelper.putInt(this.scheduler.getContext(), key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return PrefsHelper.getInt(this.scheduler.getContext(), key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        PrefsHelper.putLong(this.scheduler.getContext(), key, value);
    }

    @Override
    public long getLong(String key, long defValue) {
        return PrefsHelper.getLong(this.scheduler.getContext(), key, defValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        // true is stored as 1 and false as 0, in the same int storage that putInt uses.
        PrefsHelper.putInt(this.scheduler.getContext(), key, value ? 1 : 0);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        // The default becomes 1 or 0, so a missing key returns defValue. Any stored value other
        // than 1 reads as false; after putInt(key, 5), getBoolean returns false.
        return PrefsHelper.getInt(this.scheduler.getContext(), key, defValue ? 1 : 0) == 1;
    }

    @Override
    public void putString(String key, String value) {
        PrefsHelper.putString(this.scheduler.getContext(), key, value);
    }

    @Override
    public String getString(String key, String defValue) {
        return PrefsHelper.getString(this.scheduler.getContext(), key, defValue);
    }
}
