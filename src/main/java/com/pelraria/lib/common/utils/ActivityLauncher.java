/*
 * Starts an activity by its class from any context, adding the new-task flag when the context is
 * not an Activity, as the platform requires then.
 */
package com.pelraria.lib.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** 启动页面 */
public class ActivityLauncher {

    public static void start(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
