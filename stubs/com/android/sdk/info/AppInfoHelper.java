// Stand-in for the device and app info SDK: values read from the Android host, with the context handed over at start.
package com.android.sdk.info;

import android.content.Context;

public class AppInfoHelper {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
