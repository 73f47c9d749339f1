// Stand-in for the ad mediation SDK's context holder: the application handed to MediationManager.init.
package com.xinmeng.shadow.base;

import android.content.Context;

public class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return ShadowCore.get().getContext();
    }
}
