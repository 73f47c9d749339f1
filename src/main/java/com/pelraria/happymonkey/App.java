/*
 * Application entry point that delegates all start-up work to AppInitializer.initAll after the
 * framework's own onCreate.
 */
package com.pelraria.happymonkey;

import android.app.Application;

import com.pelraria.busniess.welcome.init.AppInitializer;

/** 应用入口 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.initAll(this);
    }
}
