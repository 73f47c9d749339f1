/*
 * Static holder for the debug flag, the application and the context. Each getter returns null
 * until its setter runs. SpHelper, ToastUtils and UserSession read getContext(), so setContext
 * must come first.
 */
package com.pelraria.business;

import android.app.Application;
import android.content.Context;

/** 全局应用上下文，启动时由 CommonAppInitializer 填入 */
public class AppContext {

    private static boolean debugMode;
    private static Application application;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Application get() {
        return application;
    }

    public static Context getContext() {
        return context;
    }
}
